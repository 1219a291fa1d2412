/*
 * Lists purchasable products as rows with a description, a price and a buy button. The tapped
 * product's SkuDetails goes to an OnPurchaseClickListener. The owner supplies the list and the
 * listener through setters before the list is shown.
 */
package com.velrira.sysor.intuition.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.velrira.sysor.intuition.R;

import java.util.List;

public class BillingAdapter extends RecyclerView.Adapter<BillingAdapter.PurchaseHolder> {

    public interface OnPurchaseClickListener{
        void onPurchaseClick(SkuDetails skuDetails);
    }

    private List<SkuDetails> skuDetailsList;
    private OnPurchaseClickListener listener;

    /**
     * Replaces the list reference without notifying the adapter. It must be set before the adapter
     * is attached, because getItemCount reads it without a null check.
     */
    public void setSkuDetailsList(List<SkuDetails> skuDetailsList) {
        this.skuDetailsList = skuDetailsList;
    }

    public void setListener(OnPurchaseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PurchaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so its width and height are set here to fill the
        // row width.
        View v = View.inflate(parent.getContext(), R.layout.item_purchase, null);
        v.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT));
        return new PurchaseHolder(v);
    }

    @Override
    public void onBindViewHolder(PurchaseHolder holder, int position) {
        // Holders are kept out of the recycling pool, so each bound row keeps its own views.
        holder.setIsRecyclable(false);

        final SkuDetails skuDetails = skuDetailsList.get(position);

        holder.title.setText(skuDetails.getDescription());
        holder.price.setText(skuDetails.getPrice());
        holder.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read when the button is clicked, so it must be set before any
                // button is tapped.
                listener.onPurchaseClick(skuDetails);
            }
        });
    }

    @Override
    public int getItemCount() {
        return skuDetailsList.size();
    }

    public class PurchaseHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private TextView price;
        private Button buyButton;

        public PurchaseHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tv_title);
            this.price = itemView.findViewById(R.id.tv_price);
            this.buyButton = itemView.findViewById(R.id.btn_buy);
        }
    }
}

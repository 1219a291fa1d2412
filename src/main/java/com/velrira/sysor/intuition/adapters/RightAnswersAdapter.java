/*
 * Shows a session's right-answer series, one row per RightSeries with its answer count. The list
 * starts as an empty RealmList, so there are no rows until setList supplies one.
 */
package com.velrira.sysor.intuition.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.models.RightSeries;

import io.realm.RealmList;

public class RightAnswersAdapter extends RecyclerView.Adapter<RightAnswersAdapter.AnswersHolder> {

    RealmList<RightSeries> list = new RealmList<>();

    public class AnswersHolder extends RecyclerView.ViewHolder{
        private TextView answersCount;

        public AnswersHolder(View v) {
            super(v);
            this.answersCount = v.findViewById(R.id.tv_count_in_series);
        }
    }

    @Override
    public AnswersHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_rigth_answer, null);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        return new AnswersHolder(view);
    }

    @Override
    public void onBindViewHolder(AnswersHolder holder, int position) {
        holder.setIsRecyclable(false);
        // The size guard and the null check leave the row's text as inflated when there is nothing
        // to show.
        if (list.size() > 0) {
            RightSeries rightSeries = list.get(position);
            if (rightSeries == null) return;
            // The count is turned into text before setText, so it is shown as digits rather than
            // used as a resource id.
            String s = "" + rightSeries.getCountAnswers();
            holder.answersCount.setText(s);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public RealmList<RightSeries> getList() {
        return list;
    }

    /**
     * Swaps the reference only; the caller must notify the adapter for the rows to change.
     */
    public void setList(RealmList<RightSeries> list) {
        this.list = list;
    }
}

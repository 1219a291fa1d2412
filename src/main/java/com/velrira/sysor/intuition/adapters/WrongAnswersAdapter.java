/*
 * Shows a session's wrong-answer series, one row per WrongSeries with its answer count. The list
 * is an empty RealmList until setList replaces it, so getItemCount returns 0 before that.
 */
package com.velrira.sysor.intuition.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.models.WrongSeries;

import io.realm.RealmList;

public class WrongAnswersAdapter extends RecyclerView.Adapter<WrongAnswersAdapter.AnswersHolder> {

    RealmList<WrongSeries> list = new RealmList<>();

    public class AnswersHolder extends RecyclerView.ViewHolder{
        private TextView answersCount;

        public AnswersHolder(View v) {
            super(v);
            this.answersCount = v.findViewById(R.id.tv_count_in_series);
        }
    }

    @Override
    public AnswersHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.item_wrong_answer, null);
        v.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        return new AnswersHolder(v);
    }

    @Override
    public void onBindViewHolder(AnswersHolder holder, int position) {
        holder.setIsRecyclable(false);
        // If the list is empty or the element is null, the row keeps the text it was inflated
        // with.
        if (list.size() > 0) {
            WrongSeries wrongSeries = list.get(position);
            if (wrongSeries == null) return;
            // String.valueOf makes setText treat the count as text rather than a resource id.
            holder.answersCount.setText(String.valueOf(wrongSeries.getCountAnswers()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public RealmList<WrongSeries> getList() {
        return list;
    }

    /**
     * Replaces the reference without a notify call, so the owner must refresh the adapter itself.
     */
    public void setList(RealmList<WrongSeries> list) {
        this.list = list;
    }
}

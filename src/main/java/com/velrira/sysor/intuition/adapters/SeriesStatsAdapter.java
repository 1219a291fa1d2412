/*
 * Builds a statistics table for one GameSession. Row 0 shows the average right and wrong
 * coefficients and the total time. Each later row shows one series length, how many right and
 * wrong series had that length, and their summed time. All series rows are computed once in the
 * constructor as detached holders inflated from the application context, and onBindViewHolder
 * copies their texts into the holders RecyclerView creates. getRightMap and getWrongMap group the
 * session's series by length and are rebuilt on every call.
 */
package com.velrira.sysor.intuition.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.models.GameSession;
import com.velrira.sysor.intuition.models.RightSeries;
import com.velrira.sysor.intuition.models.WrongSeries;
import com.velrira.sysor.intuition.utils.App;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SeriesStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private GameSession gameSession;
    /**
     * View type ids for series rows and the summary row; they only need to differ from each other.
     */
    private final int STATS_TYPE = 22;
    private final int MIDDLE_STATS_TYPE = 33;
    /**
     * Precomputed rows, indexed by adapter position minus one because position 0 is the summary
     * row.
     */
    private ArrayList<SeriesStatsHolder> holderArrayList;


    public class SeriesStatsHolder extends RecyclerView.ViewHolder {


        private TextView series;
        private TextView rightCount;
        private TextView wrongCount;
        private TextView rightTime;
        private TextView wrongTime;



        public SeriesStatsHolder(View v) {
            super(v);
            this.series = v.findViewById(R.id.tv_series);
            this.rightCount = v.findViewById(R.id.tv_right_count);
            this.wrongCount = v.findViewById(R.id.tv_wrong_count);
            this.rightTime = v.findViewById(R.id.tv_right_time);
            this.wrongTime = v.findViewById(R.id.tv_wrong_time);
        }
    }

    public class MiddleStatsHolder extends RecyclerView.ViewHolder{

        private TextView rightMiddleCount;
        private TextView wrongMiddleCount;
        private TextView allTime;

        public MiddleStatsHolder(View v) {
            super(v);
            this.rightMiddleCount = v.findViewById(R.id.tv_right_middle_count);
            this.wrongMiddleCount = v.findViewById(R.id.tv_wrong_middle_count);
            this.allTime = v.findViewById(R.id.tv_all_time);
        }
    }

    public SeriesStatsAdapter(GameSession gameSession) {
        this.gameSession = gameSession;
        // Rows are built here, so later changes to the session's series do not show until a new
        // adapter is created.
        holderArrayList = makeSeriesStatsList(App.getAppContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == STATS_TYPE) {
            View v = View.inflate(parent.getContext(), R.layout.item_series_stats, null);
            v.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            return new SeriesStatsHolder(v);
        } else if (viewType == MIDDLE_STATS_TYPE) {
            View v = View.inflate(parent.getContext(), R.layout.item_middle_values_stats, null);
            return new MiddleStatsHolder(v);
        } else {
            View v = View.inflate(parent.getContext(), R.layout.item_series_stats, null);
            return new SeriesStatsHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        if (holder.getItemViewType() == MIDDLE_STATS_TYPE) {
            MiddleStatsHolder middleHolder = (MiddleStatsHolder) holder;
            // "%.2f" uses the default locale, so the decimal separator follows the device
            // language.
            middleHolder.rightMiddleCount.setText(String.format("%.2f", gameSession.getCoefRight()));
            middleHolder.wrongMiddleCount.setText(String.format("%.2f", gameSession.getCoefWrong()));
            middleHolder.allTime.setText(getTimeFromMillis(gameSession.getWastedTime()));
        }
        if (holder.getItemViewType() == STATS_TYPE) {
            SeriesStatsHolder seriesHolder = (SeriesStatsHolder) holder;
            // Offset by one: adapter position 1 shows the first precomputed row.
            seriesHolder.series.setText(holderArrayList.get(position-1).series.getText());
            seriesHolder.rightCount.setText(holderArrayList.get(position-1).rightCount.getText());
            seriesHolder.wrongCount.setText(holderArrayList.get(position-1).wrongCount.getText());

            seriesHolder.rightTime.setText(holderArrayList.get(position-1).rightTime.getText());
            seriesHolder.wrongTime.setText(holderArrayList.get(position-1).wrongTime.getText());


        }
    }

    @Override
    public int getItemCount() {
        // The summary row appears only when at least one series row exists. Three series lengths
        // give four rows; none give zero.
        if (holderArrayList.size() > 0) {
            return holderArrayList.size() + 1;
        } else {
            return 0;
        }
    }

    private double getRightMiddleCount(RealmList<RightSeries> list) {
        int index = 0;
        for (RightSeries rS : list) {
            index = index + 1;
        }
        return (double) index / getRightMap().values().size();
    }

    private double getWrongMiddleCount(RealmList<WrongSeries> list) {
        int index = 0;
        for (WrongSeries rS : list) {
            index = index + 1;
        }
        return (double) index / getWrongMap().values().size();
    }

    /**
     * Maps series length to "count/totalMillis". For example, two right series of length 3 taking
     * 1000 and 2500 ms give 3 -> "2/3500".
     */
    private Map<Integer, String> getRightMap(){
        Map<Integer, String> map = new HashMap<>();
        for (RightSeries rS : gameSession.getRightSeriesList()) {
            if (!map.containsKey(rS.getCountAnswers())) {
                map.put(rS.getCountAnswers(), "1/" + rS.getWastedTime());
            } else {
                // Splits the stored pair, adds one to the count and this series' time to the
                // total, and writes the pair back.
                String[] strArr = map.get(rS.getCountAnswers()).split("/");
                int count = Integer.parseInt(strArr[0]);
                long time = Long.parseLong(strArr[1]);
                map.put(rS.getCountAnswers(),(count + 1) + "/" + (time + rS.getWastedTime()));
            }
        }
        return map;
    }
    private Map<Integer, String> getWrongMap(){
        Map<Integer, String> map = new HashMap<>();
        for (WrongSeries wS : gameSession.getWrongSeriesList()) {
            if (!map.containsKey(wS.getCountAnswers())) {
                map.put(wS.getCountAnswers(), "1/" + wS.getWastedTime());
            } else {
                String[] strArr = map.get(wS.getCountAnswers()).split("/");
                int count = Integer.parseInt(strArr[0]);
                long time = Long.parseLong(strArr[1]);
                map.put(wS.getCountAnswers(), (count + 1) + "/" + (time + wS.getWastedTime()));
            }
        }
        return map;
    }

    /**
     * Prints minutes:seconds, or hours:minutes:seconds from one hour up, with hours taken modulo
     * 24. For example, 65000 ms gives 01:05. Any minus signs are removed from the text.
     */
    private String getTimeFromMillis(long milliseconds) {
        long seconds   = (milliseconds / 1000) % 60;
        long minutes   = (milliseconds / (1000 * 60)) % 60;
        long hours     = (milliseconds / (1000 * 60 * 60)) % 24;
        if (hours == 0) {
            return String.format("%02d:%02d", minutes, seconds).replace("-", "");
        } else {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds).replace("-", "");
        }
    }

    private ArrayList<SeriesStatsHolder> makeSeriesStatsList(Context context) {
        ArrayList<SeriesStatsHolder> list = new ArrayList<>();
        // Only series lengths 0 through 29 are checked, so the rows come out in ascending order of
        // length.
        for (int i = 0; i < 30; i++) {
            // Each candidate row is a real inflated view, used only to hold text for the bind
            // step.
            SeriesStatsHolder holder = new SeriesStatsHolder(View.inflate(context, R.layout.item_series_stats, null));

            // Each containsKey and get call rebuilds the whole map from the session.
            if (getRightMap().containsKey(i)) {
                String[] strArr = getRightMap().get(i).split("/");
                holder.series.setText(String.valueOf(i));
                holder.rightCount.setText(strArr[0]);
                holder.rightTime.setText(getTimeFromMillis(Long.parseLong(strArr[1])));
            }

            if (getWrongMap().containsKey(i)) {
                String[] strArr = getWrongMap().get(i).split("/");
                // Both branches set the label, so a length with only wrong series still gets its
                // series number.
                holder.series.setText(String.valueOf(i));

                holder.wrongCount.setText(strArr[0]);
                holder.wrongTime.setText(getTimeFromMillis(Long.parseLong(strArr[1])));
            }

            // series lengths with no right and no wrong answers are skipped
            if (holder.rightCount.getText().toString().equals("0") && holder.wrongCount.getText().toString().equals("0"))
            {
                continue;
            }
            list.add(holder);

        }
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the summary row; every other position is a series row.
        return position == 0 ? MIDDLE_STATS_TYPE : STATS_TYPE;
    }
}

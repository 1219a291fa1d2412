/*
 * Lists saved game sessions, one row each: date, start time, type letter, rounded duration,
 * longest right and wrong series, intuition percent and card count. A tap passes the session to
 * OnItemClickListener. A long press opens DeleteDialog on the supplied FragmentManager, and
 * confirming removes the session from Realm and from the shown list. setGameSessionList must be
 * called before the adapter is attached, because getItemCount reads the list without a null check.
 */
package com.velrira.sysor.intuition.adapters;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.dialogs.DeleteDialog;
import com.velrira.sysor.intuition.models.GameSession;
import com.velrira.sysor.intuition.models.RightSeries;
import com.velrira.sysor.intuition.models.WrongSeries;
import com.velrira.sysor.intuition.utils.App;

import io.realm.RealmList;

import java.util.Calendar;
import java.util.Date;

public class GlobalStatsAdapter extends RecyclerView.Adapter<GlobalStatsAdapter.StatHolder> {

    public interface OnItemClickListener {
        void onItemClick(GameSession gameSession);
    }

    private OnItemClickListener listener;
    /**
     * Rows index this list directly when binding, when handling clicks and when deleting.
     */
    private RealmList<GameSession> gameSessionList;
    private FragmentManager fm;

    public GlobalStatsAdapter(FragmentManager fm, OnItemClickListener listener) {
        this.listener = listener;
        this.fm = fm;
    }


    public class StatHolder extends RecyclerView.ViewHolder {

        private View viewStats;
        private TextView date;
        private TextView startTime;
        private TextView type;
        private TextView time;
        private TextView max;
        private TextView percent;
        private TextView sumCount;

        public StatHolder(View viewStats) {
            super(viewStats);
            this.viewStats = viewStats;
            this.date = viewStats.findViewById(R.id.tv_date);
            this.startTime = viewStats.findViewById(R.id.tv_start_time);
            this.type = viewStats.findViewById(R.id.tv_type);
            this.time = viewStats.findViewById(R.id.tv_time);
            this.max = viewStats.findViewById(R.id.tv_max);
            this.percent = viewStats.findViewById(R.id.tv_percent);
            this.sumCount = viewStats.findViewById(R.id.tv_sum_count);
            this.viewStats.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks up the session at click time from the holder's current position.
                    listener.onItemClick(gameSessionList.get(getPosition()));
                }
            });
        }
    }

    @Override
    public StatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.item_stat, null);
        return new StatHolder(v);
    }

    @Override
    public void onBindViewHolder(final StatHolder holder, final int position) {
        // Rows are kept out of the recycling pool, so each bound holder stays with its position.
        holder.setIsRecyclable(false);
        GameSession gameSession = getGameSessionList().get(position);
        if (gameSession != null) {
            holder.date.setText(getDateFromMillis(gameSession.getStartTime()));
            holder.startTime.setText(getStartTimeFromMillis(gameSession.getStartTime()));
            if (gameSession.getGameType() != null) {
                // Only the last character of the game type name is shown.
                String s = "" + gameSession.getGameType().charAt(gameSession.getGameType().length() - 1);
                holder.type.setText(s);
            }
            holder.time.setText(getTimeFromMillis(gameSession.getWastedTime()));
            holder.max.setText(getMaxSeries(position));
            String percent = gameSession.getIntuitionPercent() + "%";
            holder.percent.setText(percent);
            holder.sumCount.setText(String.valueOf(gameSession.getAllCardCount()));

            // The listener captures the position from bind time. The delete path uses that
            // position both for the Realm query and for removing the row.
            holder.viewStats.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    DeleteDialog deleteDialog = new DeleteDialog();
                    deleteDialog.setListener(new DeleteDialog.OnClickForDelete() {
                        @Override
                        public void onClickForDelete() {
                            if (App.getRealm() == null) return;
                            App.getRealm().beginTransaction();
                            // Matches on startTime, so every stored session with that start time
                            // is deleted, not only this one.
                            App.getRealm().where(GameSession.class).equalTo("startTime",
                                    gameSessionList.get(position).getStartTime()).findAll().deleteAllFromRealm();
                            App.getRealm().commitTransaction();
                            gameSessionList.remove(position);
                            // A full refresh rebinds all rows, which gives each long-press
                            // listener its new position.
                            notifyDataSetChanged();
                        }
                    });
                    deleteDialog.show(fm, "deleteDialog");
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return gameSessionList.size();
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public RealmList<GameSession> getGameSessionList() {
        return gameSessionList;
    }

    public void setGameSessionList(RealmList<GameSession> gameSessionList) {
        this.gameSessionList = gameSessionList;
    }

    /**
     * Formats as day/month/two-digit year in the device's default time zone.
     */
    private String getDateFromMillis(long milliseconds) {
        Date date = new Date();
        date.setTime(milliseconds);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        StringBuilder dateBuilder = new StringBuilder();
        dateBuilder.append(DateFormat.format("dd/MM/yy", calendar));
        return dateBuilder.toString();
    }

    /**
     * Hours and minutes on a 24-hour clock, in the same default time zone as the date.
     */
    private String getStartTimeFromMillis(long milliseconds) {
        Date date = new Date();
        date.setTime(milliseconds);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        StringBuilder dateBuilder = new StringBuilder();
        dateBuilder.append(DateFormat.format("HH:mm", calendar));
        return dateBuilder.toString();
    }

    /**
     * Shows hours and minutes, rounding up to the next minute when more than 30 seconds remain;
     * hours are taken modulo 24. For example, 3,599,040 ms gives 59 min 59 s, which rounds to 60
     * minutes, rolls over to 1 hour and prints 01:00.
     */
    private String getTimeFromMillis(long milliseconds) {
        long seconds = (milliseconds / 1000) % 60;
        long minutes = (milliseconds / (1000 * 60)) % 60;
        long hours   = (milliseconds / (1000 * 60 * 60)) % 24;
        if (seconds > 30) minutes = minutes + 1;
        if (minutes == 60) {
            minutes = 0;
            hours = hours + 1;
        }
        return String.format("%02d:%02d", hours, minutes);
    }

    /**
     * Returns the session's longest right series and longest wrong series as "right/wrong". For
     * example, right lengths 2, 5, 3 and wrong lengths 1, 4 give "5/4"; an empty list counts as 0.
     */
    private String getMaxSeries(int position) {
        int rightSeries = 0;
        for (RightSeries rS : gameSessionList.get(position).getRightSeriesList()) {
            if (rightSeries < rS.getCountAnswers()){
                rightSeries = rS.getCountAnswers();
            }
        }
        int wrongSeries = 0;
        for (WrongSeries wS : gameSessionList.get(position).getWrongSeriesList()) {
            if (wrongSeries < wS.getCountAnswers()){
                wrongSeries = wS.getCountAnswers();
            }
        }
        return rightSeries + "/" + wrongSeries;
    }

}

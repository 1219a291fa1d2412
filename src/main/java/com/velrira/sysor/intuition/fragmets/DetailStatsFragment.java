/*
 * Shows one game session's totals and its per-series stats. Card count, right count and intuition
 * percent go to text views, and the series list goes to a RecyclerView through SeriesStatsAdapter.
 * A button opens GraphsFragment for the same session. The session normally arrives directly
 * through newInstance; after recreation, it is looked up again in Realm by the start time kept in
 * the arguments.
 */
package com.velrira.sysor.intuition.fragmets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.adapters.SeriesStatsAdapter;
import com.velrira.sysor.intuition.models.GameSession;
import com.velrira.sysor.intuition.utils.App;

public class DetailStatsFragment extends BaseFragment implements View.OnClickListener {

    private GameSession gameSession;
    private TextView cardCount;
    private TextView rightCount;
    private TextView intuitionCount;
    private Button graphsButton;
    private RecyclerView recyclerView;
    private SeriesStatsAdapter adapter;

    /**
     * Set by newInstance or restored from the arguments, then applied to the graphs button in
     * onCreateView.
     */
    private int btnVisibility;

    public DetailStatsFragment() {

    }

    /**
     * visible is a View visibility value passed straight to the button. The arguments keep it and
     * the session's start time, the key it is stored under, for when the system recreates the
     * fragment.
     */
    public static DetailStatsFragment newInstance(GameSession gameSession, int visible) {
        DetailStatsFragment fragment = new DetailStatsFragment();
        fragment.setGameSession(gameSession);
        fragment.setBtnVisibility(visible);
        Bundle args = new Bundle();
        args.putLong("start_time", gameSession.getStartTime());
        args.putInt("visible", visible);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null session means the fragment was built without newInstance's setters, as when the
        // system recreates it, so the session and the button visibility are both read from the
        // arguments. When no session has that start time, findFirst gives null.
        if (gameSession == null) {
            gameSession = App.getRealm().where(GameSession.class)
                    .equalTo("startTime", getArguments().getLong("start_time")).findFirst();
            btnVisibility = getArguments().getInt("visible");
        }
        View v = View.inflate(getActivity(), R.layout.fragment_detail_stats, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        cardCount = v.findViewById(R.id.tv_card_count);
        rightCount = v.findViewById(R.id.tv_right_count);
        intuitionCount = v.findViewById(R.id.tv_intuit_count);
        graphsButton = v.findViewById(R.id.btn_schedule);
        recyclerView = v.findViewById(R.id.rv_series_stats);

        // setInfo reads the session, so it must run after the session is resolved above.
        setInfo();

        graphsButton.setOnClickListener(this);
        graphsButton.setVisibility(btnVisibility);

        adapter = new SeriesStatsAdapter(gameSession);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Reverse layout draws adapter position 0 at the bottom, so later items appear above
        // earlier ones.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return v;
    }

    public GameSession getGameSession() {
        return gameSession;
    }

    public void setGameSession(GameSession gameSession) {
        this.gameSession = gameSession;
    }

    public void setBtnVisibility(int btnVisibility) {
        this.btnVisibility = btnVisibility;
    }

    private void setInfo() {
        cardCount.setText(String.valueOf(gameSession.getAllCardCount()));
        rightCount.setText(String.valueOf(gameSession.getRightCardCount()));
        // The percent value gets a sign appended; for example, 40 is shown as "40%".
        intuitionCount.setText(gameSession.getIntuitionPercent() + "%");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_schedule:
                // Goes into the default container and onto the back stack, so Back returns to this
                // screen.
                loadFragment(GraphsFragment.newInstance(gameSession), "graphs", true);
                break;
        }
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_container;
    }
}

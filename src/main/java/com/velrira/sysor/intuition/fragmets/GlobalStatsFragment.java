/*
 * Lists every stored game session and opens a detail screen for the one tapped. onCreateView
 * inflates the layout and reads all GameSession rows from Realm into a list for
 * GlobalStatsAdapter. It wires the adapter's click callback to load DetailStatsFragment. onResume
 * sets the action bar title, which requires the host to be a MainActivity.
 */
package com.velrira.sysor.intuition.fragmets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.activities.MainActivity;
import com.velrira.sysor.intuition.adapters.GlobalStatsAdapter;
import com.velrira.sysor.intuition.models.GameSession;
import com.velrira.sysor.intuition.utils.App;

import io.realm.RealmList;

public class GlobalStatsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private GlobalStatsAdapter adapter;

    public static GlobalStatsFragment newInstance() {
        return new GlobalStatsFragment();
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_container;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.fragment_stats_global,null);
        // Inflating with a null parent leaves the root without layout params, so they are set here
        // to fill the container in both directions.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView = rootView.findViewById(R.id.rv_stats_global);
        adapter=new GlobalStatsAdapter(getFragmentManager(), new GlobalStatsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GameSession gameSession) {
                loadFragment(DetailStatsFragment.newInstance(gameSession, View.VISIBLE),"detail",true);
            }
        });
        RealmList<GameSession> gameSessionList = new RealmList<>();

        // With no sessions stored, the query yields nothing and the list stays empty.
        gameSessionList.addAll(App.getRealm().where(GameSession.class).findAll());
        adapter.setGameSessionList(gameSessionList);
        LinearLayoutManager llm=new LinearLayoutManager(App.getAppContext());
        // Reverse layout puts adapter position 0 at the bottom, and stacking from the end anchors
        // the list at the top, so the last session in the query result is shown first.
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        MainActivity activity=(MainActivity)getActivity();
        activity.getSupportActionBar().setTitle(getString(R.string.menu_item_stats));
    }
}

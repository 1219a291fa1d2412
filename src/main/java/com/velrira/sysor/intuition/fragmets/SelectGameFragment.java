/*
 * Shows a game picker with three tiles, each opening a GameFragment of its own game type through
 * the base class's loadFragment. The fragment itself is the click listener for all tiles. onResume
 * puts the app name back in the action bar title each time the picker comes back into view.
 */
package com.velrira.sysor.intuition.fragmets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.activities.MainActivity;

public class SelectGameFragment extends BaseFragment implements View.OnClickListener {
    public static SelectGameFragment newInstance() {
        return new SelectGameFragment();
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_container;
    }

    private View game2;
    private View game3;
    private View game7;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.fragment_select_game, null);
        game2=rootView.findViewById(R.id.cl_game2);
        game3=rootView.findViewById(R.id.cl_game3);
        game7=rootView.findViewById(R.id.cl_game7);
        // One listener serves all three tiles; onClick tells them apart by view id.
        game2.setOnClickListener(this);
        game3.setOnClickListener(this);
        game7.setOnClickListener(this);


        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
        MainActivity activity=(MainActivity)getActivity();
        activity.getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
    }

    @Override
    public void onClick(View view) {
        // Clicks from any view without one of these three ids do nothing.
        switch(view.getId()){
            case R.id.cl_game2:
                loadFragment(GameFragment.newInstance(GameFragment.GAME_TYPE_2),"Game2",true);
                break;
            case R.id.cl_game3:
                loadFragment(GameFragment.newInstance(GameFragment.GAME_TYPE_3),"Game2",true);
                break;
            case R.id.cl_game7:
                loadFragment(GameFragment.newInstance(GameFragment.GAME_TYPE_7),"Game2",true);
                break;
        }
    }
}

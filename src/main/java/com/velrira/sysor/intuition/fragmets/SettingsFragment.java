/*
 * Shows the settings menu with five rows: four open a dialog for one setting each, and the colors
 * row loads ColorSettingsFragment through loadFragment. The fragment listens to clicks on all five
 * rows and picks the action by view id. onResume restores the settings title in the action bar, so
 * the host must be a MainActivity.
 */
package com.velrira.sysor.intuition.fragmets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.activities.MainActivity;
import com.velrira.sysor.intuition.dialogs.AnswerTypeSettingDialog;
import com.velrira.sysor.intuition.dialogs.LatencySettingDialog;
import com.velrira.sysor.intuition.dialogs.ShirtSettingDialog;
import com.velrira.sysor.intuition.dialogs.SoundsSettingDialog;

public class SettingsFragment extends BaseFragment implements View.OnClickListener{
    public static SettingsFragment newInstance(){
        return new SettingsFragment();
    }
    private View shirtOfCard;
    private View gameType;
    private View colorSettings;
    private View latencySetting;
    private View soundSetting;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.fragment_settings,null);
        shirtOfCard=rootView.findViewById(R.id.cl_shirt_of_card);
        gameType=rootView.findViewById(R.id.cl_game_type);
        colorSettings=rootView.findViewById(R.id.cl_colors_settings);
        latencySetting=rootView.findViewById(R.id.cl_latency_setting);
        soundSetting=rootView.findViewById(R.id.cl_sound_setting);

        // Every row shares this fragment as its listener, so a new row needs both a line here and
        // a case in onClick.
        shirtOfCard.setOnClickListener(this);
        gameType.setOnClickListener(this);
        colorSettings.setOnClickListener(this);
        latencySetting.setOnClickListener(this);
        soundSetting.setOnClickListener(this);
        return rootView;
    }
    @Override
    public void onResume(){
        super.onResume();
        MainActivity activity=(MainActivity)getActivity();
        // Set on each resume rather than once, so the title is restored whenever this screen
        // returns to the foreground, for instance after leaving the color settings.
        activity.getSupportActionBar().setTitle(getString(R.string.menu_item_settings));
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.content_container;
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through without any action.
        switch (view.getId()){
            case R.id.cl_shirt_of_card:
                // Each dialog is a new instance, shown with the tag dialog on the same fragment
                // manager.
                new ShirtSettingDialog().show(getFragmentManager(),"dialog");
                break;
            case R.id.cl_game_type:
                new AnswerTypeSettingDialog().show(getFragmentManager(),"dialog");
                break;
            case R.id.cl_colors_settings:
                // Colors open as a fragment instead of a dialog, with the SETTING_TYPE_2 key
                // passed in.
                loadFragment(ColorSettingsFragment.newInstance(ColorSettingsFragment.SETTING_TYPE_2),"ColorSettings",true);
                break;
            case R.id.cl_latency_setting:
                new LatencySettingDialog().show(getFragmentManager(),"dialog");
                break;
            case R.id.cl_sound_setting:
                new SoundsSettingDialog().show(getFragmentManager(),"dialog");
                break;
        }
    }
}

/*
 * Edits sound and vibration settings: two spinners pick the sound file names for right and wrong
 * answers, and three check boxes toggle sounds and the two vibration options. Selecting a spinner
 * item plays that file from the "sounds/" asset folder through one MediaPlayer shared by both
 * spinners, which onStop releases. initSetting selects the stored files and check states and wires
 * OK, which writes all five values to the first GlobalSettings row in one Realm transaction.
 */
package com.velrira.sysor.intuition.dialogs;

import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.models.GlobalSettings;
import com.velrira.sysor.intuition.utils.App;

import java.io.IOException;

public class SoundsSettingDialog extends DialogFragment {
    private Spinner rightSpinner;
    private Spinner wrongSpinner;
    private Button okButton;
    /**
     * Preview player shared by both spinners; created on the first selection, reset for each later
     * one, and set to null on release so the next selection builds a new one.
     */
    private MediaPlayer mp;
    private CheckBox useSoundCheckBox;
    private CheckBox useVibroRightCheckBox;
    private CheckBox useVibroWrongCheckBox;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(),
                R.layout.dialog_sound_setting, null);
        rightSpinner = view.findViewById(R.id.spinner_right_sound);
        wrongSpinner = view.findViewById(R.id.spinner_wrong_sound);
        useSoundCheckBox = view.findViewById(R.id.chb_use_sound);
        useVibroRightCheckBox = view.findViewById(R.id.chb_use_vibro_right);
        useVibroWrongCheckBox = view.findViewById(R.id.chb_use_vibro_wrong);
        okButton = view.findViewById(R.id.btn_ok);
        // Runs before the spinner listeners are set, so its setSelection calls happen with no
        // listener attached yet.
        initSetting();
        rightSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    AssetManager assetManager = getResources().getAssets();
                    AssetFileDescriptor descriptor =
                            assetManager.openFd("sounds/"+adapterView.getSelectedItem());
                    // A reused player must be reset to the idle state before a new data source can
                    // be set.
                    if(mp == null)mp = new MediaPlayer();else mp.reset();
                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Offset and length pick out the asset's bytes; MediaPlayer allows closing the
                    // descriptor once setDataSource returns.
                    mp.setDataSource(descriptor.getFileDescriptor(),
                            descriptor.getStartOffset(), descriptor.getLength());
                    descriptor.close();
                    // prepare is synchronous, so it blocks the calling thread until the file is
                    // ready, and start follows at once.
                    mp.prepare();
                    mp.start();
                } catch (IOException e) {
                    e.printStackTrace();}
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        wrongSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    AssetManager assetManager = getResources().getAssets();
                    AssetFileDescriptor descriptor =
                            assetManager.openFd("sounds/"+adapterView.getSelectedItem());
                    // Same preview path as the right-sound spinner on the same player, so a new
                    // pick stops whatever preview is playing.
                    if(mp == null)mp = new MediaPlayer();else mp.reset();
                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mp.setDataSource(descriptor.getFileDescriptor(),
                            descriptor.getStartOffset(), descriptor.getLength());
                    descriptor.close();
                    mp.prepare();
                    mp.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the player when the dialog stops, so no preview keeps playing or holds the
        // player afterwards.
        cleanUpMediaPlayer();
    }

    private void initSetting() {
        final GlobalSettings settings = App.getRealm().where(GlobalSettings.class).findFirst();
        // Stored sounds have the form "sounds/<name>", and split("/")[1] takes the name to find
        // its spinner position, e.g. "sounds/a.mp3" gives "a.mp3". If no item matches, the spinner
        // keeps its default selection.
        for (int i = 0; i < rightSpinner.getAdapter().getCount(); i++)
            if(rightSpinner.getItemAtPosition(i).equals(settings.getRightSound().split("/")[1]))
                rightSpinner.setSelection(i);
        for (int i = 0; i < wrongSpinner.getAdapter().getCount(); i++)
            if(wrongSpinner.getItemAtPosition(i).equals(settings.getWrongSound().split("/")[1]))
                wrongSpinner.setSelection(i);
        useSoundCheckBox.setChecked(settings.isUseSounds());
        useVibroRightCheckBox.setChecked(settings.isUseVibroRight());
        useVibroWrongCheckBox.setChecked(settings.isUseVibroWrong());
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                App.getRealm().beginTransaction();
                // The "sounds/" prefix is restored so the stored value keeps the form that
                // initSetting splits.
                settings.setRightSound("sounds/"+rightSpinner.getSelectedItem());
                settings.setWrongSound("sounds/"+wrongSpinner.getSelectedItem());
                settings.setUseSounds(useSoundCheckBox.isChecked());
                settings.setUseVibroRight(useVibroRightCheckBox.isChecked());
                settings.setUseVibroWrong(useVibroWrongCheckBox.isChecked());
                App.getRealm().insertOrUpdate(settings);
                App.getRealm().commitTransaction();
                dismiss();
            }
        });
    }

    private void cleanUpMediaPlayer() {
        // A preview that is still playing or has ended is released alike; reset and release are
        // valid in every state.
        if(mp != null){
            try {
                mp.reset();
                mp.release();
                // Clearing the field makes the next preview create a fresh player.
                mp = null;
            } catch (Exception e) {e.printStackTrace();}}
    }
}

/*
 * Lets the user set a latency in seconds on a seek bar, shows it as text, and saves it to the
 * first GlobalSettings row in a Realm transaction on OK. Seek bar progress maps linearly to
 * half-second steps. latencyValue carries the chosen value from the bar's listener to the OK
 * handler.
 */
package com.velrira.sysor.intuition.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.models.GlobalSettings;
import com.velrira.sysor.intuition.utils.App;

public class LatencySettingDialog extends DialogFragment {
    private SeekBar seekBar;
    private Button okButton;
    private TextView seconds;
    /**
     * Chosen latency in seconds; starts as the stored value and is replaced only when the bar's
     * progress changes.
     */
    private double latencyValue;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(),
                R.layout.dialog_latency_setting, null);
        seconds = view.findViewById(R.id.tv_latency);
        seekBar = view.findViewById(R.id.sb_latency);
        okButton = view.findViewById(R.id.btn_ok);
        initSetting();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        return builder.create();
    }

    private void initSetting() {
        final GlobalSettings settings = App.getRealm().where(GlobalSettings.class).findFirst();
        // With no settings row the bar and OK button are left unwired.
        if(settings == null)return;
        latencyValue = settings.getLatency();
        seconds.setText(String.format("%.1f сек", latencyValue));
        // Each progress step is 0.5 s, starting from 0.5 s at progress 0
        seekBar.incrementProgressBy(1);
        // Max progress is (10 - 0.5) / 0.5 = 19, so progress 0..19 covers 0.5 s to 10 s.
        seekBar.setMax((int) ((10 - 0.5) / 0.5));
        // Converts the stored latency to a step: 2.0 s gives (2.0 - 0.5) * 2 = 3, while the int
        // cast truncates off-step values, e.g. 1.2 s gives 1. The listener is attached only after
        // this, so latencyValue keeps the exact stored value until the user moves the bar.
        seekBar.setProgress((int)((settings.getLatency() - 0.5)*2));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the mapping above: progress 3 gives 0.5 + 3 * 0.5 = 2.0 s.
                latencyValue = 0.5 + progress * 0.5;
                seconds.setText(String.format("%.1f "+getString(R.string.seconds), latencyValue));
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.getRealm().beginTransaction();
                // Saves the stored value unchanged if the bar was never moved.
                settings.setLatency(latencyValue);
                App.getRealm().insertOrUpdate(settings);
                App.getRealm().commitTransaction();
                dismiss();
            }
        });
    }
}

/*
 * Non-cancelable dialog that shows either a remaining trial count or an end-of-trial message, with
 * a buy button and a dismiss button. The count comes in through newInstance's arguments and is
 * also put into the saved state; the message and the dismiss label depend on whether it is above
 * zero. Buy opens BillingActivity and finishes the host activity. Dismiss opens MainActivity and
 * finishes the host when the count is positive; otherwise it ends the process.
 */
package com.velrira.sysor.intuition.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.activities.BillingActivity;
import com.velrira.sysor.intuition.activities.MainActivity;

import java.util.Objects;

public class SubscribeAlertDialog extends DialogFragment implements View.OnClickListener {

    private TextView buyButton;
    private TextView dismissButton;
    private TextView title;
    private TextView text;
    /**
     * Count read from the "count" key: above zero selects the trial message, zero or less the
     * end-of-trial message.
     */
    private int remainingEntries;

    public static SubscribeAlertDialog newInstance(int remainderDays) {
        Bundle args = new Bundle();
        // Stored under "count", the key that onCreateDialog and onSaveInstanceState also use.
        args.putInt("count", remainderDays);
        SubscribeAlertDialog fragment = new SubscribeAlertDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            remainingEntries = savedInstanceState.getInt("count", 0);
        }
        // Arguments are read after the saved state and override it whenever present, so the saved
        // value is used only by an instance with no arguments.
        if(getArguments() != null){
            remainingEntries = getArguments().getInt("count", 0);
        }
        View parent = View.inflate(getActivity(), R.layout.dialog_trial_days, null);
        title = parent.findViewById(R.id.tv_title);
        text = parent.findViewById(R.id.tv_text);
        buyButton = parent.findViewById(R.id.tv_buy_subscribe_btn);
        dismissButton = parent.findViewById(R.id.tv_dismiss_btn);
        if(remainingEntries > 0){
            // The trial message is a format string that gets the count; the dismiss button reads
            // OK because dismissing goes on to MainActivity.
            text.setText(String.format(getResources().getString(R.string.dialog_trial_period_msg), remainingEntries));
            dismissButton.setText(getResources().getString(R.string.text_ok));
        }else {
            // At zero or below the dismiss button reads cancel, since dismissing then ends the
            // process.
            dismissButton.setText(getResources().getString(R.string.text_cancel));
            text.setText(getResources().getString(R.string.dialog_end_of_trial_period));
        }
        buyButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getContext()));
        builder.setView(parent);
        final AlertDialog dialog = builder.create();
        // With cancelable off, back presses and outside touches do not close the dialog, so the
        // user must press one of the two buttons.
        setCancelable(false);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("count", remainingEntries);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_buy_subscribe_btn:
                startActivity(new Intent(getContext(), BillingActivity.class));
                dismiss();
                // Finishing the host means returning from BillingActivity does not land back on
                // it.
                getActivity().finish();
                break;
            case R.id.tv_dismiss_btn:
                if(remainingEntries > 0){
                    startActivity(new Intent(getContext(), MainActivity.class));
                    dismiss();
                    getActivity().finish();
                }else {
                    dismiss();
                    // Ends the whole process, not just the host activity.
                    System.exit(0);
                }
                break;
        }

    }
}

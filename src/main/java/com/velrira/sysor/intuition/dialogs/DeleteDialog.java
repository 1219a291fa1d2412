/*
 * Builds a two-button message dialog from string resources. setListener must be called before the
 * confirm button is pressed, because its handler calls the listener directly.
 */
package com.velrira.sysor.intuition.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.velrira.sysor.intuition.R;

import java.util.Objects;

/**
 * Asks whether to delete a stored game. Only the confirm button calls the listener; the other
 * button closes the dialog and deletes nothing.
 */
public class DeleteDialog extends DialogFragment {

    public interface OnClickForDelete {
        void onClickForDelete();
    }

    private OnClickForDelete listener;

    public void setListener(OnClickForDelete listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getContext()));
        builder.setMessage(getString(R.string.delete_game_question))
                .setPositiveButton(getString(R.string.text_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The listener runs first, and the dialog closes only after it returns.
                        listener.onClickForDelete();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog; GlobalStatsFragmentTest checks that both
                    // stored games remain after it.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }
}

/*
 * Builds a dialog with a number field and a grid of square swatches, one for each colour in the
 * choose_colors array. The owner must call setColorTextViews and setListener before a swatch is
 * tapped. A tap reads the number typed at that moment and checks the colour and number against
 * every box in the list. On a clash it shows a toast and leaves the dialog open; otherwise it
 * passes the pair to the listener and dismisses the dialog.
 */
package com.velrira.sysor.intuition.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.utils.App;
import com.velrira.sysor.intuition.views.ColorTextView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Picks a colour from the choose_colors array and a number for one colour box. A tap on a swatch
 * hands the colour and the typed number to the listener and closes the dialog.
 */
public class ChooseColorDialog extends DialogFragment {

    public interface OnColorClickListener {
        void onColorClick(int color, String number);
    }

    /**
     * Boxes already on screen; their colour and text are read on each tap, so a pair one of them
     * shows is refused.
     */
    private ArrayList<ColorTextView> colorTextViews;
    private OnColorClickListener listener;

    public void setColorTextViews(ArrayList<ColorTextView> colorTextViews) {
        this.colorTextViews = colorTextViews;
    }

    public void setListener(OnColorClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_choose_color, null);
        final EditText numberField = view.findViewById(R.id.et_number);
        GridLayout colorsGrid = view.findViewById(R.id.gl_colors);
        // Each swatch is a 48dp square with a 4dp margin on every side, so one grid cell takes 48
        // + 4 + 4 = 56dp.
        int size = App.getPixelsFromDp(48);
        int margin = App.getPixelsFromDp(4);
        for (final int color : getResources().getIntArray(R.array.choose_colors)) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            // The click handler captures this loop's colour and the number field, so the number is
            // read when the swatch is tapped, not when the dialog is built.
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String number = numberField.getText().toString();
                    // On a clash the handler returns before the listener runs, so the dialog stays
                    // open for another pick, as ColorSettingsFragmentTest checks.
                    if (isShownByABox(color, number)) {
                        Toast.makeText(getContext(), getString(R.string.choose_color_taken), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    listener.onColorClick(color, number);
                    dismiss();
                }
            });
            colorsGrid.addView(swatch);
        }
        // requireNonNull throws if the fragment has no context when the dialog is created.
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getContext()));
        builder.setView(view);
        return builder.create();
    }

    /**
     * The game tells boxes apart by colour and number together, so no two boxes may show the same
     * pair.
     */
    private boolean isShownByABox(int color, String number) {
        for (ColorTextView box : colorTextViews) {
            // The null check comes first, because comparing a null colour with the int would unbox
            // it and throw. Numbers must match as exact text, so "5" and "05" count as different.
            if (box.getColor() != null && box.getColor() == color && box.getText().toString().equals(number)) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Shows a dialog where the user picks one of two answer types with radio buttons, with the stored
 * choice checked in advance. Pressing OK writes the picked type back to the first GlobalSettings
 * row in a Realm transaction. onCreateDialog inflates the layout and binds the views, then calls
 * initRadioGroup, which reads the settings row, checks a button and wires OK. Both the pre-check
 * and the OK handler work on the same settings object.
 */
package com.velrira.sysor.intuition.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.models.GlobalSettings;
import com.velrira.sysor.intuition.utils.App;

public class AnswerTypeSettingDialog extends DialogFragment {
    private RadioGroup radioGroup;
    private Button okButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(),
                R.layout.dialog_answer_type_setting, null);
        radioGroup = view.findViewById(R.id.rg_shirts);
        okButton = view.findViewById(R.id.btn_ok);
        // Must run after both findViewById calls, since initRadioGroup uses radioGroup and
        // okButton.
        initRadioGroup();

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        return builder.create();
    }

    private void initRadioGroup() {
        final GlobalSettings settings = App.getRealm().where(GlobalSettings.class).findFirst();
        // Child 0 stands for ANSWER_BEFORE_PICK and child 1 for ANSWER_AFTER_PICK, so the layout
        // order must match; any other stored value leaves no button checked.
        switch (settings.getAnswerType()){
            case GlobalSettings.ANSWER_BEFORE_PICK:
                ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                break;
            case GlobalSettings.ANSWER_AFTER_PICK:
                ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
                break;
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result of -1 means no button is checked; then nothing is written and the
                // dialog only closes.
                if (radioGroup.getCheckedRadioButtonId() != -1) {
                    App.getRealm().beginTransaction();
                    int radioButtonId = radioGroup.getCheckedRadioButtonId();
                    View radioButton = radioGroup.findViewById(radioButtonId);
                    int idx = radioGroup.indexOfChild(radioButton);
                    RadioButton r = (RadioButton) radioGroup.getChildAt(idx);
                    String selectedText = (String) r.getText();
                    // The choice is found by comparing the button label with the string resources,
                    // so the labels in the layout must equal them exactly; a label matching
                    // neither leaves the answer type unchanged, though the transaction still
                    // commits.
                    if(selectedText.equals(getString(R.string.item_card_before_choise))){
                        settings.setAnswerType(GlobalSettings.ANSWER_BEFORE_PICK);
                    }else if(selectedText.equals(getString(R.string.item_card_after_choise))){
                        settings.setAnswerType(GlobalSettings.ANSWER_AFTER_PICK);
                    }
                    App.getRealm().insertOrUpdate(settings);
                    App.getRealm().commitTransaction();
                }
                // Runs whether or not anything was saved.
                dismiss();
            }
        });
    }
}

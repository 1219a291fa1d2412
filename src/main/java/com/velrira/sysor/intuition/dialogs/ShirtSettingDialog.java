/*
 * Offers three shirt types as radio buttons, checks the one stored in the first GlobalSettings
 * row, and on OK maps the checked button's label back to a shirt type constant and saves it in a
 * Realm transaction. onCreateDialog binds the views before initRadioGroup reads them.
 * initRadioGroup returns early when there is no Realm, no settings row or no stored shirt type,
 * and in those cases the OK button gets no listener.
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

import java.util.Objects;

public class ShirtSettingDialog extends DialogFragment {
    private RadioGroup radioGroup;
    private Button okButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(),
                R.layout.dialog_shirt_setting, null);
        radioGroup = view.findViewById(R.id.rg_shirts);
        okButton = view.findViewById(R.id.btn_ok);
        initRadioGroup();
        // requireNonNull throws NullPointerException at once if the fragment has no context.
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getContext()));
        builder.setView(view);
        return builder.create();
    }

    private void initRadioGroup() {
        if(App.getRealm() == null)return;
        final GlobalSettings settings = App.getRealm().where(GlobalSettings.class).findFirst();
        // The null check on the shirt type is needed because switching on a null value throws
        // NullPointerException.
        if(settings == null || settings.getShirtType() == null)return;
        // Children 0, 1 and 2 stand for GIRL, TREE and LOGO, so the layout must keep this order;
        // an unknown stored value checks no button.
        switch (settings.getShirtType()){
            case GlobalSettings.SHIRT_TYPE_GIRL:
                ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                break;
            case GlobalSettings.SHIRT_TYPE_TREE:
                ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
                break;
            case GlobalSettings.SHIRT_TYPE_LOGO:
                ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
                break;
        }
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no button checked the dialog closes without saving.
                if (radioGroup.getCheckedRadioButtonId() != -1) {
                    App.getRealm().beginTransaction();
                    int radioButtonId = radioGroup.getCheckedRadioButtonId();
                    View radioButton = radioGroup.findViewById(radioButtonId);
                    int idx = radioGroup.indexOfChild(radioButton);
                    RadioButton r = (RadioButton) radioGroup.getChildAt(idx);
                    String selectedText = (String) r.getText();
                    // The type is chosen by matching the label against the string resources; a
                    // label matching none leaves the shirt type unchanged, though the transaction
                    // still commits.
                    if(selectedText.equals(getString(R.string.tetx_girl))){
                        settings.setShirtType(GlobalSettings.SHIRT_TYPE_GIRL);
                    }else if(selectedText.equals(getString(R.string.text_tree))){
                        settings.setShirtType(GlobalSettings.SHIRT_TYPE_TREE);
                    }else if(selectedText.equals(getString(R.string.text_logo))){
                        settings.setShirtType(GlobalSettings.SHIRT_TYPE_LOGO);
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

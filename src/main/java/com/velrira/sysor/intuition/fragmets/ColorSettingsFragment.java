/*
 * Lets the user edit and store the colors and labels of a page of 2, 3 or 7 color containers,
 * chosen by the setting type passed to newInstance. onCreateView inflates the layout for that
 * type, binds its ColorTextViews and gathers them into colorContainersList. It then paints them
 * from the stored Realm record for that type or, when none exists, stores their current look as
 * the first record. Tapping a container opens ChooseColorDialog and repaints only that view, and
 * Save writes every container back to Realm. Cancel repaints from the stored record, and the
 * arrows replace this page with the next or previous type in the 2, 3, 7 cycle.
 */
package com.velrira.sysor.intuition.fragmets;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrira.sysor.intuition.R;
import com.velrira.sysor.intuition.dialogs.ChooseColorDialog;
import com.velrira.sysor.intuition.models.ColorContainerSetting;
import com.velrira.sysor.intuition.models.ColorSettings2;
import com.velrira.sysor.intuition.models.ColorSettings3;
import com.velrira.sysor.intuition.models.ColorSettings7;
import com.velrira.sysor.intuition.models.GlobalSettings;
import com.velrira.sysor.intuition.utils.App;
import com.velrira.sysor.intuition.views.ColorTextView;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorSettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Values for the setting_type argument; each one selects a layout, a Realm record class and a
     * set of containers.
     */
    public static final String SETTING_TYPE_2 = "setting_type_2";
    public static final String SETTING_TYPE_3 = "setting_type_3";
    public static final String SETTING_TYPE_7 = "setting_type_7";

    /**
     * Read from the arguments in onCreateView; every later method branches on it.
     */
    private String currSettingType;

    private ImageView arrowRight, arrowLeft, card;
    private ColorTextView color1, color2, color3, color4, color5, color6, color7;
    private Button btnSave, btnCancel;
    /**
     * Containers of the current type in on-screen order. It is filled after initContainers binds
     * the color fields and is walked by save, restore and cancel.
     */
    private ArrayList<ColorTextView> colorContainersList;


    /**
     * Only the field matching the current type is assigned in onCreateView; the others stay null.
     */
    private ColorSettings2 colorSettings2;
    private ColorSettings3 colorSettings3;
    private ColorSettings7 colorSettings7;

    private Map<Integer, Integer> pickedColorsMap;

    public ColorSettingsFragment() {
    }

    /**
     * Stores the type under the setting_type key so that it comes back from the arguments when the
     * system recreates the fragment.
     */
    public static ColorSettingsFragment newInstance(String settingsType) {
        ColorSettingsFragment fragment = new ColorSettingsFragment();
        Bundle args = new Bundle();
        args.putString("setting_type", settingsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pickedColorsMap = new HashMap<>();

        View v;

        if (getArguments() != null) {
            if (getArguments().containsKey("setting_type"))
                currSettingType = getArguments().getString("setting_type");
        }

        if (currSettingType.equals(SETTING_TYPE_2)) {
            v = View.inflate(getActivity(), R.layout.fragment_color_2_settings, null);
            // May be null when nothing is stored yet; that case is handled after the containers
            // are bound.
            colorSettings2 = (ColorSettings2) loadColorSettings(SETTING_TYPE_2);
        } else if (currSettingType.equals(SETTING_TYPE_3)) {
            v = View.inflate(getActivity(), R.layout.fragment_color_3_settings, null);
            colorSettings3 = (ColorSettings3) loadColorSettings(SETTING_TYPE_3);
        } else if (currSettingType.equals(SETTING_TYPE_7)) {
            v = View.inflate(getActivity(), R.layout.fragment_color_7_settings, null);
            colorSettings7 = (ColorSettings7) loadColorSettings(SETTING_TYPE_7);
        } else {
            v = View.inflate(getActivity(), R.layout.fragment_color_2_settings, null);
            colorSettings2 = (ColorSettings2) loadColorSettings(SETTING_TYPE_2);
        }

        // Order matters here: initContainers assigns the color fields, containersToArrayList reads
        // them, and the painting or saving below walks that list.
        initContainers(v, currSettingType);

        colorContainersList = containersToArrayList(currSettingType);

        if (currSettingType.equals(SETTING_TYPE_2)) {
            // With no stored record yet, the layout's own texts and tints are written as the first
            // record, so later loads and Cancel find one.
            if (colorSettings2 != null)
                setColorSettingsToContainers(colorSettings2);
            else
                saveColorSettings(colorContainersList);
        }

        if (currSettingType.equals(SETTING_TYPE_3)) {
            if (colorSettings3 != null)
                setColorSettingsToContainers(colorSettings3);
            else
                saveColorSettings(colorContainersList);
        }

        if (currSettingType.equals(SETTING_TYPE_7)) {
            if (colorSettings7 != null)
                setColorSettingsToContainers(colorSettings7);
            else
                saveColorSettings(colorContainersList);
        }

        // The view was inflated without a parent and so carries no layout params from its root; it
        // is set to fill the parent here.
        v.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Both arrows and both buttons route to onClick below.
        arrowLeft = v.findViewById(R.id.imv_arrow_left);
        arrowRight = v.findViewById(R.id.imv_arrow_right);
        arrowLeft.setOnClickListener(this);
        arrowRight.setOnClickListener(this);
        btnSave = v.findViewById(R.id.btn_save);
        btnCancel = v.findViewById(R.id.btn_cancel);
        btnSave.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        return v;
    }

    private void initContainers(View v, String settingType) {

        // One listener serves every container and takes the tapped view from its argument.
        View.OnClickListener colorClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declared final so that the dialog callback below can capture it.
                final ColorTextView colorTextView = (ColorTextView) v;

                ChooseColorDialog chooseColorDialog = new ChooseColorDialog();
                // The dialog receives every container on this page, not only the tapped one.
                chooseColorDialog.setColorTextViews(colorContainersList);
                chooseColorDialog.setListener(new ChooseColorDialog.OnColorClickListener() {
                    @Override
                    public void onColorClick(int color, String number) {
                        colorTextView.setText(number);
                        colorTextView.setColor(color);

                        // The rounded background gets the picked color added to its pixels
                        // (PorterDuff ADD) and becomes the container background, the same way
                        // stored colors are painted.
                        Drawable btnBackground = getResources().getDrawable(R.drawable.bg_round_corners);
                        btnBackground.setColorFilter(color, PorterDuff.Mode.ADD);
                        colorTextView.setBackground(btnBackground);

                    }
                });
                // The pick comes back through the listener set above.
                chooseColorDialog.show(getFragmentManager(), "dialog");
            }
        };

        // The card image is set for every type before the containers are bound.
        card = v.findViewById(R.id.imv_card);
        setShirtImage(card);

        // Each branch binds only the ids that exist in that type's layout; for any other type, no
        // container field is set here.
        if (settingType.equals(SETTING_TYPE_2)) {
            color1 = v.findViewById(R.id.tv_color_1);
            color2 = v.findViewById(R.id.tv_color_2);
            color1.setOnClickListener(colorClickListener);
            color2.setOnClickListener(colorClickListener);

        }

        if (settingType.equals(SETTING_TYPE_3)) {
            color1 = v.findViewById(R.id.tv_color_1);
            color2 = v.findViewById(R.id.tv_color_2);
            color3 = v.findViewById(R.id.tv_color_3);
            color1.setOnClickListener(colorClickListener);
            color2.setOnClickListener(colorClickListener);
            color3.setOnClickListener(colorClickListener);
        }

        if (settingType.equals(SETTING_TYPE_7)) {
            color1 = v.findViewById(R.id.tv_color_1);
            color2 = v.findViewById(R.id.tv_color_2);
            color3 = v.findViewById(R.id.tv_color_3);
            color4 = v.findViewById(R.id.tv_color_4);
            color5 = v.findViewById(R.id.tv_color_5);
            color6 = v.findViewById(R.id.tv_color_6);
            color7 = v.findViewById(R.id.tv_color_7);

            color1.setOnClickListener(colorClickListener);
            color2.setOnClickListener(colorClickListener);
            color3.setOnClickListener(colorClickListener);
            color4.setOnClickListener(colorClickListener);
            color5.setOnClickListener(colorClickListener);
            color6.setOnClickListener(colorClickListener);
            color7.setOnClickListener(colorClickListener);
        }
    }

    /**
     * The order here is the order in which save and restore walk the containers. An unknown type
     * gives an empty list.
     */
    private ArrayList<ColorTextView> containersToArrayList(String settingType) {
        ArrayList<ColorTextView> list = new ArrayList<>();

        if (settingType.equals(SETTING_TYPE_2)) {
            list.add(color1);
            list.add(color2);
        }

        if (settingType.equals(SETTING_TYPE_3)) {
            list.add(color1);
            list.add(color2);
            list.add(color3);
        }

        if (settingType.equals(SETTING_TYPE_7)) {
            list.add(color1);
            list.add(color2);
            list.add(color3);
            list.add(color4);
            list.add(color5);
            list.add(color6);
            list.add(color7);
        }

        return list;
    }

    private void setShirtImage(ImageView card) {
        // Reads the first GlobalSettings record. A shirt type other than the three cases leaves
        // the image as the layout set it.
        switch (App.getRealm().where(GlobalSettings.class).findFirst().getShirtType()) {
            case GlobalSettings.SHIRT_TYPE_GIRL:
                // Only this image goes through Glide, with its automatic disk cache strategy; the
                // other two are set directly from resources.
                Glide.with(App.getAppContext())
                        .load(R.drawable.rot_girl)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(card);
                break;
            case GlobalSettings.SHIRT_TYPE_LOGO:
                card.setImageDrawable(getResources().getDrawable(R.drawable.logo_card));
                break;
            case GlobalSettings.SHIRT_TYPE_TREE:
                card.setImageDrawable(getResources().getDrawable(R.drawable.card_def));
                break;
        }
    }

    /**
     * Writes one ColorContainerSetting per container into the first stored record for the current
     * type, creating the record when none exists. Each container's view id is the key: a stored
     * setting with the same id is updated in place, otherwise a new one is made. All of it runs
     * inside one Realm write transaction, which Realm requires before managed objects can be
     * changed.
     */
    private void saveColorSettings(ArrayList<ColorTextView> colorContainersList) {


        if (currSettingType.equals(SETTING_TYPE_2)) {
            App.getRealm().beginTransaction();
            // Looked up inside the transaction; the field of the same name is not used here.
            ColorSettings2 colorSettings2 = App.getRealm().where(ColorSettings2.class).findFirst();
            for (ColorTextView ctv : colorContainersList) {
                ColorContainerSetting colorContainerSetting = null;
                // Searches the stored list for the setting whose view id matches this container;
                // for example, tv_color_2's id finds the entry saved earlier for tv_color_2.
                if (colorSettings2 != null) {
                    Log.e("App", "Setting size = " + colorSettings2.getColorSettingsList().size());
                    for (ColorContainerSetting setting : colorSettings2.getColorSettingsList()) {
                        if (ctv.getId() == setting.getViewId()) {
                            colorContainerSetting = setting;
                            break;
                        }
                    }
                } else {
                    // On a first save, the first container creates the record, and later
                    // iterations then see it as non-null and search its list.
                    colorSettings2 = new ColorSettings2();
                }
                // A container with no matching stored setting gets a new one.
                if (colorContainerSetting == null)
                    colorContainerSetting = new ColorContainerSetting();

                colorContainerSetting.setViewId(ctv.getId());
                // The container's text is stored as its number.
                colorContainerSetting.setNumber(ctv.getText().toString());
                // When the view carries no color of its own, the default color of its background
                // tint is stored instead.
                if (ctv.getColor() == null)
                    colorContainerSetting.setColor(ctv.getBackgroundTintList().getDefaultColor());
                else
                    colorContainerSetting.setColor(ctv.getColor());

                colorSettings2.addColorToSettingsList(colorContainerSetting);

            }
            // Writes the record, found or new, before the transaction is committed.
            App.getRealm().insertOrUpdate(colorSettings2);
            App.getRealm().commitTransaction();

        }
        // Same steps as the two-color branch, on the three-color record class.
        if (currSettingType.equals(SETTING_TYPE_3)) {
            App.getRealm().beginTransaction();
            ColorSettings3 colorSettings3 = App.getRealm().where(ColorSettings3.class).findFirst();
            for (ColorTextView ctv : colorContainersList) {
                ColorContainerSetting colorContainerSetting = null;
                if (colorSettings3 != null) {
                    Log.e("App", "Setting size = " + colorSettings3.getColorSettingsList().size());
                    for (ColorContainerSetting setting : colorSettings3.getColorSettingsList()) {
                        if (ctv.getId() == setting.getViewId()) {
                            colorContainerSetting = setting;
                            break;
                        }
                    }
                } else
                    colorSettings3 = new ColorSettings3();

                if (colorContainerSetting == null)
                    colorContainerSetting = new ColorContainerSetting();

                colorContainerSetting.setViewId(ctv.getId());
                colorContainerSetting.setNumber(ctv.getText().toString());
                if (ctv.getColor() == null)
                    colorContainerSetting.setColor(ctv.getBackgroundTintList().getDefaultColor());
                else
                    colorContainerSetting.setColor(ctv.getColor());

                colorSettings3.addColorToSettingsList(colorContainerSetting);

            }
            App.getRealm().insertOrUpdate(colorSettings3);
            App.getRealm().commitTransaction();
        }
        // Same steps again for the seven-color record class.
        if (currSettingType.equals(SETTING_TYPE_7)) {
            App.getRealm().beginTransaction();
            ColorSettings7 colorSettings7 = App.getRealm().where(ColorSettings7.class).findFirst();
            for (ColorTextView ctv : colorContainersList) {
                ColorContainerSetting colorContainerSetting = null;
                if (colorSettings7 != null) {
                    Log.e("App", "Setting size = " + colorSettings7.getColorSettingsList().size());

                    for (ColorContainerSetting setting : colorSettings7.getColorSettingsList()) {
                        if (ctv.getId() == setting.getViewId()) {
                            colorContainerSetting = setting;
                            break;
                        }
                    }
                } else
                    colorSettings7 = new ColorSettings7();

                if (colorContainerSetting == null)
                    colorContainerSetting = new ColorContainerSetting();

                colorContainerSetting.setViewId(ctv.getId());
                colorContainerSetting.setNumber(ctv.getText().toString());
                if (ctv.getColor() == null)
                    colorContainerSetting.setColor(ctv.getBackgroundTintList().getDefaultColor());
                else
                    colorContainerSetting.setColor(ctv.getColor());

                colorSettings7.addColorToSettingsList(colorContainerSetting);

            }
            App.getRealm().insertOrUpdate(colorSettings7);
            App.getRealm().commitTransaction();
        }

    }

    /**
     * Returns the first stored record of the type's class, or null when none is stored or the type
     * matches none of the three.
     */
    private RealmObject loadColorSettings(String settingType) {
        RealmObject realmObject = null;
        if (settingType.equals(SETTING_TYPE_2))
            realmObject = App.getRealm().where(ColorSettings2.class).findFirst();
        if (settingType.equals(SETTING_TYPE_3))
            realmObject = App.getRealm().where(ColorSettings3.class).findFirst();
        if (settingType.equals(SETTING_TYPE_7))
            realmObject = App.getRealm().where(ColorSettings7.class).findFirst();

        return realmObject;
    }

    /**
     * Copies the number, the color and a tinted background from each stored setting onto the
     * container with the same view id. Stored settings without a matching container are skipped,
     * and containers without a stored setting keep their current look. The argument must be of the
     * record class for currSettingType, or the cast throws.
     */
    private void setColorSettingsToContainers(RealmObject colorSettings) {
        if (currSettingType.equals(SETTING_TYPE_2)) {
            ColorSettings2 colorSettings2 = ((ColorSettings2) colorSettings);
            List<ColorContainerSetting> sList = colorSettings2.getColorSettingsList();

            for (ColorContainerSetting setting : sList) {
                for (ColorTextView v : colorContainersList) {
                    if (v.getId() == setting.getViewId()) {
                        v.setText(setting.getNumber());
                        v.setColor(setting.getColor());
                        Drawable btnBackground = getResources().getDrawable(R.drawable.bg_round_corners);
                        btnBackground.setColorFilter(setting.getColor(), PorterDuff.Mode.ADD);
                        v.setBackground(btnBackground);
                        // View ids are unique on a page, so the first match ends the inner search.
                        break;
                    }
                }
            }
        }

        if (currSettingType.equals(SETTING_TYPE_3)) {
            ColorSettings3 colorSettings3 = ((ColorSettings3) colorSettings);
            List<ColorContainerSetting> sList = colorSettings3.getColorSettingsList();
            for (ColorContainerSetting setting : sList) {
                for (ColorTextView v : colorContainersList) {
                    if (v.getId() == setting.getViewId()) {
                        v.setText(setting.getNumber());
                        v.setColor(setting.getColor());
                        Drawable btnBackground = getResources().getDrawable(R.drawable.bg_round_corners);
                        btnBackground.setColorFilter(setting.getColor(), PorterDuff.Mode.ADD);
                        v.setBackground(btnBackground);
                        break;
                    }


                }
            }
        }

        if (currSettingType.equals(SETTING_TYPE_7)) {
            ColorSettings7 colorSettings7 = ((ColorSettings7) colorSettings);
            List<ColorContainerSetting> sList = colorSettings7.getColorSettingsList();
            for (ColorContainerSetting setting : sList) {
                for (ColorTextView v : colorContainersList) {
                    if (v.getId() == setting.getViewId()) {
                        v.setText(setting.getNumber());

                        v.setColor(setting.getColor());
                        Drawable btnBackground = getResources().getDrawable(R.drawable.bg_round_corners);
                        btnBackground.setColorFilter(setting.getColor(), PorterDuff.Mode.ADD);
                        v.setBackground(btnBackground);
                        break;
                    }

                }
            }
        }
    }

    /**
     * Handles Cancel: repaints the containers from the stored record, dropping picks made since
     * the last save. With no stored record, only the backgrounds are rebuilt from each view's
     * tint, and texts and colors stay as they are.
     */
    private void backUpSetting(String settingType) {
        if (settingType.equals(SETTING_TYPE_2)) {
            ColorSettings2 colorSettings = App.getRealm().where(ColorSettings2.class).findFirst();
            if (colorSettings != null) {
                setColorSettingsToContainers(colorSettings);
            } else {
                for (ColorTextView v : colorContainersList) {
                    Drawable btnBackground = getResources().getDrawable(R.drawable.bg_round_corners);

                    btnBackground.setColorFilter(v.getBackgroundTintList().getDefaultColor(), PorterDuff.Mode.ADD);
                    v.setBackground(btnBackground);
                }
            }
        }


        if (settingType.equals(SETTING_TYPE_3)) {
            ColorSettings3 colorSettings = App.getRealm().where(ColorSettings3.class).findFirst();
            if (colorSettings != null) {
                setColorSettingsToContainers(colorSettings);
            } else {
                for (ColorTextView v : colorContainersList) {
                    Drawable btnBackground = getResources().getDrawable(R.drawable.bg_round_corners);
                    btnBackground.setColorFilter(v.getBackgroundTintList().getDefaultColor(), PorterDuff.Mode.ADD);
                    v.setBackground(btnBackground);
                }
            }
        }

        if (settingType.equals(SETTING_TYPE_7)) {
            ColorSettings7 colorSettings = App.getRealm().where(ColorSettings7.class).findFirst();
            if (colorSettings != null) {
                setColorSettingsToContainers(colorSettings);
            } else {
                for (ColorTextView v : colorContainersList) {
                    Drawable btnBackground = getResources().getDrawable(R.drawable.bg_round_corners);
                    btnBackground.setColorFilter(v.getBackgroundTintList().getDefaultColor(), PorterDuff.Mode.ADD);
                    v.setBackground(btnBackground);
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The same listener handles the arrows and both buttons, told apart by view id.
        switch (v.getId()) {
            // Right steps from 2 to 3 to 7 and back to 2, and left goes the other way. Only one
            // branch fires, because currSettingType belongs to this fragment and does not change
            // when the next page is created.
            case R.id.imv_arrow_right:
                if (currSettingType.equals(SETTING_TYPE_2))
                    loadFragment(newInstance(SETTING_TYPE_3), "settings3", false, R.id.fl_setting_container);
                if (currSettingType.equals(SETTING_TYPE_3))
                    loadFragment(newInstance(SETTING_TYPE_7), "settings7", false, R.id.fl_setting_container);
                if (currSettingType.equals(SETTING_TYPE_7))
                    loadFragment(newInstance(SETTING_TYPE_2), "settings2", false, R.id.fl_setting_container);
                break;
            case R.id.imv_arrow_left:
                if (currSettingType.equals(SETTING_TYPE_2))
                    loadFragment(newInstance(SETTING_TYPE_7), "settings7", false, R.id.fl_setting_container);
                if (currSettingType.equals(SETTING_TYPE_3))
                    loadFragment(newInstance(SETTING_TYPE_2), "settings2", false, R.id.fl_setting_container);
                if (currSettingType.equals(SETTING_TYPE_7))
                    loadFragment(newInstance(SETTING_TYPE_3), "settings3", false, R.id.fl_setting_container);
                break;
            case R.id.btn_save:
                // Saves the current containers, then confirms with a short toast.
                saveColorSettings(colorContainersList);
                Toast.makeText(App.getAppContext(), getString(R.string.save_alert), Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_cancel:
                backUpSetting(currSettingType);
                break;
        }
    }

    /**
     * Default container for the three-argument loadFragment; the arrows on this page pass
     * fl_setting_container instead.
     */
    @Override
    protected int getFragmentContainer() {
        return R.id.content_container;
    }
}

/*
 * Drives the colour settings screen through MainActivity under Robolectric. Each test starts on
 * the screen reached from settings, picks colours by tapping a box and then a swatch in
 * ChooseColorDialog, and reads back the boxes, the toasts and the ColorSettings2 record in Realm.
 * The tests cover saving, cancelling back to the saved pair, refusing a pair another box shows,
 * and carrying the saved pair into the game opened from cl_game2. They also cover editing after a
 * process restore and cycling the arrows between the screens with two, three and seven boxes.
 */
package com.velrira.sysor.intuition;

import static com.velrira.sysor.intuition.Screens.idle;
import static com.velrira.sysor.intuition.Screens.latestDialog;
import static com.velrira.sysor.intuition.Screens.launchMain;
import static com.velrira.sysor.intuition.Screens.restoreAfterProcessDeath;
import static com.velrira.sysor.intuition.Screens.shown;
import static com.velrira.sysor.intuition.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.velrira.sysor.intuition.activities.MainActivity;
import com.velrira.sysor.intuition.models.ColorContainerSetting;
import com.velrira.sysor.intuition.models.ColorSettings2;
import com.velrira.sysor.intuition.utils.App;
import com.velrira.sysor.intuition.views.ColorTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ColorSettingsFragmentTest {

    /**
     * Box ids in order; boxCount stops at the first id missing from a screen, so this order must
     * match the boxes each screen has.
     */
    private static final int[] BOXES = {R.id.tv_color_1, R.id.tv_color_2, R.id.tv_color_3,
            R.id.tv_color_4, R.id.tv_color_5, R.id.tv_color_6, R.id.tv_color_7};

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openColourSettings() {
        controller = launchMain();
        main = controller.get();
        tap(main, R.id.tv_settings);
        tap(main, R.id.cl_colors_settings);
    }

    @Test
    public void pickedColourIsSavedRestoredOnCancelAndShownInANewGame() {
        View screen = shown(main, R.id.content_container).getView();
        ColorTextView box1 = screen.findViewById(R.id.tv_color_1);
        ColorTextView box2 = screen.findViewById(R.id.tv_color_2);
        int[] colours = main.getResources().getIntArray(R.array.choose_colors);
        // The last two colours of the array are used, so the array must hold at least two.
        int picked = colours[colours.length - 1];
        int other = colours[colours.length - 2];

        pick(box1, "5", picked);
        assertEquals("5", box1.getText().toString());
        assertEquals(picked, (int) box1.getColor());
        tap(screen.findViewById(R.id.btn_save));
        assertEquals(main.getString(R.string.save_alert), ShadowToast.getTextOfLatestToast());
        ColorContainerSetting saved = savedFor(R.id.tv_color_1);
        assertEquals(picked, saved.getColor());
        assertEquals("5", saved.getNumber());

        // An unsaved change followed by cancel must put back the saved pair, 5 with the last
        // colour.
        pick(box1, "6", other);
        tap(screen.findViewById(R.id.btn_cancel));
        assertEquals("5", box1.getText().toString());
        assertEquals(picked, (int) box1.getColor());

        // Box 1 now shows 5 with this colour, so the same pair on box 2 is refused: a toast
        // appears, the picker stays open and box 2 keeps its number 2.
        pick(box2, "5", picked);
        assertEquals(main.getString(R.string.choose_color_taken), ShadowToast.getTextOfLatestToast());
        assertTrue(latestDialog().isShowing());
        assertEquals("2", box2.getText().toString());
        // The refused pick leaves the dialog showing, so it is closed here before the test moves
        // on.
        latestDialog().dismiss();

        tap(main, R.id.tv_game);
        tap(main, R.id.cl_game2);
        // A game opened after the save must show the saved pair on its first box.
        ColorTextView gameBox = shown(main, R.id.content_container).getView().findViewById(R.id.tv_color_1);
        assertEquals("5", gameBox.getText().toString());
        assertEquals(picked, (int) gameBox.getColor());
    }

    @Test
    public void boxesStayEditableAfterTheProcessIsRestored() {
        // After the restore, one back press is made before the screen is read. The save must then
        // land in the ColorSettings2 record, and the right arrow must still switch to the
        // three-box screen.
        main = restoreAfterProcessDeath(controller).get();
        main.onBackPressed();
        View screen = shown(main, R.id.content_container).getView();
        int picked = main.getResources().getIntArray(R.array.choose_colors)[0];
        pick(screen.findViewById(R.id.tv_color_2), "4", picked);
        tap(screen.findViewById(R.id.btn_save));
        assertEquals(picked, savedFor(R.id.tv_color_2).getColor());
        tap(screen.findViewById(R.id.imv_arrow_right));
        assertEquals(3, boxCount(top().getView()));
    }

    @Test
    public void arrowsCycleThroughTwoThreeAndSevenColours() {
        // From two boxes the right arrow goes to 3, then 7, then back to 2, and the left arrow
        // runs the other way, 7, 3, 2, so both directions wrap.
        int[] right = {3, 7, 2};
        for (int boxes : right) {
            tap(top().getView().findViewById(R.id.imv_arrow_right));
            assertEquals(boxes, boxCount(top().getView()));
        }
        int[] left = {7, 3, 2};
        for (int boxes : left) {
            tap(top().getView().findViewById(R.id.imv_arrow_left));
            assertEquals(boxes, boxCount(top().getView()));
        }
    }

    /** Taps a box, types the number and taps the swatch of that colour in the picker. */
    private static void pick(ColorTextView box, String number, int colour) {
        tap(box);
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_number)).setText(number);
        ViewGroup swatches = dialog.findViewById(R.id.gl_colors);
        for (int i = 0; i < swatches.getChildCount(); i++) {
            View swatch = swatches.getChildAt(i);
            // setBackgroundColor gives each swatch a ColorDrawable, so its colour can be read back
            // to find the swatch to tap.
            if (((ColorDrawable) swatch.getBackground()).getColor() == colour) {
                swatch.performClick();
                idle();
                return;
            }
        }
        // Fails at once when the colour is not among the swatches, instead of leaving the box
        // unchanged.
        throw new AssertionError("No swatch of colour " + colour);
    }

    private static ColorContainerSetting savedFor(int viewId) {
        // Only the first ColorSettings2 record is searched, so this reads the two-colour settings;
        // it throws when no entry has the view id.
        for (ColorContainerSetting setting : App.getRealm().where(ColorSettings2.class).findFirst().getColorSettingsList()) {
            if (setting.getViewId() == viewId) {
                return setting;
            }
        }
        throw new AssertionError("Nothing saved for " + viewId);
    }

    private Fragment top() {
        // Screens switched by the arrows may sit in the nested setting container; when that
        // container holds nothing, the main content fragment is used.
        Fragment nested = shown(main, R.id.fl_setting_container);
        return nested != null ? nested : shown(main, R.id.content_container);
    }

    private static int boxCount(View screen) {
        int count = 0;
        // Counts how many ids from the start of BOXES the screen has. A three-box screen has
        // tv_color_1 to tv_color_3 and returns 3, and the count never exceeds 7.
        while (count < BOXES.length && screen.findViewById(BOXES[count]) != null) {
            count++;
        }
        return count;
    }
}

/*
 * Opens each settings dialog from the settings screen, changes its controls and confirms with OK.
 * It then checks the single GlobalSettings record in Realm and that the dialog opens again on the
 * saved choice. Dialogs are found with latestDialog after the clock moves on, and OK is pressed
 * through ok, which runs the posted work before anything is read. The shirt test also starts a
 * game and checks the card image. The sounds test reaches into the dialog fragment for its preview
 * player.
 */
package com.velrira.sysor.intuition;

import static com.velrira.sysor.intuition.Screens.idle;
import static com.velrira.sysor.intuition.Screens.latestDialog;
import static com.velrira.sysor.intuition.Screens.passTime;
import static com.velrira.sysor.intuition.Screens.shown;
import static com.velrira.sysor.intuition.Screens.startMain;
import static com.velrira.sysor.intuition.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.velrira.sysor.intuition.activities.MainActivity;
import com.velrira.sysor.intuition.dialogs.SoundsSettingDialog;
import com.velrira.sysor.intuition.models.GlobalSettings;
import com.velrira.sysor.intuition.utils.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogsTest {

    /**
     * Set by openSettings, which leaves the settings screen shown before each test.
     */
    private MainActivity main;

    @Before
    public void openSettings() {
        main = startMain();
        tap(main, R.id.tv_settings);
    }

    @Test
    public void chosenShirtIsSavedReopenedAndShownOnTheCard() {
        Dialog dialog = open(R.id.cl_shirt_of_card);
        // Index 0 is checked by default; index 2 saves "logo".
        assertTrue(radio(dialog, 0).isChecked());
        tap(radio(dialog, 2));
        ok(dialog);
        assertEquals("logo", settings().getShirtType());
        assertTrue(radio(open(R.id.cl_shirt_of_card), 2).isChecked());
        // Closed before the drawer is tapped, so the game opens with no dialog on top.
        latestDialog().dismiss();

        tap(main, R.id.tv_game);
        tap(main, R.id.cl_game3);
        ImageView card = shown(main, R.id.content_container).getView().findViewById(R.id.imv_card);
        // getCreatedFromResId shows which drawable resource the card was loaded from, so the saved
        // shirt reached the game.
        assertEquals(R.drawable.logo_card, shadowOf(card.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void answerTypeIsSavedAndNothingCheckedSavesNothing() {
        // The answer type dialog also uses the rg_shirts group, so radio works here as well.
        Dialog dialog = open(R.id.cl_game_type);
        assertTrue(radio(dialog, 0).isChecked());
        tap(radio(dialog, 1));
        ok(dialog);
        assertEquals("answer_after_PICK", settings().getAnswerType());

        dialog = open(R.id.cl_game_type);
        assertTrue(radio(dialog, 1).isChecked());
        ((RadioGroup) dialog.findViewById(R.id.rg_shirts)).clearCheck();
        ok(dialog);
        assertEquals("answer_after_PICK", settings().getAnswerType());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void latencyIsSavedAndReopenedOnItsPosition() {
        Dialog dialog = open(R.id.cl_latency_setting);
        SeekBar bar = dialog.findViewById(R.id.sb_latency);
        // Progress 1 is 0.5 + 1 × 0.5 = 1.0 s, and progress 3 gives 0.5 + 3 × 0.5 = 2.0 s.
        assertEquals(1, bar.getProgress());
        bar.setProgress(3);
        ok(dialog);
        assertEquals(2.0, settings().getLatency(), 0);
        assertEquals(3, ((SeekBar) open(R.id.cl_latency_setting).findViewById(R.id.sb_latency)).getProgress());
    }

    @Test
    public void soundChoicesAreSavedAndReopenedAndThePreviewIsReleasedOnClose() throws Exception {
        // Gives every sound a length of 250 ms and no preparation delay, so the shadow player can
        // prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        Dialog dialog = open(R.id.cl_sound_setting);
        assertEquals("Nice.mp3", spinner(dialog, R.id.spinner_right_sound).getSelectedItem());
        assertEquals("Mistake.mp3", spinner(dialog, R.id.spinner_wrong_sound).getSelectedItem());
        // Index 1 is Mistake.mp3 and index 0 is Nice.mp3, so this swaps the two defaults; they are
        // saved with a "sounds/" prefix.
        spinner(dialog, R.id.spinner_right_sound).setSelection(1);
        spinner(dialog, R.id.spinner_wrong_sound).setSelection(0);
        // The clock must move on before the preview starts playing.
        passTime(100);
        MediaPlayer preview = preview();
        assertTrue(preview.isPlaying());
        // Moves the clock to 300 ms in all, past the 250 ms given to each sound.
        passTime(200);
        // The first tap clears the sound checkbox and the second sets the wrong-answer vibration;
        // the right-answer vibration is not touched and stays off.
        tap(dialog.findViewById(R.id.chb_use_sound));
        tap(dialog.findViewById(R.id.chb_use_vibro_wrong));
        ok(dialog);
        // END is the state a MediaPlayer enters after release, so closing the dialog freed the
        // preview player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());

        GlobalSettings settings = settings();
        assertEquals("sounds/Mistake.mp3", settings.getRightSound());
        assertEquals("sounds/Nice.mp3", settings.getWrongSound());
        assertFalse(settings.isUseSounds());
        assertFalse(settings.isUseVibroRight());
        assertTrue(settings.isUseVibroWrong());

        dialog = open(R.id.cl_sound_setting);
        assertEquals("Mistake.mp3", spinner(dialog, R.id.spinner_right_sound).getSelectedItem());
        assertFalse(((CheckBox) dialog.findViewById(R.id.chb_use_sound)).isChecked());
        assertTrue(((CheckBox) dialog.findViewById(R.id.chb_use_vibro_wrong)).isChecked());
    }

    /**
     * The dialog shows only after the clock moves on, so latestDialog is read after passTime.
     */
    private Dialog open(int row) {
        tap(main, row);
        passTime(100);
        return latestDialog();
    }

    /** The player that the sounds dialog previews its choices with. */
    private MediaPlayer preview() throws ReflectiveOperationException {
        // The field is looked up by its name "mp" in the fragment tagged "dialog", so renaming
        // either one breaks this test at run time.
        Field player = SoundsSettingDialog.class.getDeclaredField("mp");
        player.setAccessible(true);
        return (MediaPlayer) player.get(main.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    /**
     * idle runs what the click posts, so the save and the dismiss are done before anything is
     * checked.
     */
    private static void ok(Dialog dialog) {
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    private static RadioButton radio(Dialog dialog, int index) {
        return (RadioButton) ((RadioGroup) dialog.findViewById(R.id.rg_shirts)).getChildAt(index);
    }

    private static Spinner spinner(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /**
     * Reads the first GlobalSettings record, the one the app saves into.
     */
    private static GlobalSettings settings() {
        return App.getRealm().where(GlobalSettings.class).findFirst();
    }
}

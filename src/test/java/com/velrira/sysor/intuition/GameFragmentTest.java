/*
 * Plays the colour games in MainActivity under Robolectric and checks what the game screen and
 * Realm show against counts the test keeps itself. answer taps one box and reads the revealed card
 * number to score the tap. It updates cards, rights and the run lists the way the game builds its
 * series, then moves time past the tap lock. play repeats answer until both outcomes have come up.
 * The tests then compare the action bar clock, counters, coefficients, series lists, table, graph
 * and stored GameSession with those fields.
 */
package com.velrira.sysor.intuition;

import static com.velrira.sysor.intuition.Screens.idle;
import static com.velrira.sysor.intuition.Screens.launchMain;
import static com.velrira.sysor.intuition.Screens.shown;
import static com.velrira.sysor.intuition.Screens.tap;
import static com.velrira.sysor.intuition.Screens.text;
import static com.velrira.sysor.intuition.Screens.passTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.velrira.sysor.intuition.activities.MainActivity;
import com.velrira.sysor.intuition.adapters.RightAnswersAdapter;
import com.velrira.sysor.intuition.adapters.WrongAnswersAdapter;
import com.velrira.sysor.intuition.fragmets.SelectGameFragment;
import com.velrira.sysor.intuition.models.GameSession;
import com.velrira.sysor.intuition.models.GlobalSettings;
import com.velrira.sysor.intuition.models.RightSeries;
import com.velrira.sysor.intuition.models.WrongSeries;
import com.velrira.sysor.intuition.utils.App;
import com.velrira.sysor.intuition.views.ColorTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View game;
    /**
     * cards, rights, lastRight and the run lists are the test's own tally of the current game;
     * they must be reset whenever a new game starts, as comingBackFromAnotherScreenStartsANewGame
     * does.
     */
    private int cards;
    private int rights;
    /**
     * Null until the first answer, so the first answer always starts a new run.
     */
    private Boolean lastRight;
    private final List<Integer> rightRuns = new ArrayList<>();
    private final List<Integer> wrongRuns = new ArrayList<>();

    @Test
    public void threeColourGameCountsAndStoresTheSession() {
        open(R.id.cl_game3);
        long started = SystemClock.uptimeMillis();
        // Right after opening, the clock already reads one second.
        assertEquals("00:00:01", main.getSupportActionBar().getTitle().toString());
        play(R.id.tv_color_1, R.id.tv_color_2, R.id.tv_color_3);

        // If the answers took 7700 ms in all, the clock reads 1 + 7 = 8 seconds, formatted as
        // 00:00:08.
        long seconds = 1 + (SystemClock.uptimeMillis() - started) / 1000;
        assertEquals(String.format("00:%02d:%02d", seconds / 60, seconds % 60),
                main.getSupportActionBar().getTitle().toString());
        assertEquals(String.valueOf(cards), text(game, R.id.tv_card_count));
        assertEquals(String.valueOf(rights), text(game, R.id.tv_right_count));
        // Percent uses integer division: 4 right of 7 cards gives 400 / 7 = 57, shown as 57%.
        assertEquals(rights * 100 / cards + "%", text(game, R.id.tv_intuit_count));
        // The coefficients are average run lengths: right runs of 2 and 1 give 1.5.
        assertEquals(average(rightRuns), number(R.id.tv_coef_right), 0.01);
        assertEquals(average(wrongRuns), number(R.id.tv_coef_wrong), 0.01);
        RecyclerView rightList = game.findViewById(R.id.rv_right_answers);
        RecyclerView wrongList = game.findViewById(R.id.rv_wrong_answers);
        assertEquals(rightRuns, rightCounts(((RightAnswersAdapter) rightList.getAdapter()).getList()));
        assertEquals(wrongRuns, wrongCounts(((WrongAnswersAdapter) wrongList.getAdapter()).getList()));

        main.onBackPressed();
        idle();
        List<GameSession> stored = App.getRealm().where(GameSession.class).findAll();
        assertEquals(1, stored.size());
        GameSession session = stored.get(0);
        assertEquals("game_type_3", session.getGameType());
        assertEquals(cards, session.getAllCardCount());
        assertEquals(rights, session.getRightCardCount());
        assertEquals(cards - rights, session.getWrongCardCount());
        assertEquals(rights * 100 / cards, session.getIntuitionPercent());
        assertStored(session);
    }

    @Test
    public void aGameSentToTheBackgroundGoesOnAsOneSessionWithOneTimer() {
        open(R.id.cl_game3);
        play(R.id.tv_color_1, R.id.tv_color_2, R.id.tv_color_3);
        // Pause and resume must keep the same game and the same clock: after 2500 ms more, the
        // clock must show exactly 2 more seconds, not a faster or restarted count.
        controller.pause().resume();
        idle();
        int shown = seconds();
        passTime(2500);
        assertEquals(shown + 2, seconds());

        // An answer after the resume still counts toward the same card total, and the one stored
        // session must hold the answers from both sides of the pause.
        answer(R.id.tv_color_1);
        assertEquals(String.valueOf(cards), text(game, R.id.tv_card_count));
        main.onBackPressed();
        idle();
        List<GameSession> stored = App.getRealm().where(GameSession.class).findAll();
        assertEquals(1, stored.size());
        assertStored(stored.get(0));
    }

    @Test
    public void comingBackFromAnotherScreenStartsANewGame() {
        open(R.id.cl_game3);
        play(R.id.tv_color_1, R.id.tv_color_2, R.id.tv_color_3);
        int firstCards = cards;
        // Leaving for the statistics screen and coming back must start a fresh game, so the test's
        // tally is cleared to match.
        tap(main, R.id.tv_stats);
        main.onBackPressed();
        idle();
        game = shown(main, R.id.content_container).getView();
        cards = 0;
        rights = 0;
        lastRight = null;
        rightRuns.clear();
        wrongRuns.clear();
        play(R.id.tv_color_1, R.id.tv_color_2, R.id.tv_color_3);

        main.onBackPressed();
        idle();
        List<GameSession> stored = App.getRealm().where(GameSession.class).findAll();
        // Two sessions are stored: the first with the cards played before leaving, the second
        // matching the fresh tally.
        assertEquals(2, stored.size());
        assertEquals(firstCards, stored.get(0).getAllCardCount());
        assertStored(stored.get(1));
    }

    @Test
    public void leavingWhileTheCardIsShownIsSafe() {
        // The shirt type is changed in a write transaction before the game opens, so the game
        // starts with it.
        App.getRealm().beginTransaction();
        App.getRealm().where(GlobalSettings.class).findFirst().setShirtType("tree");
        App.getRealm().commitTransaction();
        open(R.id.cl_game3);
        // The click starts the card reveal. Leaving at once and passing 2000 ms must leave the
        // game selector shown, without the pending reveal throwing or bringing the game back.
        game.findViewById(R.id.tv_color_1).performClick();
        main.onBackPressed();
        passTime(2000);
        assertTrue(shown(main, R.id.content_container) instanceof SelectGameFragment);
    }

    @Test
    public void tableAndGraphShowThisGame() {
        open(R.id.cl_game3);
        play(R.id.tv_color_1, R.id.tv_color_2);

        tap(game.findViewById(R.id.btn_tab));
        View table = shown(main, R.id.fl_game_container).getView();
        assertEquals(String.valueOf(cards), text(table, R.id.tv_card_count));
        assertEquals(String.valueOf(rights), text(table, R.id.tv_right_count));
        assertEquals(rights * 100 / cards + "%", text(table, R.id.tv_intuit_count));
        // The table opened from inside a game hides its graph button, unlike the detail screen in
        // GlobalStatsFragmentTest.
        assertEquals(View.INVISIBLE, table.findViewById(R.id.btn_schedule).getVisibility());
        main.onBackPressed();
        idle();

        tap(game.findViewById(R.id.btn_schedule));
        LineChart chart = shown(main, R.id.fl_game_container).getView().findViewById(R.id.line_chart);
        List<Entry> score = chart.getData().getDataSets().get(0).getEntries();
        // The graph has one point for each run plus a starting point: right runs [2, 1] and a
        // wrong run [1] give 4 points.
        assertEquals(1 + rightRuns.size() + wrongRuns.size(), score.size());
        // The last point is the right count minus the wrong count: 3 right and 1 wrong end at 2.
        assertEquals(rights - (cards - rights), score.get(score.size() - 1).getY(), 0);
    }

    @Test
    public void eyeShowsBlindCopiesThatScoreLikeTheirBoxesAndHintToggles() {
        open(R.id.cl_game2);
        // The eye and hint icons come from the activity, but the views they switch are inside the
        // game fragment.
        ImageView eye = main.getEyeIcon();
        View copies = game.findViewById(R.id.ll_blind_mode_container);
        assertEquals(View.VISIBLE, eye.getVisibility());
        // The first tap shows the blind copies and sets the open-eye drawable; the second tap
        // hides them and sets the closed-eye one.
        tap(eye);
        assertEquals(View.VISIBLE, copies.getVisibility());
        assertEquals(R.drawable.ic_visibility, shadowOf(eye.getDrawable()).getCreatedFromResId());

        // Answers given on the blind copies must be counted like taps on the boxes they copy.
        play(R.id.tv_color_1_blind_mode, R.id.tv_color_2_blind_mode);
        assertEquals(String.valueOf(cards), text(game, R.id.tv_card_count));
        assertEquals(String.valueOf(rights), text(game, R.id.tv_right_count));
        tap(eye);
        assertEquals(View.GONE, copies.getVisibility());
        assertEquals(R.drawable.ic_visibility_off, shadowOf(eye.getDrawable()).getCreatedFromResId());

        View hint = game.findViewById(R.id.cl_game_hint);
        tap(main.getHintIcon());
        assertEquals(View.VISIBLE, hint.getVisibility());
        tap(main.getHintIcon());
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void sevenColourGameDrawsAmongSevenDistinctBoxes() {
        open(R.id.cl_game7);
        int[] boxes = {R.id.tv_color_1, R.id.tv_color_2, R.id.tv_color_3, R.id.tv_color_4,
                R.id.tv_color_5, R.id.tv_color_6, R.id.tv_color_7};
        // Each box is keyed by colour and number together; seven distinct keys mean no two boxes
        // show the same pair.
        Set<String> faces = new HashSet<>();
        for (int id : boxes) {
            ColorTextView box = game.findViewById(id);
            faces.add(box.getColor() + "/" + box.getText());
        }
        assertEquals(7, faces.size());
        answer(R.id.tv_color_7);
        assertEquals("1", text(game, R.id.tv_card_count));
        assertEquals(String.valueOf(rights), text(game, R.id.tv_right_count));
    }

    private void open(int tile) {
        controller = launchMain();
        main = controller.get();
        tap(main, tile);
        game = shown(main, R.id.content_container).getView();
    }

    /** Plays at least six cards, and on until both a right and a wrong answer have come up. */
    private void play(int... boxes) {
        // Boxes are tapped in turn by i % boxes.length. The loop stops once at least six cards are
        // played and both run lists are non-empty; the cap of 200 answers keeps it finite if one
        // outcome never comes up.
        for (int i = 0; i < 200 && (cards < 6 || rightRuns.isEmpty() || wrongRuns.isEmpty()); i++) {
            answer(boxes[i % boxes.length]);
        }
    }

    /** Taps a box, scores it against the card that the game reveals, and waits out the latency. */
    private void answer(int boxId) {
        TextView box = game.findViewById(boxId);
        box.performClick();
        // The card number shown after the tap is compared as text with the box's number.
        boolean right = text(game, R.id.tv_card_number).equals(box.getText().toString());
        cards++;
        rights += right ? 1 : 0;
        List<Integer> runs = right ? rightRuns : wrongRuns;
        // The same outcome as last time lengthens the latest run; a change starts a new run of 1.
        // For right, right, wrong, right the lists end as [2, 1] and [1].
        if (lastRight != null && lastRight == right) {
            runs.set(runs.size() - 1, runs.get(runs.size() - 1) + 1);
        } else {
            runs.add(1);
        }
        lastRight = right;
        // The box must still be locked 900 ms after the tap and must be clickable again by 1100
        // ms.
        passTime(900);
        assertFalse(box.isClickable());
        passTime(200);
        assertTrue(box.isClickable());
    }

    private void assertStored(GameSession session) {
        assertEquals(cards, session.getAllCardCount());
        assertEquals(rights, session.getRightCardCount());
        assertEquals(rightRuns, rightCounts(session.getRightSeriesList()));
        assertEquals(wrongRuns, wrongCounts(session.getWrongSeriesList()));
    }

    /** The game clock in the action bar, in seconds. */
    private int seconds() {
        String[] clock = main.getSupportActionBar().getTitle().toString().split(":");
        // Converts hh:mm:ss to seconds: 00:01:05 gives 60 + 5 = 65.
        return Integer.parseInt(clock[0]) * 3600 + Integer.parseInt(clock[1]) * 60 + Integer.parseInt(clock[2]);
    }

    private double number(int id) {
        // A decimal comma is turned into a point, so locales that write 1,5 still parse.
        return Double.parseDouble(text(game, id).replace(",", "."));
    }

    private static double average(List<Integer> runs) {
        int sum = 0;
        for (int run : runs) {
            sum += run;
        }
        // An empty list gives 0 / 0, which is NaN, so play must have produced at least one run of
        // each kind before this is used.
        return (double) sum / runs.size();
    }

    private static List<Integer> rightCounts(List<RightSeries> series) {
        List<Integer> counts = new ArrayList<>();
        for (RightSeries s : series) {
            counts.add(s.getCountAnswers());
        }
        return counts;
    }

    private static List<Integer> wrongCounts(List<WrongSeries> series) {
        List<Integer> counts = new ArrayList<>();
        for (WrongSeries s : series) {
            counts.add(s.getCountAnswers());
        }
        return counts;
    }
}

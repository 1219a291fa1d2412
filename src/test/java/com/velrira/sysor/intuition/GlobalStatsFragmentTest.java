/*
 * Stores two finished games in Realm, opens the statistics screen of MainActivity under
 * Robolectric and checks the listed rows and the detail and graph screens they open. It also
 * checks that those screens come back after a process restore, and that deletion through
 * DeleteDialog happens only on confirm. The default time zone is set to UTC for each test and put
 * back afterwards, so the date and start-time texts do not depend on the machine.
 */
package com.velrira.sysor.intuition;

import static com.velrira.sysor.intuition.Screens.idle;
import static com.velrira.sysor.intuition.Screens.launchMain;
import static com.velrira.sysor.intuition.Screens.latestDialog;
import static com.velrira.sysor.intuition.Screens.passTime;
import static com.velrira.sysor.intuition.Screens.restoreAfterProcessDeath;
import static com.velrira.sysor.intuition.Screens.shown;
import static com.velrira.sysor.intuition.Screens.tap;
import static com.velrira.sysor.intuition.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.velrira.sysor.intuition.activities.MainActivity;
import com.velrira.sysor.intuition.fragmets.DetailStatsFragment;
import com.velrira.sysor.intuition.fragmets.GraphsFragment;
import com.velrira.sysor.intuition.models.GameSession;
import com.velrira.sysor.intuition.models.RightSeries;
import com.velrira.sysor.intuition.models.WrongSeries;
import com.velrira.sysor.intuition.utils.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.TimeZone;

import io.realm.RealmList;

@RunWith(RobolectricTestRunner.class)
public class GlobalStatsFragmentTest {

    // 17/12/26 14:30 UTC.
    private static final long FIRST_START = 1797517800000L;

    /**
     * Saved in openStatistics and put back in restoreTimeZone, because TimeZone.setDefault changes
     * the whole JVM for later tests.
     */
    private TimeZone timeZone;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openStatistics() {
        timeZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The first game lasts 95 s with 3 right and 2 wrong; the second starts an hour later and
        // lasts 30 s with 1 and 1. The two rows therefore differ in card count, 5 against 2.
        store(game(FIRST_START, 95_000, "game_type_3", 3, 2));
        store(game(FIRST_START + 3_600_000, 30_000, "game_type_7", 1, 1));
        controller = launchMain();
        main = controller.get();
        tap(main, R.id.tv_stats);
        passTime(100);
        list = main.findViewById(R.id.rv_stats_global);
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void storedGamesAreListedAndOpenTheirDetailsAndGraph() {
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows are told apart by card count; 5 picks the three-colour game.
        View row = row("5");
        // 95 s shows as 00:02, 3/2 comes from its single right series and single wrong series, and
        // 3 * 100 / 5 gives 60%.
        assertEquals(Arrays.asList("17/12/26", "14:30", "3", "00:02", "3/2", "60%", "5"), Arrays.asList(
                text(row, R.id.tv_date), text(row, R.id.tv_start_time), text(row, R.id.tv_type),
                text(row, R.id.tv_time), text(row, R.id.tv_max), text(row, R.id.tv_percent),
                text(row, R.id.tv_sum_count)));

        tap(row);
        DetailStatsFragment details = (DetailStatsFragment) shown(main, R.id.content_container);
        assertEquals("5", text(details.getView(), R.id.tv_card_count));
        View graphButton = details.getView().findViewById(R.id.btn_schedule);
        // On the detail screen opened from statistics, the graph button is visible.
        assertEquals(View.VISIBLE, graphButton.getVisibility());
        tap(graphButton);
        assertTrue(shown(main, R.id.content_container) instanceof GraphsFragment);
    }

    @Test
    public void detailsAndGraphComeBackAfterTheProcessIsRestored() {
        tap(row("5"));
        // Each restore is followed by one back press before the screen is read; the details must
        // still show 5 cards and the graph button.
        controller = restoreAfterProcessDeath(controller);
        main = controller.get();
        main.onBackPressed();
        View details = shown(main, R.id.content_container).getView();
        assertEquals("5", text(details, R.id.tv_card_count));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_schedule).getVisibility());

        tap(details.findViewById(R.id.btn_schedule));
        main = restoreAfterProcessDeath(controller).get();
        main.onBackPressed();
        LineChart chart = shown(main, R.id.content_container).getView().findViewById(R.id.line_chart);
        // Three points: one starting point plus one each for the single right series and the
        // single wrong series.
        assertEquals(3, chart.getData().getDataSets().get(0).getEntries().size());
    }

    @Test
    public void deleteDialogRemovesTheGameOnlyOnConfirm() {
        // Cancel keeps both games, in Realm and in the list.
        answerDeleteDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, App.getRealm().where(GameSession.class).findAll().size());
        assertEquals(2, list.getAdapter().getItemCount());

        answerDeleteDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, App.getRealm().where(GameSession.class).findAll().size());
        // Confirm deletes the 5-card game, leaving the one that started an hour later.
        assertEquals(FIRST_START + 3_600_000, App.getRealm().where(GameSession.class).findFirst().getStartTime());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private void answerDeleteDialog(int button) {
        // A long press on the 5-card row opens the delete dialog, and the chosen button is then
        // pressed on it.
        row("5").performLongClick();
        idle();
        ((AlertDialog) latestDialog()).getButton(button).performClick();
        passTime(100);
    }

    private View row(String cardCount) {
        // Only rows currently laid out are searched; an AssertionError is thrown when none shows
        // the count.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_sum_count).equals(cardCount)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row with " + cardCount + " cards");
    }

    private static GameSession game(long start, long length, String type, int right, int wrong) {
        GameSession session = new GameSession();
        session.setStartTime(start);
        session.setEndTime(start + length);
        session.setGameType(type);
        session.setAllCardCount(right + wrong);
        session.setRightCardCount(right);
        // Integer division, so right + wrong must be above zero; 3 right of 5 gives 60.
        session.setIntuitionPercent(right * 100 / (right + wrong));
        // One right series and one wrong series hold the whole counts, so the longest runs equal
        // the right and wrong counts.
        RealmList<RightSeries> rights = new RealmList<>();
        RightSeries rightSeries = new RightSeries();
        rightSeries.setCountAnswers(right);
        rights.add(rightSeries);
        RealmList<WrongSeries> wrongs = new RealmList<>();
        WrongSeries wrongSeries = new WrongSeries();
        wrongSeries.setCountAnswers(wrong);
        wrongs.add(wrongSeries);
        session.setRightSeriesList(rights);
        session.setWrongSeriesList(wrongs);
        return session;
    }

    private static void store(GameSession session) {
        // Realm allows writes only inside a transaction, so the insert is wrapped in begin and
        // commit.
        App.getRealm().beginTransaction();
        App.getRealm().insertOrUpdate(session);
        App.getRealm().commitTransaction();
    }
}

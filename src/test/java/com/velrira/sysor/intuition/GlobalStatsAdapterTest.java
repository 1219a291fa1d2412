/*
 * Binds two GameSession rows built by Series.game straight into a GlobalStatsAdapter and checks
 * the longest-series, time and type texts of each row.
 */
package com.velrira.sysor.intuition;

import static com.velrira.sysor.intuition.Screens.row;
import static com.velrira.sysor.intuition.Screens.text;
import static com.velrira.sysor.intuition.Series.game;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velrira.sysor.intuition.adapters.GlobalStatsAdapter;
import com.velrira.sysor.intuition.models.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import io.realm.RealmList;

@RunWith(RobolectricTestRunner.class)
public class GlobalStatsAdapterTest {

    @Test
    public void rowShowsLongestSeriesRoundedTimeAndTypeDigit() {
        GameSession longer = game(
                new long[][]{{0, 1, 2}, {0, 1, 5}, {0, 1, 1}},
                new long[][]{{0, 1, 3}, {0, 1, 1}});
        longer.setGameType("game_type_7");
        longer.setEndTime(91_000);
        // This session has no right series at all, so its row must show 0 for the right side.
        GameSession shorter = game(new long[][]{}, new long[][]{{0, 1, 4}});
        shorter.setGameType("game_type_2");
        shorter.setEndTime(3_690_000);

        // The adapter is built with null constructor arguments and an empty RealmList, then
        // filled, so binding a row here uses only the session list.
        GlobalStatsAdapter adapter = new GlobalStatsAdapter(null, null);
        adapter.setGameSessionList(new RealmList<GameSession>());
        adapter.getGameSessionList().addAll(Arrays.asList(longer, shorter));

        View first = row(adapter, 0);
        // tv_max pairs the largest right value, 5 of 2, 5 and 1, with the largest wrong value, 3
        // of 3 and 1. tv_type is the digit at the end of game_type_7.
        assertEquals(Arrays.asList("5/3", "00:02", "7"),
                Arrays.asList(text(first, R.id.tv_max), text(first, R.id.tv_time), text(first, R.id.tv_type)));
        View second = row(adapter, 1);
        assertEquals(Arrays.asList("0/4", "01:01", "2"),
                Arrays.asList(text(second, R.id.tv_max), text(second, R.id.tv_time), text(second, R.id.tv_type)));
    }
}

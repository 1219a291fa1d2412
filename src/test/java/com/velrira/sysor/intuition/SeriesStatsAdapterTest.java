/*
 * Checks SeriesStatsAdapter on a game with three right and two wrong series. Row 0 holds the two
 * averages and the game's length, and each later row counts the series of one length with their
 * summed time. Here there are four rows, one more than the longest series, which has 3 answers.
 */
package com.velrira.sysor.intuition;

import static com.velrira.sysor.intuition.Screens.row;
import static com.velrira.sysor.intuition.Screens.text;
import static com.velrira.sysor.intuition.Series.game;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.velrira.sysor.intuition.adapters.SeriesStatsAdapter;
import com.velrira.sysor.intuition.models.GameSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeriesStatsAdapterTest {

    @Test
    public void seriesAreGroupedByLengthUnderTheAverages() {
        GameSession session = game(
                new long[][]{{0, 3000, 2}, {5000, 6000, 1}, {8000, 13000, 2}},
                new long[][]{{3000, 5000, 1}, {6000, 10000, 3}});
        // 5/3 is shown as "1.67" and 2 as "2.00", with two decimals.
        session.setCoefRight(5 / 3.0);
        session.setCoefWrong(2);
        session.setStartTime(0);
        // 3,725,000 ms is 3725 s, which is 1 h 2 min 5 s, so the first row shows "01:02:05".
        session.setEndTime(3_725_000);
        SeriesStatsAdapter adapter = new SeriesStatsAdapter(session);

        assertEquals(4, adapter.getItemCount());
        View averages = row(adapter, 0);
        assertEquals(Arrays.asList("1.67", "2.00", "01:02:05"), Arrays.asList(
                text(averages, R.id.tv_right_middle_count), text(averages, R.id.tv_wrong_middle_count),
                text(averages, R.id.tv_all_time)));
        // Length 1: the right series 5000–6000 (1 s) and the wrong series 3000–5000 (2 s).
        assertEquals(Arrays.asList("1", "1", "00:01", "1", "00:02"), cells(row(adapter, 1)));
        // Length 2: the rights 0–3000 and 8000–13000 sum to 3 + 5 = 8 s. With no wrong series of
        // this length, its time cell stays empty instead of showing 00:00.
        assertEquals(Arrays.asList("2", "2", "00:08", "0", ""), cells(row(adapter, 2)));
        // Length 3: only the wrong series 6000–10000, 4 s.
        assertEquals(Arrays.asList("3", "0", "", "1", "00:04"), cells(row(adapter, 3)));
    }

    /**
     * The cells in the row's order: length, right count and time, wrong count and time.
     */
    private static List<String> cells(View row) {
        return Arrays.asList(text(row, R.id.tv_series), text(row, R.id.tv_right_count),
                text(row, R.id.tv_right_time), text(row, R.id.tv_wrong_count), text(row, R.id.tv_wrong_time));
    }
}

/*
 * Checks the line that GraphsFragment draws for a game. Each test builds a session with
 * Series.game, shows the fragment in the main activity and reads the chart's first data set back
 * as "x:y" strings. The expected points show that right and wrong series are merged by start time
 * rather than list order, and that the score may go below zero.
 */
package com.velrira.sysor.intuition;

import static com.velrira.sysor.intuition.Screens.startMain;
import static com.velrira.sysor.intuition.Series.game;
import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.velrira.sysor.intuition.activities.MainActivity;
import com.velrira.sysor.intuition.fragmets.GraphsFragment;
import com.velrira.sysor.intuition.models.GameSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The running score: each right series adds its answers, each wrong one takes them off, over the
 * summed time of the series.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphsFragmentTest {

    /**
     * A fresh activity for each test, set in start.
     */
    private MainActivity main;

    @Before
    public void start() {
        main = startMain();
    }

    @Test
    public void rightSeriesFirst() {
        // Traced: right 0–2000 with 3 answers gives 2000:3, wrong 2000–3500 with 1 gives 3500:2,
        // right 3500–4500 with 2 gives 4500:4.
        assertEquals(Arrays.asList("0:0", "2000:3", "3500:2", "4500:4"), score(game(
                new long[][]{{0, 2000, 3}, {3500, 4500, 2}},
                new long[][]{{2000, 3500, 1}})));
        // Two wrong series in a row keep subtracting: 2 − 1 − 2 gives −1 at 1000 + 500 + 1000 =
        // 2500 ms.
        assertEquals(Arrays.asList("0:0", "1000:2", "1500:1", "2500:-1"), score(game(
                new long[][]{{0, 1000, 2}},
                new long[][]{{1000, 1500, 1}, {1500, 2500, 2}})));
    }

    @Test
    public void wrongSeriesFirst() {
        // The wrong list holds the earliest series, so the line first drops to −2 at 1000 ms,
        // although the rights are passed first.
        assertEquals(Arrays.asList("0:0", "1000:-2", "1500:-1", "2200:-2"), score(game(
                new long[][]{{1000, 1500, 1}},
                new long[][]{{0, 1000, 2}, {1500, 2200, 1}})));
        assertEquals(Arrays.asList("0:0", "1000:-1", "2000:1", "2500:2"), score(game(
                new long[][]{{1000, 2000, 2}, {2000, 2500, 1}},
                new long[][]{{0, 1000, 1}})));
    }

    @Test
    public void withAnEmptyListTheOtherMakesTheLine() {
        // The line always starts at 0:0, so a single series gives two points.
        assertEquals(Arrays.asList("0:0", "1000:4"), score(game(new long[][]{{0, 1000, 4}}, new long[][]{})));
    }

    /**
     * commitNow builds the fragment's view at once, so the chart can be read on the next line; the
     * casts drop any fraction of x or y.
     */
    private List<String> score(GameSession session) {
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, GraphsFragment.newInstance(session)).commitNow();
        LineChart chart = main.findViewById(R.id.line_chart);
        List<String> points = new ArrayList<>();
        for (Entry entry : chart.getData().getDataSets().get(0).getEntries()) {
            points.add((int) entry.getX() + ":" + (int) entry.getY());
        }
        return points;
    }
}

/*
 * Builds GameSession objects with plain constructors, outside any Realm, so the tests need no
 * transaction. Each row of rights or wrongs becomes one series, added in array order.
 */
package com.velrira.sysor.intuition;

import com.velrira.sysor.intuition.models.GameSession;
import com.velrira.sysor.intuition.models.RightSeries;
import com.velrira.sysor.intuition.models.WrongSeries;

import io.realm.RealmList;

/**
 * Builds games for the rule tests: each series is {start time, end time, answers}.
 */
final class Series {

    private Series() {
    }

    static GameSession game(long[][] rights, long[][] wrongs) {
        GameSession session = new GameSession();
        RealmList<RightSeries> rightList = new RealmList<>();
        // Each row needs at least three values. The answer count is narrowed from long to int, so
        // values outside the int range wrap.
        for (long[] s : rights) {
            RightSeries series = new RightSeries();
            series.setStartTime(s[0]);
            series.setEndTime(s[1]);
            series.setCountAnswers((int) s[2]);
            rightList.add(series);
        }
        RealmList<WrongSeries> wrongList = new RealmList<>();
        for (long[] s : wrongs) {
            WrongSeries series = new WrongSeries();
            series.setStartTime(s[0]);
            series.setEndTime(s[1]);
            series.setCountAnswers((int) s[2]);
            wrongList.add(series);
        }
        // Both lists are set even when empty, so the code under test gets an empty list rather
        // than none.
        session.setRightSeriesList(rightList);
        session.setWrongSeriesList(wrongList);
        return session;
    }
}

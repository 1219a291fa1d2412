/*
 * Persistent Realm model for one series recorded in WrongSeries, with the same shape as
 * RightSeries. It holds an answer count and start and end times, and getWastedTime gives their
 * difference. All three values are set to zero in the constructor once any proxy context is
 * injected.
 */
package com.velrira.sysor.intuition.models;

import io.realm.RealmObject;
import io.realm.com_velrira_sysor_intuition_models_WrongSeriesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class WrongSeries extends RealmObject
        implements com_velrira_sysor_intuition_models_WrongSeriesRealmProxyInterface {
    private long startTime;
    private long endTime;
    private int countAnswers;

    public WrongSeries(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Explicit zeros mean a new series reports a count of 0 and a length of 0. If only
        // startTime is filled in, the length is negative until endTime follows.
        realmSet$countAnswers(0);
        realmSet$startTime(0L);
        realmSet$endTime(0L);
    }

    public long getEndTime() {
        return realmGet$endTime();
    }

    public void setEndTime(long endTime) {
        realmSet$endTime(endTime);
    }

    public int getCountAnswers() {
        return realmGet$countAnswers();
    }

    public void setCountAnswers(int countAnswers) {
        realmSet$countAnswers(countAnswers);
    }

    public long getStartTime() {
        return realmGet$startTime();
    }

    public void setStartTime(long startTime) {
        realmSet$startTime(startTime);
    }

    /**
     * Recomputed from the two stored times on every call. For example, start 500 and end 1300 give
     * 800. The result is negative whenever endTime is less than startTime, since nothing here
     * orders the two.
     */
    public long getWastedTime(){
        return getEndTime() - getStartTime();
    }

    @Override
    public int realmGet$countAnswers() {
        return countAnswers;
    }

    @Override
    public long realmGet$endTime() {
        return endTime;
    }

    @Override
    public long realmGet$startTime() {
        return startTime;
    }

    @Override
    public void realmSet$countAnswers(int countAnswers) {
        this.countAnswers = countAnswers;
    }

    @Override
    public void realmSet$endTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public void realmSet$startTime(long startTime) {
        this.startTime = startTime;
    }
}

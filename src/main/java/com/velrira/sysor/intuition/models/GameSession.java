/*
 * Persistent Realm model for one game session. It holds start and end times, a game type string,
 * two coefficients, card counts, an intuition percentage, and lists of RightSeries and WrongSeries
 * runs. Every value is stored exactly as set, and the only derived value is getWastedTime. The
 * no-argument constructor assigns nothing, so numbers start at zero and gameType and both lists
 * start at null. All public accessors go through realmGet$/realmSet$, so a proxy override of those
 * methods controls storage.
 */
package com.velrira.sysor.intuition.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_velrira_sysor_intuition_models_GameSessionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class GameSession extends RealmObject
        implements com_velrira_sysor_intuition_models_GameSessionRealmProxyInterface {
    /**
     * The two coefficients are plain doubles. No code here relates them to each other or to the
     * card counts.
     */
    private double coefRight;
    private double coefWrong;
    private long startTime;
    private long endTime;
    private String gameType;
    /**
     * Both series lists are left null by the constructor, so a caller must set a list before
     * adding runs to it through its getter.
     */
    private RealmList<RightSeries> rightSeriesList;
    private RealmList<WrongSeries> wrongSeriesList;
    /**
     * Nothing here keeps allCardCount equal to rightCardCount plus wrongCardCount, or derives
     * intuitionPercent from them. Each count is stored as given.
     */
    private int allCardCount;
    private int rightCardCount;
    private int wrongCardCount;
    private int intuitionPercent;

    public GameSession(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public double getCoefRight() {
        return realmGet$coefRight();
    }

    public void setCoefRight(double coefRight) {
        realmSet$coefRight(coefRight);
    }

    public double getCoefWrong() {
        return realmGet$coefWrong();
    }

    public void setCoefWrong(double coefWrong) {
        realmSet$coefWrong(coefWrong);
    }

    /**
     * Computed on every call from the stored times rather than stored itself. For example, start
     * 1000 and end 4500 give 3500, in whatever unit both times share. While endTime is still at
     * its zero default, the result is the negative of startTime.
     */
    public long getWastedTime(){
        return getEndTime() - getStartTime();
    }

    public long getStartTime() {
        return realmGet$startTime();
    }

    public void setStartTime(long startTime) {
        realmSet$startTime(startTime);
    }

    public long getEndTime() {
        return realmGet$endTime();
    }

    public void setEndTime(long endTime) {
        realmSet$endTime(endTime);
    }

    public String getGameType() {
        return realmGet$gameType();
    }

    public void setGameType(String gameType) {
        realmSet$gameType(gameType);
    }

    public RealmList<RightSeries> getRightSeriesList() {
        return realmGet$rightSeriesList();
    }

    public void setRightSeriesList(RealmList<RightSeries> rightSeriesList) {
        realmSet$rightSeriesList(rightSeriesList);
    }

    public RealmList<WrongSeries> getWrongSeriesList() {
        return realmGet$wrongSeriesList();
    }

    public void setWrongSeriesList(RealmList<WrongSeries> wrongSeriesList) {
        realmSet$wrongSeriesList(wrongSeriesList);
    }

    public int getAllCardCount() {
        return realmGet$allCardCount();
    }

    public void setAllCardCount(int allCardCount) {
        realmSet$allCardCount(allCardCount);
    }

    public int getRightCardCount() {
        return realmGet$rightCardCount();
    }

    public void setRightCardCount(int rightCardCount) {
        realmSet$rightCardCount(rightCardCount);
    }

    public int getWrongCardCount() {
        return realmGet$wrongCardCount();
    }

    public void setWrongCardCount(int wrongCardCount) {
        realmSet$wrongCardCount(wrongCardCount);
    }

    /**
     * Stored as a plain int with no range check, so nothing here limits it to 0 through 100.
     */
    public int getIntuitionPercent() {
        return realmGet$intuitionPercent();
    }

    public void setIntuitionPercent(int intuitionPercent) {
        realmSet$intuitionPercent(intuitionPercent);
    }

    /**
     * The realmGet$ and realmSet$ methods below are the only code that reads or writes the fields;
     * every public accessor above delegates to them.
     */
    @Override
    public int realmGet$allCardCount() {
        return allCardCount;
    }

    @Override
    public double realmGet$coefRight() {
        return coefRight;
    }

    @Override
    public double realmGet$coefWrong() {
        return coefWrong;
    }

    @Override
    public long realmGet$endTime() {
        return endTime;
    }

    @Override
    public String realmGet$gameType() {
        return gameType;
    }

    @Override
    public int realmGet$intuitionPercent() {
        return intuitionPercent;
    }

    @Override
    public int realmGet$rightCardCount() {
        return rightCardCount;
    }

    @Override
    public RealmList realmGet$rightSeriesList() {
        return rightSeriesList;
    }

    @Override
    public long realmGet$startTime() {
        return startTime;
    }

    @Override
    public int realmGet$wrongCardCount() {
        return wrongCardCount;
    }

    @Override
    public RealmList realmGet$wrongSeriesList() {
        return wrongSeriesList;
    }

    @Override
    public void realmSet$allCardCount(int allCardCount) {
        this.allCardCount = allCardCount;
    }

    @Override
    public void realmSet$coefRight(double coefRight) {
        this.coefRight = coefRight;
    }

    @Override
    public void realmSet$coefWrong(double coefWrong) {
        this.coefWrong = coefWrong;
    }

    @Override
    public void realmSet$endTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public void realmSet$gameType(String gameType) {
        this.gameType = gameType;
    }

    @Override
    public void realmSet$intuitionPercent(int intuitionPercent) {
        this.intuitionPercent = intuitionPercent;
    }

    @Override
    public void realmSet$rightCardCount(int rightCardCount) {
        this.rightCardCount = rightCardCount;
    }

    @Override
    public void realmSet$rightSeriesList(RealmList rightSeriesList) {
        this.rightSeriesList = rightSeriesList;
    }

    @Override
    public void realmSet$startTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void realmSet$wrongCardCount(int wrongCardCount) {
        this.wrongCardCount = wrongCardCount;
    }

    @Override
    public void realmSet$wrongSeriesList(RealmList wrongSeriesList) {
        this.wrongSeriesList = wrongSeriesList;
    }
}

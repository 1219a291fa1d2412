/*
 * Persistent Realm model for app-wide preferences. It holds a shirt type and an answer type, an
 * entry counter, a latency value, a sound switch with right and wrong sound names, and separate
 * vibration switches for right and wrong answers. String constants give the expected shirt and
 * answer values, but the setters store any string unchecked. Public accessors go through
 * realmGet$/realmSet$, which a proxy subclass can override.
 */
package com.velrira.sysor.intuition.models;

import io.realm.RealmObject;
import io.realm.com_velrira_sysor_intuition_models_GlobalSettingsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class GlobalSettings extends RealmObject
        implements com_velrira_sysor_intuition_models_GlobalSettingsRealmProxyInterface {
    private String shirtType;
    private String answerType;
    /**
     * No method here increments this counter; it changes only through setCountOfEntries.
     */
    private int countOfEntries;
    private double latency;
    private boolean useSounds;
    private String rightSound;
    private String wrongSound;
    private boolean useVibroRight;
    private boolean useVibroWrong;


    /**
     * Being static, these constants are not part of each object's stored state and have no
     * realmGet$/realmSet$ accessors. They are the values expected in shirtType.
     */
    public static final String SHIRT_TYPE_GIRL = "girl";
    public static final String SHIRT_TYPE_LOGO = "logo";
    public static final String SHIRT_TYPE_TREE = "tree";

    /**
     * The expected values for answerType. setAnswerType does not reject other strings.
     */
    public static final String ANSWER_BEFORE_PICK = "answer_before_PICK";
    public static final String ANSWER_AFTER_PICK = "answer_after_PICK";

    /**
     * Only countOfEntries gets an explicit default. The strings stay null, the booleans false and
     * latency 0.0 until set, so readers of shirtType, answerType or either sound name must handle
     * null.
     */
    public GlobalSettings(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$countOfEntries(0);
    }

    public int getCountOfEntries() {
        return realmGet$countOfEntries();
    }

    public void setCountOfEntries(int countOfEntries) {
        realmSet$countOfEntries(countOfEntries);
    }

    public String getShirtType() {
        return realmGet$shirtType();
    }

    public void setShirtType(String shirtType) {
        realmSet$shirtType(shirtType);
    }

    public String getAnswerType() {
        return realmGet$answerType();
    }

    public void setAnswerType(String answerType) {
        realmSet$answerType(answerType);
    }

    public double getLatency() {
        return realmGet$latency();
    }

    /**
     * Latency is stored as given, with no range or unit check.
     */
    public void setLatency(double latency) {
        realmSet$latency(latency);
    }

    /**
     * useSounds, useVibroRight and useVibroWrong are independent flags. Nothing here requires the
     * sound names when useSounds is true or clears them when it is false.
     */
    public boolean isUseSounds() {
        return realmGet$useSounds();
    }

    public void setUseSounds(boolean useSounds) {
        realmSet$useSounds(useSounds);
    }

    public String getRightSound() {
        return realmGet$rightSound();
    }

    public void setRightSound(String rightSound) {
        realmSet$rightSound(rightSound);
    }

    public String getWrongSound() {
        return realmGet$wrongSound();
    }

    public void setWrongSound(String wrongSound) {
        realmSet$wrongSound(wrongSound);
    }

    public boolean isUseVibroRight() {
        return realmGet$useVibroRight();
    }

    public void setUseVibroRight(boolean useVibroRight) {
        realmSet$useVibroRight(useVibroRight);
    }

    public boolean isUseVibroWrong() {
        return realmGet$useVibroWrong();
    }

    public void setUseVibroWrong(boolean useVibroWrong) {
        realmSet$useVibroWrong(useVibroWrong);
    }

    /**
     * The realmGet$ and realmSet$ methods below are the only code touching the fields; each public
     * getter and setter above delegates to one of them.
     */
    @Override
    public String realmGet$answerType() {
        return answerType;
    }

    @Override
    public int realmGet$countOfEntries() {
        return countOfEntries;
    }

    @Override
    public double realmGet$latency() {
        return latency;
    }

    @Override
    public String realmGet$rightSound() {
        return rightSound;
    }

    @Override
    public String realmGet$shirtType() {
        return shirtType;
    }

    @Override
    public boolean realmGet$useSounds() {
        return useSounds;
    }

    @Override
    public boolean realmGet$useVibroRight() {
        return useVibroRight;
    }

    @Override
    public boolean realmGet$useVibroWrong() {
        return useVibroWrong;
    }

    @Override
    public String realmGet$wrongSound() {
        return wrongSound;
    }

    @Override
    public void realmSet$answerType(String answerType) {
        this.answerType = answerType;
    }

    @Override
    public void realmSet$countOfEntries(int countOfEntries) {
        this.countOfEntries = countOfEntries;
    }

    @Override
    public void realmSet$latency(double latency) {
        this.latency = latency;
    }

    @Override
    public void realmSet$rightSound(String rightSound) {
        this.rightSound = rightSound;
    }

    @Override
    public void realmSet$shirtType(String shirtType) {
        this.shirtType = shirtType;
    }

    @Override
    public void realmSet$useSounds(boolean useSounds) {
        this.useSounds = useSounds;
    }

    @Override
    public void realmSet$useVibroRight(boolean useVibroRight) {
        this.useVibroRight = useVibroRight;
    }

    @Override
    public void realmSet$useVibroWrong(boolean useVibroWrong) {
        this.useVibroWrong = useVibroWrong;
    }

    @Override
    public void realmSet$wrongSound(String wrongSound) {
        this.wrongSound = wrongSound;
    }
}

/*
 * Stand-in for the accessor interface that Realm generates for the model GlobalSettings.
 */
package io.realm;

public interface com_velrira_sysor_intuition_models_GlobalSettingsRealmProxyInterface {

    String realmGet$shirtType();

    void realmSet$shirtType(String shirtType);

    String realmGet$answerType();

    void realmSet$answerType(String answerType);

    int realmGet$countOfEntries();

    void realmSet$countOfEntries(int countOfEntries);

    double realmGet$latency();

    void realmSet$latency(double latency);

    boolean realmGet$useSounds();

    void realmSet$useSounds(boolean useSounds);

    String realmGet$rightSound();

    void realmSet$rightSound(String rightSound);

    String realmGet$wrongSound();

    void realmSet$wrongSound(String wrongSound);

    boolean realmGet$useVibroRight();

    void realmSet$useVibroRight(boolean useVibroRight);

    boolean realmGet$useVibroWrong();

    void realmSet$useVibroWrong(boolean useVibroWrong);
}

/*
 * Stand-in for the accessor interface that Realm generates for the model GameSession.
 */
package io.realm;

public interface com_velrira_sysor_intuition_models_GameSessionRealmProxyInterface {

    double realmGet$coefRight();

    void realmSet$coefRight(double coefRight);

    double realmGet$coefWrong();

    void realmSet$coefWrong(double coefWrong);

    long realmGet$startTime();

    void realmSet$startTime(long startTime);

    long realmGet$endTime();

    void realmSet$endTime(long endTime);

    String realmGet$gameType();

    void realmSet$gameType(String gameType);

    RealmList realmGet$rightSeriesList();

    void realmSet$rightSeriesList(RealmList rightSeriesList);

    RealmList realmGet$wrongSeriesList();

    void realmSet$wrongSeriesList(RealmList wrongSeriesList);

    int realmGet$allCardCount();

    void realmSet$allCardCount(int allCardCount);

    int realmGet$rightCardCount();

    void realmSet$rightCardCount(int rightCardCount);

    int realmGet$wrongCardCount();

    void realmSet$wrongCardCount(int wrongCardCount);

    int realmGet$intuitionPercent();

    void realmSet$intuitionPercent(int intuitionPercent);
}

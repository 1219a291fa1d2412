/*
 * Stand-in for the accessor interface that Realm generates for the model RightSeries.
 */
package io.realm;

public interface com_velrira_sysor_intuition_models_RightSeriesRealmProxyInterface {

    long realmGet$startTime();

    void realmSet$startTime(long startTime);

    long realmGet$endTime();

    void realmSet$endTime(long endTime);

    int realmGet$countAnswers();

    void realmSet$countAnswers(int countAnswers);
}

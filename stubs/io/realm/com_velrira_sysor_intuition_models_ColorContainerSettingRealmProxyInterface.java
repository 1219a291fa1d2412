/*
 * Stand-in for the accessor interface that Realm generates for the model ColorContainerSetting.
 */
package io.realm;

public interface com_velrira_sysor_intuition_models_ColorContainerSettingRealmProxyInterface {

    int realmGet$viewId();

    void realmSet$viewId(int viewId);

    int realmGet$color();

    void realmSet$color(int color);

    String realmGet$number();

    void realmSet$number(String number);
}

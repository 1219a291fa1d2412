/*
 * Stand-in for the accessor interface that Realm generates for the model ColorSettings3.
 */
package io.realm;

public interface com_velrira_sysor_intuition_models_ColorSettings3RealmProxyInterface {

    RealmList realmGet$colorSettingsList();

    void realmSet$colorSettingsList(RealmList colorSettingsList);
}

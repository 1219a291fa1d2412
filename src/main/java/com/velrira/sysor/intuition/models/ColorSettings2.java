/*
 * Persistent Realm model holding a list of ColorContainerSetting entries. addColorToSettingsList
 * adds entries and replaces any entry with the same viewId instead of adding a second one. The
 * list stays null until it is set or until the first add creates it.
 */
package com.velrira.sysor.intuition.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_velrira_sysor_intuition_models_ColorSettings2RealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ColorSettings2 extends RealmObject
        implements com_velrira_sysor_intuition_models_ColorSettings2RealmProxyInterface {
    RealmList<ColorContainerSetting> colorSettingsList;

    public ColorSettings2(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList<ColorContainerSetting> getColorSettingsList() {
        return realmGet$colorSettingsList();
    }

    public void setColorSettingsList(RealmList<ColorContainerSetting> colorSettingsList) {
        realmSet$colorSettingsList(colorSettingsList);
    }

    /**
     * Matches on viewId only. The first matching entry is removed and the item is appended at the
     * end, so viewIds [1, 2, 3] plus an item with viewId 2 give [1, 3, 2].
     */
    public void addColorToSettingsList(ColorContainerSetting item) {
        if (getColorSettingsList() != null){
            for (ColorContainerSetting el : getColorSettingsList()) {
                if (el.getViewId() == item.getViewId()) {
                    realmGet$colorSettingsList().remove(el);
                    realmGet$colorSettingsList().add(item);
                    // Returning right after the list changes keeps the loop from advancing its
                    // iterator over the modified list.
                    return;
                }
            }
            getColorSettingsList().add(item);
        }
        else{
            // A null list is replaced by a new one holding only the item.
            realmSet$colorSettingsList(new RealmList<ColorContainerSetting>());
            realmGet$colorSettingsList().add(item);
        }
    }

    @Override
    public RealmList realmGet$colorSettingsList() {
        return colorSettingsList;
    }

    @Override
    public void realmSet$colorSettingsList(RealmList colorSettingsList) {
        this.colorSettingsList = colorSettingsList;
    }
}

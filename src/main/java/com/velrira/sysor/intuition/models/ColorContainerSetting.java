/*
 * Persistent Realm model holding one color value keyed by a view id, together with a number
 * string. The public getters and setters never touch the fields directly; they call the
 * realmGet$/realmSet$ methods, so a RealmObjectProxy subclass that overrides those methods decides
 * where values are read and written.
 */
package com.velrira.sysor.intuition.models;

import io.realm.RealmObject;
import io.realm.com_velrira_sysor_intuition_models_ColorContainerSettingRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ColorContainerSetting extends RealmObject
        implements com_velrira_sysor_intuition_models_ColorContainerSettingRealmProxyInterface {
    private int viewId;
    private int color;
    private String number;


    /**
     * Defaults viewId and color to -1 and number to an empty string.
     */
    public ColorContainerSetting(){
        // This runs first, so on a proxy subclass the realmSet$ calls below act on an object whose
        // context is already injected.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$viewId(-1);
        realmSet$color(-1);
        realmSet$number("");
    }

    public ColorContainerSetting(int viewId,int color, String number){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The defaults are written first and then overwritten by the arguments. After this
        // constructor the fields hold exactly the given values, including a null number.
        realmSet$viewId(-1);
        realmSet$color(-1);
        realmSet$number("");
        setViewId(viewId);
        setColor(color);
        setNumber(number);
    }

    public String getNumber(){
        return realmGet$number();
    }

    public void setNumber(String number){
        realmSet$number(number);
    }

    public int getViewId() {
        return realmGet$viewId();
    }

    public void setViewId(int viewId) {
        realmSet$viewId(viewId);
    }

    public int getColor() {
        return realmGet$color();
    }

    public void setColor(int color) {
        realmSet$color(color);
    }

    @Override
    public int realmGet$color() {
        return color;
    }

    @Override
    public String realmGet$number() {
        return number;
    }

    @Override
    public int realmGet$viewId() {
        return viewId;
    }

    @Override
    public void realmSet$color(int color) {
        this.color = color;
    }

    @Override
    public void realmSet$number(String number) {
        this.number = number;
    }

    @Override
    public void realmSet$viewId(int viewId) {
        this.viewId = viewId;
    }
}

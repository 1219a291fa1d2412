/*
 * Sets up app-wide state when the process starts, by storing the application in a static field,
 * initializing Realm and creating or updating the first GlobalSettings record. On the first launch
 * it saves default settings; on later launches it raises the stored entry count by one. The static
 * pixel helpers and getRealm read the stored application, so they depend on onCreate having run.
 */
package com.velrira.sysor.intuition.utils;

import android.app.Application;
import android.content.Context;

import com.velrira.sysor.intuition.models.GlobalSettings;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class App extends Application {

    private static App context;
    private Realm realm;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Realm.init(this);
        GlobalSettings settings;
        if (getRealm() != null){
            settings = getRealm().where(GlobalSettings.class).findFirst();
            if (settings == null) {
                settings = new GlobalSettings();
                // The fresh object's default count is raised by one, so the first launch is
                // counted as an entry.
                settings.setCountOfEntries(settings.getCountOfEntries() + 1);
                settings.setShirtType(GlobalSettings.SHIRT_TYPE_GIRL);
                settings.setAnswerType(GlobalSettings.ANSWER_BEFORE_PICK);
                settings.setLatency(1.0);
                settings.setUseSounds(true);
                settings.setUseVibroRight(false);
                settings.setUseVibroWrong(false);
                settings.setRightSound("sounds/Nice.mp3");
                settings.setWrongSound("sounds/Mistake.mp3");
                getRealm().beginTransaction();
                getRealm().insertOrUpdate(settings);
                getRealm().commitTransaction();
            } else {
                // The found object is managed by Realm, so the transaction must begin before its
                // setter is called.
                getRealm().beginTransaction();
                settings.setCountOfEntries(settings.getCountOfEntries() + 1);
                getRealm().insertOrUpdate(settings);
                getRealm().commitTransaction();
            }
        }
    }

    public static Context getAppContext() {
        return context;
    }

    public static int getPixelsFromDp(int dp) {
        // The cast truncates; for example, 16 dp at density 2.0 gives 32 px and at 1.5 gives 24
        // px.
        return (int) (dp * App.getAppContext().getResources().getDisplayMetrics().density);
    }

    public static int getPixelsFromSp(int sp) {
        return (int) (sp * App.getAppContext().getResources().getDisplayMetrics().scaledDensity);
    }

    public static int getDpFromPixels(int pixels) {
        // For example, 45 px at density 2.0 is 22.5, which truncates to 22 dp.
        return (int) (pixels / App.getAppContext().getResources().getDisplayMetrics().density);
    }

    private static Realm createRealm() {
        // If the schema changes, the stored file, including the settings, is deleted instead of
        // migrated.
        return Realm.getInstance(new RealmConfiguration.Builder()
                .name("db.realm")
                .deleteRealmIfMigrationNeeded()
                .build());
    }

    /**
     * Synchronized so that two first calls cannot both open an instance; the first Realm opened is
     * cached on the application and reused.
     */
    public static synchronized Realm getRealm() {
        if (context != null){
            if (context.realm != null) return context.realm;
            context.realm = createRealm();
            return context.realm;
        }
            return null;
    }
}

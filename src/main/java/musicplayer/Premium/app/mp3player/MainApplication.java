/*
 * Keeps the running Application object in a static field so that code without a Context can reach
 * it and the default shared preferences.
 */
package musicplayer.Premium.app.mp3player;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the application context and preferences that the app's statics use.
 */
public class MainApplication extends Application {
    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getContext returns null.
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }
}

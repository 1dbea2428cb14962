// Stand-in for the com.custom.api helper library, which no registry serves: string settings kept
// in the app's SharedPreferences.
package com.custom.api;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

    private final SharedPreferences preferences;

    private PreferencesManager(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PreferencesManager getInstance(Context context) {
        return new PreferencesManager(context.getApplicationContext());
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void clearAllPrefs() {
        preferences.edit().clear().apply();
    }
}

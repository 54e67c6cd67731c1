/*
 * Gives typed reads and writes over one private SharedPreferences file. Every call to with makes a
 * new wrapper over the same file, so wrappers see each other's writes.
 */
package product.clicklabs.jugnoo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
public class Prefs {

    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getSharedPreferences("jugnoo_prefs", Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context) {
        return new Prefs(context);
    }

    /**
     * Reading a key that was saved under another type throws ClassCastException.
     */
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void save(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // the save sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void save(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void save(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}

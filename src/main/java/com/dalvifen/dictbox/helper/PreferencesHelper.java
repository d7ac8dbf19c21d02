/*
 * Typed access to one private SharedPreferences file named share_prefs, plus named getters and
 * setters for the premium flag, the deleted-model flag and the input language. The lazily created
 * singleton needs DictBoxApp's instance to exist on first use.
 */
package com.dalvifen.dictbox.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvifen.dictbox.DictBoxApp;

public class PreferencesHelper {
    private static PreferencesHelper instance;
    private SharedPreferences preferences;

    private PreferencesHelper() {
        preferences = DictBoxApp.getInstance().getSharedPreferences("share_prefs", Context.MODE_PRIVATE);
    }

    public static PreferencesHelper getInstance() {
        if (instance == null)
            instance = new PreferencesHelper();
        return instance;
    }

    /**
     * Reads key as dataType and returns that type's default when the key is absent: "", false, 0f,
     * 0 or 0L. Any type other than String, Boolean, Float, Integer or Long returns null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, Class<T> dataType) {
        if (dataType == String.class) {
            return (T) preferences.getString(key, "");
        }
        if (dataType == Boolean.class) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, false));
        }
        if (dataType == Float.class) {
            return (T) Float.valueOf(preferences.getFloat(key, 0));
        }
        if (dataType == Integer.class) {
            return (T) Integer.valueOf(preferences.getInt(key, 0));
        }
        if (dataType == Long.class) {
            return (T) Long.valueOf(preferences.getLong(key, 0));
        }

        return null;
    }

    public boolean isUpgradedPremium(){
        return getValue("upgraded_premium", Boolean.class);
    }

    /**
     * False until markUserDeletedPackage has run. OfflineTranslateHelper checks this flag before
     * auto-downloading.
     */
    public boolean isUserDeletedPackage(){
        return getValue("user_deleted_package_model", Boolean.class);
    }
    public void markUserDeletedPackage(){
        putValue("user_deleted_package_model", true);
    }

    /**
     * Writes value by its runtime type. A null value or an unsupported type leaves the editor
     * unchanged, though apply() still runs; apply() saves asynchronously.
     */
    public <T> void putValue(String key, T value) {

        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        editor.apply();

    }
    public void setLanguageInput(String input){
        putValue("language_input", input);
    }
    /**
     * An unset key reads as "" from getValue, so the fallback is "en". An explicitly stored empty
     * string also yields "en".
     */
    public String getLanguageInput(){
        String lang = getValue("language_input", String.class);
        if(lang.length() == 0)
            return "en";
        return lang;
    }
    public void setUpgradedPremium(boolean isUpgradedPremium){
        putValue("upgraded_premium", isUpgradedPremium);
    }
}

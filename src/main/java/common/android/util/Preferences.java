/*
 * Stores and reads single values in the default SharedPreferences, choosing the typed editor call
 * by the value's class and handing every other class to Services.objectLookup. Each call looks the
 * preferences up again and every write commits at once. get mirrors put by the requested class, so
 * a value must be read with the class it was written with.
 */
package common.android.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.context.AppContext;
import app.plugin.Services;

/**
 * The app's Android preferences (the default shared preferences of the application). Strings,
 * booleans, ints, longs and floats are kept as they are; other values as JSON.
 */
public class Preferences {

    /**
     * Needs AppContext to hold the application before the first call.
     */
    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
    }

    public static boolean contains(String key) {
        return preferences().contains(key);
    }

    /**
     * @return true if the value was written; a null value removes the key
     */
    public static boolean put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other class, Double and Short included, is stored as the serialized string, so
            // it must be read back through get with that same class.
            editor.putString(key, Services.objectLookup.serialize(value));
        }
        // commit writes synchronously and reports success, unlike apply.
        return editor.commit();
    }

    public static boolean remove(String key) {
        return preferences().edit().remove(key).commit();
    }

    /**
     * @return the value, or null when the key is missing or holds another type
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, Class<T> type) {
        SharedPreferences preferences = preferences();
        if (!preferences.contains(key)) {
            return null;
        }
        try {
            if (type == String.class) {
                // A stored value of another kind makes the typed getter throw ClassCastException,
                // caught below; for example a key written with put(key, 5) and read as String
                // gives null.
                return (T) preferences.getString(key, null);
            } else if (type == Boolean.class) {
                // The defaults passed here are never used, since the key was found above.
                return (T) Boolean.valueOf(preferences.getBoolean(key, false));
            } else if (type == Integer.class) {
                return (T) Integer.valueOf(preferences.getInt(key, 0));
            } else if (type == Long.class) {
                return (T) Long.valueOf(preferences.getLong(key, 0L));
            } else if (type == Float.class) {
                return (T) Float.valueOf(preferences.getFloat(key, 0f));
            }
            return Services.objectLookup.deserialize(type, preferences.getString(key, null));
        } catch (ClassCastException e) {
            return null;
        }
    }

    public static <T> T get(String key, Class<T> type, T defaultValue) {
        T value = get(key, type);
        // Only a null from get falls back, so a stored false or 0 is returned as it is.
        return value != null ? value : defaultValue;
    }
}

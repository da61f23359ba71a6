/*
 * Stores app settings in one libGDX Preferences file. String, Integer, Float, Boolean and Long
 * values go through the typed accessors, and any other type is kept as a string produced by
 * Services.objectLookup. Every successful put, remove and clear flushes before returning, so each
 * change is written out at once. All access locks this instance, and getOrDefault re-enters get
 * under the same lock.
 */
package app.store;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Preferences;
import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

import app.plugin.KeyValueStore;
import app.plugin.MediaManager;
import app.plugin.Services;

import java.util.List;

public class PreferencesStore implements MediaManager, KeyValueStore {

    /** 存档名 */
    private static final String PREFERENCE_NAME = "preference";

    /**
     * Opened once in the constructor; every method reads and writes this same handle.
     */
    private Preferences preferences;

    public PreferencesStore(Application app) {
        preferences = app.getPreferences(PREFERENCE_NAME);
    }

    @Override
    public <T> T get(String key, Class<T> cls) {
        synchronized (this) {
            // Types are matched by exact Class identity, so primitive class literals do not match:
            // get(key, int.class) falls through to the serialized branch below.
            if (cls == String.class) {

                // Primitive reads return the preferences default (such as 0 or false) for a
                // missing key, never null, so getOrDefault checks for the key first.
                return (T)preferences.getString(key);

            } else if (cls == Integer.class) {

                return (T)(Integer)(preferences.getInteger(key));

            } else if (cls == Float.class) {

                return (T)(Float)(preferences.getFloat(key));

            } else if (cls == Boolean.class) {

                return (T)(Boolean)(preferences.getBoolean(key));

            } else if (cls == Long.class) {

                return (T)(Long)(preferences.getLong(key));

            } else {
                // Non-primitive values are stored as serialized strings; a null or empty stored
                // string yields null without calling deserialize.
                String value = preferences.getString(key);
                if (value == null || value.equals("")) {
                    return null;
                }
                
                return Services.objectLookup.deserialize(cls, value);                
            }
        }    
    }

    public synchronized <T> List<T> getList(String key, Class<T> componentType) {
        // Unlike get, only a null string returns null here; any other string, empty included, is
        // handed to deserializeList.
        String value = preferences.getString(key);
        if (value != null) {
            return Services.objectLookup.deserializeList(componentType, value);
        }
        return null;
    }

    @Override
    public synchronized boolean put(String key, Object value) {
        // Dispatch uses the runtime class, so a null value throws NullPointerException here before
        // anything is written.
        Class<?> cls = value.getClass();
        if (cls == String.class) {

            preferences.putString(key, (String)value);
            preferences.flush();
            return true;

        } else if (cls == Integer.class) {
            
            preferences.putInteger(key, (Integer)value);
            preferences.flush();
            return true;

        } else if (cls == Float.class) {

            preferences.putFloat(key, (Float)value);
            preferences.flush();
            return true;

        } else if (cls == Boolean.class) {

            preferences.putBoolean(key, (Boolean)value);
            preferences.flush();
            return true;

        } else if (cls == Long.class) {
            
            preferences.putLong(key, (Long)value);
            preferences.flush();
            return true;

        } else {

            // Any exception from serializing or writing is caught and logged in the way
            // AppConfig.debug selects, and the method then returns false.
            try {

                String strValue = Services.objectLookup.serialize(value);
                preferences.putString(key, strValue);
                preferences.flush();
                return true;

            } catch (Exception e) {
                if (!AppConfig.debug) {
                    ExceptionHandler.logThrowable(new AppRuntimeException(e));
                } else {
                    ExceptionHandler.reportUncaughtWithSource(this, e);
                }
                
            }

            return false;
        }
    }

    @Override
    public synchronized boolean remove(String key) {
        // An absent key returns false without a flush.
        if (preferences.contains(key)) {
            preferences.remove(key);
            preferences.flush();
            return true;
        }
        return false;
    }

    @Override
    public synchronized <T> T getOrDefault(String key, Class<T> cls, T defaultValue) {
        // For a serialized type, a present key holding an empty string also yields defaultValue,
        // because get returns null for it.
        T value = preferences.contains(key) ? get(key, cls) : null;
        if (value != null) {
            return value;
        } else {
            return defaultValue;
        }
    }

    @Override
    public synchronized boolean contains(String key) {
        return preferences.contains(key);
    }

    public synchronized void clear() {
        preferences.clear();
        preferences.flush();
    }
    
}

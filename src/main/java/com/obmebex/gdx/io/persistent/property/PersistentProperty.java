/*
 * Keeps one typed value bound to a key in a MediaManager store, loading it at construction and
 * writing it only when a save method is called. Lists and maps are stored split: each element gets
 * its own record under a derived key, followed by an info record under the main key that holds the
 * list size or the map keys. Other values are stored whole. load reassembles split data and
 * accepts a list, libGDX Array or map stored whole, rewriting it split through saveAsync. It also
 * converts JsonVersionable payloads with toVersioned and falls back to a Kryo deep copy of the
 * default. Async saves run through the navigation manager's post and take the same instance lock.
 */
package com.obmebex.gdx.io.persistent.property;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SerializationException;
import com.esotericsoftware.kryo.Kryo;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.proguard.JsonVersionable;
import com.obmebex.gdx.proguard.KeepMarker;

import app.plugin.MediaManager;
import app.plugin.ServiceLocator;
import f.g.b.json.JsonValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PersistentProperty<T> {

    private transient MediaManager store;

    private String key;
    private T value;
    private T defaultValue;

    /**
     * load runs inside the constructor, so the value is already read or defaulted when
     * construction returns; store, key and default must be assigned before it.
     */
    protected PersistentProperty(MediaManager store, String key, T defaultValue) {
        this.store = store;
        this.key = key;
        this.defaultValue = defaultValue;

        this.load();
    }

    /**
     * Keeps the given reference without writing to the store; the serializability check only logs
     * in debug builds and never rejects the value.
     */
    public synchronized void setValue(T value) {
        checkSerializable(value);
        this.value = value;
    }

    public synchronized T getValue() {
        return value;
    }

    /**
     * Does not move stored records; later load and save calls read and write under the new key.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public synchronized void load() {

        // When nothing is stored under the key, value stays untouched and the default fallback
        // below applies.
        if (store.contains(key)) {
            try {
                PersistentPropertyData data = store.get(key, PersistentPropertyData.class);

                if (data != null && data.value != null) {

                    if (data.value instanceof ListInfo) {
                        // 此处只负责读取，不保存
                        ListInfo info = (ListInfo) data.value;

                        List<Object> list;
                        // A copy of a list default is used as the container, emptied first so only
                        // the stored elements are read into it.
                        if (this.defaultValue != null && this.defaultValue instanceof List<?>) {
                            list = (List<Object>) copyDefault();
                            list.clear();
                        } else {
                            list = new ArrayList<Object>();
                        }

                        // Entries are read from key[0] up to key[size-1], and a missing record
                        // reads as null, e.g. size 3 with only key[0] and key[2] stored gives [a,
                        // null, c].
                        for (int i = 0; i < info.size; i++) {
                            Object item = getListEntry(i);
                            list.add(item);
                        }

                        unwrapListItems(list);

                        setValue((T) list);
                    } else if (data.value instanceof MapInfo) {
                        // 此处只负责读取，不保存
                        MapInfo info = (MapInfo) data.value;

                        Map<String, Object> map;
                        // The copied default map is not cleared, so default keys missing from the
                        // stored keys keep their default values, e.g. default {a=1, b=2} with
                        // stored keys [b] and b=5 yields {a=1, b=5}.
                        if (this.defaultValue != null && this.defaultValue instanceof Map<?, ?>) {
                            map = (Map<String, Object>) copyDefault();
                        } else {
                            map = new HashMap<String, Object>();
                        }

                        for (String key : info.keys) {
                            Object entry = getMapEntry(key);
                            map.put(key, entry);
                        }

                        unwrapMapValues(map);

                        setValue((T) map);
                    } else if (data.value instanceof List<?> || data.value instanceof Array<?>) {

                        List<Object> list;
                        if (data.value instanceof List<?>) {
                            list = (List<Object>) data.value;
                        } else {
                            if (this.defaultValue != null && this.defaultValue instanceof List<?>) {
                                list = (List<Object>) copyDefault();
                                list.clear();
                            } else {
                                list = new ArrayList<Object>();
                            }
                            list.addAll(Arrays.asList(((Array<Object>) data.value).toArray()));
                        }

                        unwrapListItems(list);

                        setValue((T) list);

                        // Rewrites the data in split form later, so afterwards the main key holds
                        // a ListInfo.
                        saveAsync();
                    } else if (data.value instanceof Map<?, ?>) {

                        // A map stored whole is used as it is and is likewise rewritten in split
                        // form by saveAsync.
                        Map<String, Object> map = (Map<String, Object>) data.value;

                        unwrapMapValues(map);

                        setValue((T) map);

                        saveAsync();
                    } else if (data.value instanceof JsonVersionable) {
                        // Other JsonVersionable payloads are replaced by their versioned form;
                        // anything else is taken exactly as stored.
                        setValue((T) ((JsonVersionable) data.value).toVersioned());
                    } else {
                        setValue((T) data.value);
                    }
                }
            } catch (Exception e) {
                // Any read failure drops the value and reports it, so the default fallback below
                // applies.
                value = null;
                ExceptionHandler.reportThrowableDebug(e);
            }
        }
        // A value whose class does not match the default's runtime class is discarded, e.g. a
        // stored map when the default is an ArrayList.
        if (value != null && defaultValue != null && !defaultValue.getClass().isInstance(value)) {
            value = null;
            ExceptionHandler.reportThrowableDebug(new AppRuntimeException(
                    "Persistent property value is not a valid instance of " + defaultValue.getClass().getSimpleName()));
        }
        // A fresh copy keeps later changes to the value from reaching the default itself.
        if (value == null && defaultValue != null) {
            setValue(copyDefault());
        }
    }

    /**
     * Element records are written before the info record, so the info never lists an element that
     * was not written yet. Null elements have their records removed and are read back as null.
     */
    public synchronized void save() {
        // A null value writes nothing, so earlier records stay. Shrinking a list leaves records
        // past the new size in the store, but load never reads them because it stops at the info
        // size.
        if (value != null) {
            checkSerializable(value);

            if (value instanceof List<?>) {
                List<Object> list = (List<Object>) value;

                for (int i = 0; i < list.size(); ++i) {
                    putListEntry(list, i);
                }

                // 最后保存整个list的信息
                saveListInfo(list);

            } else if (value instanceof Map<?, ?>) {
                Map<String, Object> map = (Map<String, Object>) value;

                Iterator<String> itr = map.keySet().iterator();
                while (itr.hasNext()) {
                    String key = itr.next();

                    putMapEntry(map, key);
                }

                // 最后保存整个map的信息
                saveMapInfo(map);
            } else {
                // 不可拆分的，就直接存起来
                PersistentPropertyData data = new PersistentPropertyData();
                data.key = key;
                data.value = value;

                store.put(key, data);
            }
        }
    }

    /**
     * Posts save to the navigation manager to run later; save takes the instance lock, so it is
     * serialized with the other synchronized methods.
     */
    public void saveAsync() {
        ServiceLocator.navigationManager.post(new Runnable() {
            @Override
            public void run() {
                save();
            }
        });
    }

    /**
     * A current list or map is refilled in place, so holders of the old reference see the new
     * content; the new value must then be the same kind or the cast throws. Nothing is persisted
     * here.
     */
    public synchronized void assignValue(T value) {
        checkSerializable(value);

        if (this.value instanceof List<?>) {
            ((List<Object>) this.value).clear();
            ((List<Object>) this.value).addAll((List<Object>) value);
        } else if (this.value instanceof Map<?, ?>) {
            ((Map<String, Object>) this.value).clear();
            ((Map<String, Object>) this.value).putAll((Map<String, Object>) value);
        } else {
            this.value = value;
        }
    }

    /**
     * Builds a new Kryo on each call and deep-copies the default, so callers get their own
     * instance rather than the default object.
     */
    public T copyDefault() {

        if (this.defaultValue != null) {
            // 生成默认值的新实例
            return new Kryo().copy(this.defaultValue);
        } else {
            return null;
        }
    }

    /**
     * Runs only when DisplayConfig.DEBUG is set and only logs. It reports the first offender
     * found: a non-String map key, since entry keys are built as key[mapKey] and MapInfo keeps
     * keys as strings, or a non-null item that is neither primitive per JsonValidator nor
     * JsonVersionable.
     */
    private void checkSerializable(Object value) {
        if (DisplayConfig.DEBUG) {
            Object target = null;
            String message = null;

            if (value instanceof List) {
                for (Object item : (List<?>) value) {
                    if (item != null && !JsonValidator.isPrimitive(item) && !(item instanceof JsonVersionable)) {
                        target = item;
                        break;
                    }
                }
            } else if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    Object key = entry.getKey();
                    Object item = entry.getValue();

                    if (!(key instanceof String)) {
                        if (key != null) {
                            message = key.getClass().getSimpleName()
                                    + " is not String and cannot be used for map key";
                            target = key;
                        } else {
                            message = "null is not String and cannot be used for map key";
                        }
                        break;
                    }

                    if (item != null && !JsonValidator.isPrimitive(item) && !(item instanceof JsonVersionable)) {
                        target = item;
                        break;
                    }
                }
            } else {
                if (!JsonValidator.isPrimitive(value) && !(value instanceof JsonVersionable)) {
                    target = value;
                }
            }

            if (target != null || message != null) {
                if (message == null) {
                    message = target.getClass().getSimpleName()
                            + " is not JsonVersionable and cannot be used for persistent property value";
                }

                ExceptionHandler.logThrowable(
                    new SerializationException(
                        new SerializationException(
                            message
                        )
                    )
                );
            }
        }
    }

    /**
     * Removes only the main record, so the entry records stay behind but a later load finds
     * nothing under the key and falls back to the default; until then value stays null.
     */
    public synchronized void reset() {
        value = null;

        store.remove(key);
    }

    /**
     * Reads the record stored at key[index]; returns null when that record is absent.
     */
    public synchronized Object getListEntry(int index) {
        PersistentPropertyData data = store.get(listEntryKey(key, index), PersistentPropertyData.class);
        if (data != null) {
            return data.value;
        }
        return null;
    }

    public synchronized Object getMapEntry(String key) {
        PersistentPropertyData data = store.get(mapEntryKey(this.key, key), PersistentPropertyData.class);
        if (data != null) {
            return data.value;
        }
        return null;
    }

    /**
     * Writes one element and then refreshes the info record; a non-list value is reported and
     * skipped, and an index outside the list makes list.get throw.
     */
    public synchronized void writeListEntry(final int index) {
        if (!(value instanceof List<?>)) {
            ExceptionHandler.reportThrowableDebug(
                    new AppRuntimeException("Fail to save list entry because persistent property value is not a list"));
            return;
        }
        putListEntry((List<Object>) value, index);
        saveListInfo((List<Object>) value);
    }

    /**
     * Replaces JsonVersionable items in place with their toVersioned() result, so the list must
     * support set.
     */
    private void unwrapListItems(List<Object> list) {
        for (int i = 0; i < list.size(); ++i) {
            Object entry = list.get(i);
            if (entry instanceof JsonVersionable) {
                list.set(i, ((JsonVersionable) entry).toVersioned());
            }
        }
    }

    /**
     * Replacing the value of an existing key during key iteration is not a structural change, so a
     * HashMap iterator stays valid.
     */
    private void unwrapMapValues(Map<String, Object> map) {
        Iterator<String> itr = map.keySet().iterator();
        while (itr.hasNext()) {
            String key = itr.next();

            Object entry = map.get(key);
            if (entry instanceof JsonVersionable) {
                map.put(key, ((JsonVersionable) entry).toVersioned());
            }

        }
    }

    /**
     * Overwrites the main record with only the size, while the elements live in their own records.
     */
    private void saveListInfo(List<Object> list) {
        ListInfo info = new ListInfo();
        info.size = list.size();

        PersistentPropertyData data = new PersistentPropertyData();
        data.key = key;
        data.value = info;

        store.put(key, data);
    }

    /**
     * With async true, writeListEntry is deferred through the navigation manager; otherwise it
     * runs on the caller's thread.
     */
    public void saveListEntry(final int index, boolean async) {
        if (async) {
            ServiceLocator.navigationManager.post(new Runnable() {
                @Override
                public void run() {
                    writeListEntry(index);
                }
            });
        } else {
            writeListEntry(index);
        }
    }

    /**
     * A null element deletes its record, so load reads that slot back as null.
     */
    private void putListEntry(List<Object> list, int index) {
        Object entry = list.get(index);
        if (entry != null) {
            String entryKey = listEntryKey(key, index);

            PersistentPropertyData data = new PersistentPropertyData();
            data.key = entryKey;
            data.value = entry;

            store.put(entryKey, data);
        } else {
            store.remove(listEntryKey(key, index));
        }
    }

    public synchronized void writeMapEntry(final String entryKey) {
        if (!(value instanceof Map<?, ?>)) {
            ExceptionHandler.reportThrowableDebug(
                    new AppRuntimeException("Fail to save map entry because persistent property value is not a map"));
            return;
        }
        putMapEntry((Map<String, Object>) value, entryKey);
        saveMapInfo((Map<String, Object>) value);
    }

    /**
     * The keys are copied into a new list, so later changes to the map do not alter the saved
     * info.
     */
    private void saveMapInfo(Map<String, Object> map) {
        MapInfo info = new MapInfo();
        info.keys = new ArrayList<String>(map.keySet());

        PersistentPropertyData data = new PersistentPropertyData();
        data.key = key;
        data.value = info;

        store.put(key, data);
    }

    public void saveMapEntry(final String entryKey, boolean async) {
        if (async) {
            ServiceLocator.navigationManager.post(new Runnable() {
                @Override
                public void run() {
                    writeMapEntry(entryKey);
                }
            });
        } else {
            writeMapEntry(entryKey);
        }
    }

    private void putMapEntry(Map<String, Object> map, String key) {
        Object entry = map.get(key);
        if (entry != null) {
            String mapEntryKey = mapEntryKey(this.key, key);

            PersistentPropertyData data = new PersistentPropertyData();
            data.key = mapEntryKey;
            data.value = entry;

            store.put(mapEntryKey, data);
        } else {
            store.remove(mapEntryKey(this.key, key));
        }
    }

    /**
     * E.g. key "scores" with index 2 gives "scores[2]"; map entries use the same form, such as
     * "scores[hp]".
     */
    private String listEntryKey(String persistentKey, int index) {
        return persistentKey + "[" + index + "]";
    }

    private String mapEntryKey(String persistentKey, String key) {
        return persistentKey + "[" + key + "]";
    }

    public static class ListInfo implements KeepMarker {
        public int size;
    }

    /**
     * Info record for a map: its keys in the map's iteration order at save time.
     */
    public static class MapInfo implements KeepMarker {
        public List<String> keys;
    }
}

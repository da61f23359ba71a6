/*
 * Tracks daily play time per game package, keeping today's totals in a map of FloatObject values
 * and storing each day's map through ServiceLocator.mediaManager under its yyyyMMdd key. The map
 * is loaded on a background thread, and recordPlayTime ignores calls until that load has set it.
 * Every write also runs on a new thread, so callers never wait for storage.
 */
package app.usage;

import com.esotericsoftware.kryo.Kryo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.tween.target.FloatObject;

import app.plugin.ServiceLocator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UsageTracker {

    public static final String USAGE_FILE_NAME = "GameUsageData";
    
    private static UsageTracker instance; 
    
    private Map<String, FloatObject> usages;
    
    /**
     * Date key this map belongs to; recordPlayTime compares it with the current date to detect a
     * day change.
     */
    private String today = todayKey();
    
    public UsageTracker() {
        loadUsages();
    }

    private static String todayKey() {
        return (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(System.currentTimeMillis());
    }
    
    public static UsageTracker getInstance() {
        if (instance == null) {
            instance = new UsageTracker();
        }
        
        return instance;
    }
    
    private void loadUsages() {
        new Thread(new Runnable() {
           @Override
           public void run() {
               if (ServiceLocator.mediaManager.contains(todayKey())) {
                   usages = (Map<String, FloatObject>) ServiceLocator.mediaManager.get(todayKey(), HashMap.class);
               }
               
               // A missing key or a null result gives an empty map, which is what lets
               // recordPlayTime start counting.
               if (usages == null) {
                   usages = new HashMap<String, FloatObject>();
               }
               
           } 
        }).start();
    }

    private static String formatDate(Date day) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return formatter.format(day);
    }
    
    public Map<String, FloatObject> loadUsagesOn(Date day) {
        String key = formatDate(day);
        // For the current date this returns the live map, which is null until the background load
        // finishes; other dates are read from storage and never come back null.
        if (key.equals(todayKey())) {
            return usages;
        } else {
            Map<String, FloatObject> usages = new HashMap<String, FloatObject>();
            if (ServiceLocator.mediaManager.contains(key)) {
                usages = (Map<String, FloatObject>) ServiceLocator.mediaManager.get(key, HashMap.class);
            }
            
            if (usages != null) return usages;
            else return new HashMap<String, FloatObject>();
        }
    }
    
    public void recordPlayTime(JadeGame game, float playTime) {
        if (usages == null) {
            return;
        }
        
        if (today != null && !today.equals(todayKey())) {
            // Day change: a Kryo deep copy of the old map is written under the old key on a
            // separate thread, while usages is replaced by an empty map for the new day.
            Kryo json = new Kryo();
            writeUsages(today, json.copy(usages));
            today = todayKey();
            usages = new HashMap<String, FloatObject>();
        }
        String gamePackage = game.getGamePackage();
        if (!usages.containsKey(gamePackage)) {
            usages.put(gamePackage, new FloatObject());
        } else if (((Map) usages).get(gamePackage) instanceof Float) {
            // older saved data may hold plain Float values
            usages.put(gamePackage, new FloatObject(((Float) ((Map) usages).get(gamePackage)).floatValue()));
        }
        FloatObject value = usages.get(gamePackage);
        // Accumulates in place: a stored 12.5 plus playTime 3 gives 15.5.
        value.value += playTime;
        
        usages.put(gamePackage, value);
    }
    
    public void saveUsages() {
        writeUsages(todayKey(), usages);
    }
    
    public void writeUsages(final String key, final Map<String, FloatObject> usageMap) {
        // The put runs on its own thread, so this returns before the data is stored, and a null
        // map is skipped.
        Thread t = new Thread(new Runnable() {
           @Override
           public void run() {
               if (usageMap != null) ServiceLocator.mediaManager.put(key, usageMap);
           } 
        });
        
        t.start();
    }
    
}

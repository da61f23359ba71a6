/*
 * Replaces ServiceLocator.mediaManager with a proxy backed by the stored map and records play time
 * for two games through UsageTracker. It then checks the totals saved under today's yyyyMMdd key.
 * contains, get and put are served from the map, and every other method returns null. tearDown
 * restores the manager held in before.
 */
package app.usage;

import static org.junit.Assert.assertEquals;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.tween.target.FloatObject;

import app.plugin.MediaManager;
import app.plugin.ServiceLocator;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Test;

/**
 * Play time is added up per game package for the day, stored under the day's date, and read back
 * for that day; a day with nothing stored gives an empty map.
 */
public class UsageTrackerTest {

    private final Map<String, Object> stored = new ConcurrentHashMap<>();
    /**
     * Captured when the test instance is constructed, before the test swaps the field.
     */
    private final MediaManager before = ServiceLocator.mediaManager;

    @After
    public void tearDown() {
        ServiceLocator.mediaManager = before;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void playTimeIsAddedUpPerGameAndStoredUnderTheDay() throws Exception {
        ServiceLocator.mediaManager = (MediaManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{MediaManager.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "contains": return stored.containsKey(args[0]);
                        case "get": return stored.get(args[0]);
                        // put stores the value and reports success with true.
                        case "put": stored.put((String) args[0], args[1]); return true;
                        default: return null;
                    }
                });
        UsageTracker tracker = new UsageTracker();
        // Polls for up to about a second until today's usages load as non-null, so recording
        // starts only once they are there.
        for (int i = 0; i < 100 && tracker.loadUsagesOn(new Date()) == null; i++) Thread.sleep(10);

        // threepig gets 2.5 + 1 = 3.5, nezha gets 4.
        tracker.recordPlayTime(game("zhstory.threepig"), 2.5f);
        tracker.recordPlayTime(game("zhstory.threepig"), 1f);
        tracker.recordPlayTime(game("zhstory.nezha"), 4f);
        tracker.saveUsages();

        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        // The write can arrive after saveUsages returns, so the test polls up to about a second
        // for today's key.
        for (int i = 0; i < 100 && !stored.containsKey(today); i++) Thread.sleep(10);
        Map<String, FloatObject> day = (Map<String, FloatObject>) stored.get(today);
        assertEquals(3.5f, day.get("zhstory.threepig").value, 0);
        assertEquals(4f, day.get("zhstory.nezha").value, 0);
        // new Date(0) falls on a day with nothing stored, which must give an empty map and not
        // null.
        assertEquals(0, tracker.loadUsagesOn(new Date(0)).size());
    }

    private static JadeGame game(String pkg) {
        // Only the package and the name are supplied, both set to pkg.
        return new JadeGame() {
            @Override
            public String getGamePackage() {
                return pkg;
            }

            @Override
            public String getGameName() {
                return pkg;
            }
        };
    }
}

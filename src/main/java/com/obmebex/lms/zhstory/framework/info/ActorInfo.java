/*
 * Loads actor rows from a per-story class by reflection and answers lookups by actor name:
 * position, scale, a flag and two choice lists. load must run first. It reads the static data
 * array, keeps the rows whose name equals the type, and then indexes them by args[0] so the other
 * methods can find them. Each lookup falls back to a default when the name is absent or its column
 * is empty.
 */
package com.obmebex.lms.zhstory.framework.info;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * NPC角色配置信息，描述一个角色如何出场
 */

public class ActorInfo extends InfoManager {

    static final String TYPE_ACTOR = "Actor";

    // field indices
    static final int INDEX_ONE = 1;
    static final int INDEX_TWO = 2;
    static final int INDEX_THREE = 3;
    static final int INDEX_FOUR = 4;
    static final int INDEX_FIVE = 5;
    static final int INDEX_SIX = 6;
    static final int INDEX_SEVEN = 7;

    /**
     * Holds the first row for each args[0] name; indexByKey fills it during load, so it stays
     * empty until load has run.
     */
    private HashMap<String, InfoItem> infoByName = new HashMap<String, InfoItem>();

    public ActorInfo(String type) {
        super(type);
    }

    public InfoItem getInfo(String key) {
        return infoByName.get(key);
    }

    public List<String> getChoices(String key) {
        return parseChoices(key, false);
    }

    public List<String> getAltChoices(String key) {
        return parseChoices(key, true);
    }

    public boolean contains(String key) {
        if (infoByName.containsKey(key)) {
            return true;
        }
        return false;
    }

    public boolean hasFlag(String key) {
        if (!contains(key)) {
            return false;
        }
        InfoItem entry = getInfo(key);
        // Column 5 holds the flag, and only a number equal to 1 counts: "1" or "1.0" gives true,
        // "0" or "2" gives false, and non-numeric text throws NumberFormatException.
        String field = entry.args[5];
        if (!field.equals("") && Float.parseFloat(field) == 1.0f) {
            return true;
        }
        return false;
    }

    public Vector2 getPosition(BaseStoryEntity entity) {
        String name = entity.getName();
        if (!contains(name)) {
            return new Vector2(0, 0);
        }
        InfoItem entry = getInfo(name);
        // Both coordinates must be present; if column 1 or column 2 is empty the result is (0, 0),
        // not a half-parsed position.
        if (entry.args[1].equals("") || entry.args[2].equals("")) {
            return new Vector2(0, 0);
        }
        float x = Float.parseFloat(entry.args[1]);
        float y = Float.parseFloat(entry.args[2]);
        return new Vector2(x, y);
    }

    public float getScale(String key) {
        if (!contains(key)) {
            return 1;
        }
        InfoItem entry = getInfo(key);
        String scale = entry.args[3];
        // An absent actor or an empty column 3 gives scale 1, so the entity keeps its size.
        if (scale.equals("")) {
            return 1;
        }
            return Float.parseFloat(scale);
    }

    private void indexByKey() {
        for (InfoItem item : items) {
            String name = item.args[0];
            // When names repeat, the earliest row is kept and later ones are ignored.
            if (!infoByName.containsKey(name)) {
                infoByName.put(name, item);
            }
        }
    }

    @Override
    public void load() {
        // The data class is found by name from the story id, e.g. story id s1 loads
        // com.obmebex.lms.zhstory.s1.info.shared.GameInfoActor.
        String gamePackage = "com.obmebex.lms.zhstory." + StoryNavigator.getInstance().getStoryId() + ".";
        String infoPath = gamePackage + "info.shared.";
        String infoName = infoPath + "GameInfoActor";
        // If the class or its public static data field can't be reached, the exception is dropped
        // and data keeps its previous value; filtering and indexing still run on whatever data
        // holds.
        try {
            Class<?> infoClass = Class.forName(infoName);
            Field field = infoClass.getField("data");
            data = (InfoItem[]) field.get(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException cfe) {
        }

        // Order matters: indexByKey reads items, which filterByType fills from data.
        filterByType();
        indexByKey();
    }

    public List<String> parseChoices(String key, boolean isAlt) {
        List<String> out = new ArrayList<>();
        if (!contains(key)) {
            return out;
        }
        InfoItem entry = getInfo(key);
        // Alternate choices come from column 6 and regular ones from column 7. For example, "a,,b"
        // yields [a, b] because empty pieces are skipped, and an empty column yields an empty
        // list.
        int index = isAlt ? INDEX_SIX : INDEX_SEVEN;
        String[] choices = entry.args[index].split(",");
        for (int i = 0; i < choices.length; i++) {
            if (!choices[i].equals("")) {
                out.add(choices[i]);
            }
        }
        return out;
    }
}

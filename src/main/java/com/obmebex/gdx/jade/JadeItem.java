/*
 * Holds a game's item catalogue and serves filtered views of it. The constructor fills allItems
 * from createItems. The playable pool comes from loadItems instead: it is fetched once through the
 * game factory, then filtered by the groups map against the game's current arguments. getItems and
 * getItemsByName each cache their result and rebuild only when game.getArguments() returns a
 * different array, so a later setGroups has no effect until that array changes.
 */
package com.obmebex.gdx.jade;

import app.plugin.ServiceLocator;
import com.obmebex.gdx.proguard.ReflectionKeep;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.util.Rand;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JadeItem implements ReflectionKeep {

    static final String TAG = "JadeItem";

    /**
     * Seeding and createItems run under one lock on the shared Rand instance, so other code
     * synchronizing on it cannot draw numbers between the two steps; a start time of 0 leaves the
     * generator's state as it was.
     */
    public JadeItem(JadeGame<?, ?> game) {
        this.game = game;
        synchronized(Rand.instance()) {
            if (this.game.getStartTime() != 0) {
                Rand.setSeed(this.game.getStartTime());
            }
            allItems = createItems();
        }
    }

    public JadeGame<?, ?> getGame() {
        return game;
    }

    public JadeItemInfo[] getItems() {
        final String[] arguments = game.getArguments();

        // The cache key is compared by reference: a new arguments array with identical contents
        // still forces a rebuild, and the same array changed in place does not.
        if (items != null && lastKeys == arguments) {
            return items;
        }

        // The item list is loaded only once; each rebuild filters that loaded list afresh.
        if (loadedItems == null) {
            loadedItems = loadItems();
        }
        items = loadedItems;

        if (groups != null) {
            // Example: groups {cat:[dog,cow]} and arguments [cat] give relateds {dog,cow}, so
            // items named dog and cow are dropped while cat stays; an empty set leaves the loaded
            // array as is.
            Set<String> relateds = getRelatedNames(arguments);
            if (relateds.size() > 0) {
                List<JadeItemInfo> list = new ArrayList<JadeItemInfo>();
                for (JadeItemInfo item : items) {
                    if (relateds.contains(item.Name) == false) {
                        list.add(item);
                    }
                }
                // The filtered array replaces items; the loaded list is kept, so names removed
                // here return when the arguments change later.
                items = list.toArray(new JadeItemInfo[0]);
            }
        }

        // Recording the arguments here marks the cached items as current.
        lastKeys = arguments;
        return items;
    }

    public Map<String, List<String>> getGroups() {
        return groups;
    }

    public HashMap<String, JadeItemInfo> getItemsByName() {
        final String[] arguments = game.getArguments();

        // This key is separate from lastKeys. A rebuild reuses the same HashMap instance, so
        // callers already holding the map see its contents change.
        if (itemsByName != null && lastNameKeys == arguments) {
            return itemsByName;
        }

        // getItems checks its own cache key, so it rebuilds its array when the arguments have
        // changed.
        lastNameKeys = arguments;
        if (itemsByName != null) {
            itemsByName.clear();
        }
        else {
            itemsByName = new HashMap<String, JadeItemInfo>();
        }

        items = getItems();
        if (items != null) {
            for (int i = 0, n = items.length; i < n; ++i) {
                JadeItemInfo item = items[i];
                // Items sharing a Name collapse to one entry, and the later one in the array wins.
                itemsByName.put(item.Name, item);
            }
        }

        return itemsByName;
    }

    /**
     * 所有的Item，包含被排除的
     */
    public JadeItemInfo[] getAllItems() {
        // Comes from createItems at construction, not from loadItems, so it is unaffected by the
        // filtering that getItems applies.
        return allItems;
    }

    public List<JadeItemInfo> getItemList() {
        return Arrays.asList(getItems());
    }

    public JadeItemInfo getRandomItem() {
        return Rand.pick(getItems());
    }

    protected JadeItemInfo[] loadItems() {
        return ServiceLocator.gameFactory.loadItems(game);
    }

    public JadeItemInfo[] getItemRange(int start, int end) {
        // Arrays.copyOfRange treats end as exclusive and pads with null past the array; a start
        // beyond the length, or after end, throws.
        return Arrays.copyOfRange(allItems, start, end);
    }

    public void setGroups(Map<String, List<String>> groups) {
        this.groups = groups;
    }

    public Set<String> getRelatedNames(String... names) {
        // Returns the union of the listed names' groups minus the names themselves; groups
        // {a:[b,c], b:[a]} with names (a,b) collect {b,c,a} and return {c}. Without groups, the
        // result is a new empty set.
        if (groups != null) {
            Set<String> relateds = new HashSet<String>();

            for (String name : names) {
                if (groups.get(name) != null) {
                    relateds.addAll(groups.get(name));
                }
            }
            relateds.removeAll(Arrays.asList(names));

            return relateds;
        }

        return new HashSet<String>();
    }

    public boolean hasItem(String name) {
        return getItemsByName().containsKey(name);
    }

    public List<JadeItemInfo> pickItems(int count) {
        return ListUtils.shuffle(ListUtils.sample(Arrays.asList(getItems()), count));
    }

    public List<JadeItemInfo> pickItemsNamed(String[] names, int count) {
        List<JadeItemInfo> pickItems = new ArrayList<JadeItemInfo>();
        for(int i = 0; i < names.length; i ++) {
            // Names are looked up in the filtered map, so a name missing there adds null to the
            // list.
            pickItems.add(getItemsByName().get(names[i]));
        }
        return ListUtils.shuffle(ListUtils.fillRandom(Arrays.asList(getItems()), count, pickItems));
    }

    public JadeItemInfo getItem(String name) {
        return getItemsByName().get(name);
    }

    public List<JadeItemInfo> pickItemsNamed(List<String> names, int count) {
        return pickItemsNamed(names.toArray(new String[0]), count);
    }

    public List<JadeItemInfo> pickItemNamed(String name, int count) {
        return pickItemsNamed(new String[]{name}, count);
    }

    public JadeItemInfo[] createItems() {
        // The base catalogue is empty, so getAllItems and getItemRange see no items unless this
        // method returns more.
        return new JadeItemInfo[0];
    }

    private String[] lastKeys;

    private JadeGame<?, ?> game;

    private Map<String, List<String>> groups;

    private JadeItemInfo[] items;

    private JadeItemInfo[] loadedItems;

    private String[] lastNameKeys;

    private HashMap<String, JadeItemInfo> itemsByName;

    private JadeItemInfo[] allItems;

}

/*
 * Holds two cached persistent properties, a memory state and a capped list of game results, plus
 * tallies kept only in memory. Writers set the matching dirty flag. save() calls save on just the
 * flagged properties and clears their flags, so repeated saves with no changes call neither.
 */
package app.memory;

import com.obmebex.gdx.io.persistent.property.CachedPersistentProperty;
import com.obmebex.gdx.li.game.GameResult;
import com.obmebex.gdx.li.memory.MemoryState;

import app.memory.tally.Tally;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Logic for persisting state of a memory. Tracks state changes that had already been persisted and only saves the ones
 * that needed saving.
 */
public class MemoryStore {
    public static final String MEMORY_STATE_KEY = "persistent_memory_state";
    public static final String GAME_RESULTS_KEY = "persistent_game_results";
    public static final int MAX_RESULTS = 100;

    private CachedPersistentProperty<MemoryState> memoryState;
    private CachedPersistentProperty<List<GameResult>> gameResults;

    /**
     * One Tally per key, created on first request. save() never writes these.
     */
    private HashMap<String, Tally> tallies;
    /**
     * Set by putFloat, cleared by save.
     */
    private boolean memoryDirty;
    /**
     * Set by addGameResult, cleared by save.
     */
    private boolean resultsDirty;

    public MemoryStore() {
        memoryState = new CachedPersistentProperty<>(MEMORY_STATE_KEY, new MemoryState());
        gameResults = new CachedPersistentProperty<>(GAME_RESULTS_KEY, new ArrayList<GameResult>());
        tallies = new HashMap<>();
    }

    public void putFloat(String key, float value) {
        // The value goes to MemoryState.review. It reaches storage only at the next save().
        memoryState.getValue().review(key, value);
        memoryDirty = true;
    }

    public float getFloat(String key) {
        return memoryState.getValue().getRetention(key);
    }

    public List<String> getStrings(int size, List<String> dests) {
        return memoryState.getValue().strongestOf(size, dests);
    }

    public Tally tallyFor(String key) {
        // The same key returns the same instance, so every caller shares its state.
        if (!tallies.containsKey(key)) {
            tallies.put(key, new Tally());
        }
        return tallies.get(key);
    }

    public List<GameResult> getGameResults() {
        // Changes made through the returned list do not set resultsDirty.
        return gameResults.getValue();
    }

    public void addGameResult(GameResult result) {
        // Trimming only happens once size exceeds 100, so the list settles at 101: at 101 one
        // entry is dropped and one added.
        if (gameResults.getValue().size() > MAX_RESULTS) {
            gameResults.getValue().remove(0);
        }
        gameResults.getValue().add(result);
        resultsDirty = true;
    }

    /**
     * Each flag is cleared after its save call returns, so an exception from save leaves that flag
     * set.
     */
    public void save() {
        if (memoryDirty) {
            memoryState.save();
            memoryDirty = false;
        }
        if (resultsDirty) {
            gameResults.save();
            resultsDirty = false;
        }
    }
}

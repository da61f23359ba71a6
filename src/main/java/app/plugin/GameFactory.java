/*
 * Declares the factory that builds games from a type string and then builds each game's world,
 * item and asset objects. It also lists a game's item and asset descriptions; asset lookup is
 * narrowed by the given platform directories.
 */
package app.plugin;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeItem;
import com.obmebex.gdx.jade.JadeItemInfo;
import com.obmebex.gdx.jade.JadeWorld;

/**
 * 游戏工厂: makes games and their world, item and asset objects by class name.
 */
public interface GameFactory {

    JadeGame createGame(String type);

    JadeGame createGameViaGetInstance(String type);

    JadeGame createGameViaNewInstance(String type);

    JadeWorld createWorld(JadeGame game);

    JadeItem createItem(JadeGame game);

    JadeAsset createAsset(JadeGame game);

    JadeItemInfo[] getItemInfos(JadeGame game);

    JadeAssetInfo[] getAssetInfos(JadeGame game, String[] platformDirs);

    /**
     * loadGame, getGame and newGame are plain aliases for createGame, createGameViaGetInstance and
     * createGameViaNewInstance. Implementers override only the create methods, and the aliases
     * follow.
     */
    default JadeGame loadGame(String type) {
        return createGame(type);
    }

    default JadeGame getGame(String type) {
        return createGameViaGetInstance(type);
    }

    default JadeGame newGame(String type) {
        return createGameViaNewInstance(type);
    }

    /**
     * Alias of getItemInfos, kept next to the other loading aliases.
     */
    default JadeItemInfo[] loadItems(JadeGame game) {
        return getItemInfos(game);
    }
}

/*
 * Tallies live engine resources in static registries so that logAllocations can print their
 * counts. Game names are always recorded. Worlds, asset managers, textures and pixmaps are tracked
 * only while DisplayConfig.fullscreen is true. The font counters and the music and sound lists are
 * public and are never changed inside this class.
 */
package app.profile;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.assets.GameAssetManager;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.jade.JadeGame;

import java.util.ArrayList;
import java.util.List;

public class ResourceAllocation {
    private static String TAG = "ResourceAllocation";

    public static int freeTypeFontCount = 0;

    public static int bitmapFontCount = 0;

    private static List<String> gameNames = new ArrayList<String>();

    /**
     * The lists hold strong references, so each registered object stays reachable until it is
     * unregistered.
     */
    private static List<GameWorld> worlds = new ArrayList<GameWorld>();

    private static List<GameAssetManager> assetManagers = new ArrayList<GameAssetManager>();

    private static List<Texture> textures = new ArrayList<Texture>();

    private static List<Pixmap> pixmaps = new ArrayList<Pixmap>();

    public static List<String> musics = new ArrayList<String>();

    public static List<String> sounds = new ArrayList<String>();

    public static void registerGame(JadeGame game) {
        // Games are keyed by toString, so two games with equal strings share entries, and remove
        // drops only the first match.
        gameNames.add(game.toString());
    }

    public static void unregisterGame(JadeGame game) {
        gameNames.remove(game.toString());
    }

    public static void registerWorld(GameWorld world) {
        // The flag is read on every call, so register and unregister must see the same fullscreen
        // value for the counts to balance.
        if (DisplayConfig.fullscreen) {
            worlds.add(world);
        }
    }

    public static void unregisterWorld(GameWorld world) {
        if (DisplayConfig.fullscreen) {
            // List.remove drops one equal element and ignores objects that were never added.
            worlds.remove(world);
        }
    }

    public static void registerAssetManager(GameAssetManager assetManager) {
        if (DisplayConfig.fullscreen) {
            assetManagers.add(assetManager);
        }
    }

    public static void unregisterAssetManager(GameAssetManager assetManager) {
        if (DisplayConfig.fullscreen) {
            assetManagers.remove(assetManager);
        }
    }

    public static void registerTexture(Texture texture) {
        if (DisplayConfig.fullscreen) {
            textures.add(texture);
        }
    }

    public static void unregisterTexture(Texture texture) {
        if (DisplayConfig.fullscreen) {
            textures.remove(texture);
        }
    }

    public static void registerPixmap(Pixmap pixmap) {
        if (DisplayConfig.fullscreen) {
            pixmaps.add(pixmap);
        }
    }

    public static void unregisterPixmap(Pixmap pixmap) {
        if (DisplayConfig.fullscreen) {
            pixmaps.remove(pixmap);
        }
    }

    public static void logAllocations() {
        // Only sizes are printed; while fullscreen was off, the four gated lists read 0 however
        // many objects exist.
        Gdx.app.log(TAG, "resources allocation");
        Gdx.app.log(TAG, "games:" + gameNames.size());
        Gdx.app.log(TAG, "worlds:" + worlds.size());
        Gdx.app.log(TAG, "asset managers:" + assetManagers.size());
        Gdx.app.log(TAG, "free type fonts:" + freeTypeFontCount);
        Gdx.app.log(TAG, "bitmap fonts:" + bitmapFontCount);
        Gdx.app.log(TAG, "musics:" + musics.size());
        Gdx.app.log(TAG, "sounds:" + sounds.size());
        Gdx.app.log(TAG, "textures:" + textures.size());
        Gdx.app.log(TAG, "pixmaps:" + pixmaps.size());
    }
}

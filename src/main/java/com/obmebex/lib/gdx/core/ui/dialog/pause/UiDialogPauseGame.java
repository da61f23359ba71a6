/*
 * Holds the pause dialog's setup: an ordered array of button keys and a map from key to action,
 * which the world reads to build buttons and handle taps. A lazily created, weakly held instance
 * serves as the shared entry point. Callers may replace actions or the button order before the
 * world initializes. dispose restores the default buttons and actions.
 */
package com.obmebex.lib.gdx.core.ui.dialog.pause;

import com.obmebex.lib.gdx.core.dialog.DialogGame;

import app.plugin.ServiceLocator;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class UiDialogPauseGame extends DialogGame<UiDialogPauseWorld, UiDialogPauseAsset> {

    /**
     * The weak reference lets the instance be collected once nothing else holds it; getInstance
     * then creates a new one.
     */
    private static WeakReference<UiDialogPauseGame> instance;

    public static final String HOME = "home";
    public static final String RESUME = "resume";
    public static final String RESTART = "restart";
    public static final String SKIP = "skip";

    /**
     * A tapped button whose key has no entry here does nothing beyond its click sound.
     */
    private Map<String, Runnable> actions = new HashMap<String, Runnable>();
    /**
     * This order sets how many buttons appear and their left-to-right order in the layout.
     */
    private String[] buttonKeys;

    public UiDialogPauseGame() {
        setClosable(false);
        setupButtons();
    }

    public static UiDialogPauseGame getInstance() {
        UiDialogPauseGame instance = UiDialogPauseGame.instance == null ? null : UiDialogPauseGame.instance.get();
        if (instance == null) {
            instance = new UiDialogPauseGame();
            UiDialogPauseGame.instance = new WeakReference<UiDialogPauseGame>(instance);
        }
        return instance;
    }

    private void setupButtons() {
        // The default order is home, restart, resume. SKIP has a constant and an image, but it is
        // not shown unless a caller adds it.
        buttonKeys = new String[] { HOME, RESTART, RESUME };
        actions.clear();
        actions.put(HOME, () -> {
            ServiceLocator.gameState.handleBack();
        });
        actions.put(RESTART, () -> {
            ServiceLocator.gameState.getCurrentGame().restartAsync();
        });
        actions.put(RESUME, () -> {
            ServiceLocator.gameState.goBack();
        });
    }

    @Override
    public String getGameName() {
        return AssetInfo.TYPE;
    }

    public void putAction(String key, Runnable action) {
        actions.put(key, action);
    }

    /**
     * The array is stored as given. It is read in the world's init, so it must be set before then
     * to affect the layout.
     */
    public void setButtonKeys(String[] buttons) {
        this.buttonKeys = buttons;
    }

    public Runnable getAction(String key) {
        return actions.get(key);
    }

    @Override
    public synchronized void dispose() {
        super.dispose();
        // Restores the default buttons and actions after disposal, so customizations made for one
        // showing don't carry into the next.
        setupButtons();
    }

    public String[] getButtonKeys() {
        return buttonKeys;
    }

    @Override
    public UiDialogPauseAsset createAsset() {
        return new UiDialogPauseAsset(this);
    }

    @Override
    public UiDialogPauseWorld createWorld() {
        return new UiDialogPauseWorld(this);
    }

    @Override
    public String getGamePackage() {
        return "core";
    }

}

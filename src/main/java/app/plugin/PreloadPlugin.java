/*
 * A preload plugin whose game hooks do nothing: preload, unload, release and exit are empty, and
 * isLoaded always returns false, so no game counts as loaded. Its screen is a bare Overlay that
 * only tracks whether it is showing.
 */
package app.plugin;

import com.obmebex.gdx.jade.JadeGame;

import app.plugin.base.BaseAssetPlugin;
import app.ui.dialog.Overlay;

/**
 * 默认的加载资源插件
 *
 */
public class PreloadPlugin extends BaseAssetPlugin {

    static final String TAG = "DefaultPreloadPlugin";

    @Override
    public Overlay createScreen() {

        return new Overlay() {

            boolean showing = false;

            @Override
            public boolean isShowing() {
                return showing;
            }

            @Override
            public void hide() {
                this.showing = false;
            }

            @Override
            public void show() {
                this.showing = true;
            }

            // Alpha is ignored; the overlay draws nothing and only records show and hide.
            @Override
            public void setAlpha(float v) {

            }
        };
    }

    @Override
    public void preload(JadeGame game) {
    }

    @Override
    public boolean isLoaded(JadeGame game) {
        // Always false, since preload loads nothing.
        return false;
    }

    @Override
    public void unload(JadeGame game) {
    }

    @Override
    public void release(JadeGame game) {
    }

    @Override
    public void onGameExit(JadeGame game) {
    }
}

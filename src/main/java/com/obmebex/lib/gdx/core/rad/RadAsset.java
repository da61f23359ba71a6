/*
 * Extends JadeAsset with a localized I18NBundle and a default background. The constructor loads
 * the bundle synchronously through the launcher's asset manager, using the text locale from
 * LanguageManager, and formatText and splitAssetPath then read keys from it. getLocalAssetInfos
 * appends a background asset to the inherited list for every game package except "ui.home".
 */
package com.obmebex.lib.gdx.core.rad;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.I18NBundleLoader;
import com.badlogic.gdx.utils.I18NBundle;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeAssetInfoFactory;
import com.obmebex.gdx.jade.JadeGame;

import app.file.FileUtils;
import f.g.b.locale.LanguageManager;

import java.util.List;

public class RadAsset extends JadeAsset {

    private I18NBundle bundle;
    private String bundlePath = "i18n/bundle";//默认为i18n/bundle
    static final String TAG3 = "RadAsset";

    public RadAsset(JadeGame<?, ?> game) {
        this(game, Files.FileType.Local);
    }

    public RadAsset(JadeGame<?, ?> game, Files.FileType fileType) {
        super(game, fileType);
        loadBundle();
    }

    private void loadBundle() {
        com.badlogic.gdx.assets.GameAssetManager assetManager = null;
        // Loads only when no bundle is held, a launcher exists and the bundle file is found in
        // internal storage; otherwise bundle stays null and the format methods cannot be used.
        if (bundle == null && GameLauncher.getInstance() != null && FileUtils.exists(FileUtils.getFileHandle(bundlePath, Files.FileType.Internal))) {
            assetManager = GameLauncher.getInstance().getAssetManager();
            assetManager.load(bundlePath, I18NBundle.class, new I18NBundleLoader.I18NBundleParameter(LanguageManager.getTextLocale()));
            // Blocks until the queue is loaded, so the get below finds the bundle.
            assetManager.finishLoading();
            bundle = (I18NBundle) assetManager.get(bundlePath);
        }
    }

    public String getVoiceInfos() {
        return bundlePath;
    }

    public String formatText(String key, Object... formatArgs) {
        return bundle.format(key, formatArgs);
    }

    public String splitAssetPath(String key) {
        return bundle.format(key);
    }

    /**
     * Only the constructor calls loadBundle, so a path set here is not loaded by this class.
     */
    public void setBundlePath(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    @Override
    public List<JadeAssetInfo> getLocalAssetInfos() {
        List<JadeAssetInfo> locals = super.getLocalAssetInfos();
//home界面不添加默认背景
        if (!getGame().getGamePackage().equals("ui.home")) {
            // An atlas listed in static.txt takes precedence over the single back.png image.
            if (exists(uiBasePath + "/static.txt")) {
                locals.add(JadeAssetInfoFactory.createAtlas("app:" + uiBasePath + "/static.txt"));
            } else {
                locals.add(JadeAssetInfoFactory.createImage("app:" + uiBasePath + "/back.png"));
            }
        }

        return locals;
    }

}

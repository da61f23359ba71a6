/*
 * Extends the base local asset list with the splash animation and its sound, except for the
 * Speaker and TV launch types.
 */
package com.obmebex.lib.gdx.core.ui.splash;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.core.GameSetup;

import java.util.List;

public class UiSplashAsset extends JadeAsset {

    public UiSplashAsset(JadeGame<?, ?> game) {
        super(game);
    }

    @Override
    public List<JadeAssetInfo> getLocalAssetInfos() {
        List<JadeAssetInfo> assetInfos = super.getLocalAssetInfos();

        // Speaker and TV get the base class list back unchanged, with neither splash entry added.
        switch (GameSetup.launchType) {
            case Speaker:
            case TV:
                break;
            default:
                // The Spine entry and the music entry are appended to the list the base class
                // returned, and that same list is returned.
                assetInfos.add(new JadeAssetInfo("splash", "SPINE", "", "600c", "400c"));
                assetInfos.add(new JadeAssetInfo("sfx_splash", "MUSIC", "", "", ""));
                break;
        }

        return assetInfos;
    }
}

/*
 * Adds only the placeholder lookup to the shared asset base. The placeholder is whatever
 * JadeAsset's getTransparentTexture returns, so no picture of its own is loaded.
 */
package com.obmebex.lib.gdx.core.ui.moreapps;

import com.badlogic.gdx.graphics.Texture;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;

/**
 * Assets of the more-apps page.
 */
public class UiMoreappsAsset extends JadeAsset {

    public UiMoreappsAsset(JadeGame<?, ?> game) {
        super(game);
    }

    /**
     * Stands in for an app's icon until the icon from the network has loaded: nothing shows there
     * meanwhile.
     */
    public Texture getPlaceholderTexture() {
        return getTransparentTexture();
    }
}

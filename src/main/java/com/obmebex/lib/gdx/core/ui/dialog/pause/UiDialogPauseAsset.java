/*
 * Builds the pause dialog's asset list by adding four button images to the inherited local assets,
 * plus a hand Spine skeleton on TV launches. The image keys match the button keys in
 * UiDialogPauseGame, because the world looks up each button's texture by its key.
 */
package com.obmebex.lib.gdx.core.ui.dialog.pause;

import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeAssetInfoFactory;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.util.List;

public class UiDialogPauseAsset extends DialogAsset {

    public UiDialogPauseAsset(DialogGame<?, ?> game) {
        super(game);
    }

    @Override
    public List<JadeAssetInfo> getLocalAssetInfos() {
        // The inherited list is extended in place and returned, so the parent's assets stay in the
        // result.
        List<JadeAssetInfo> list = super.getLocalAssetInfos();
        
        // 放置对话框需要的素材
        list.add(new JadeAssetInfo("home", "IMAGE", ""));
        list.add(new JadeAssetInfo("resume", "IMAGE", ""));
        list.add(new JadeAssetInfo("skip", "IMAGE", ""));
        list.add(new JadeAssetInfo("restart", "IMAGE", ""));
        
        // Only TV launches load the hand skeleton, resolved under the inherited coreUiBasePath.
        if (GameSetup.launchType == LaunchType.TV) {
            list.add(JadeAssetInfoFactory.createSpine("tv_hand", coreUiBasePath + "/hand.skel"));
        }
        
        return list;
    }

}

/*
 * Builds the scene's local asset list from the parent's list, adding seven extra images only when
 * the game is launched for TV.
 */
package com.obmebex.lms.zhstory.snowwhite.scene19;

import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理资源加载
 */
public class SnowwhiteScene19Asset extends BaseStoryAsset {

    public SnowwhiteScene19Asset(JadeGame<?, ?> game) {
        super(game);
    }

    @Override
    public List<JadeAssetInfo> getLocalAssetInfos() {
        List<JadeAssetInfo> tvAssets = new ArrayList<JadeAssetInfo>();

        if (GameSetup.launchType == LaunchType.TV) {
            for (int i = 0; i < 7; i++) {
                // i from 0 to 6 gives 'a' to 'g', so keys run tv_a to tv_g with files tv_a.png to
                // tv_g.png.
                char character = (char) (i + 'a');
                tvAssets.add(new JadeAssetInfo("tv_" + character, "IMAGE", "tv_" + character + ".png", "-1000", "-1000"));
            }
        }

        // Parent entries come first; on other launch types the added list is empty.
        return ListUtils.concat(super.getLocalAssetInfos(), tvAssets);
    }
}

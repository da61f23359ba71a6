/*
 * Asset loader for the board popup that adds a TV-only stamp skeleton to the inherited local
 * assets.
 */
package com.obmebex.lms.zhstory.popup.start.board;

import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源加载类
 */
public class PopupStartBoardAsset extends BaseStoryAsset {

    public PopupStartBoardAsset(JadeGame<?, ?> game) {
        super(game);
    }

    @Override
    public List<JadeAssetInfo> getLocalAssetInfos() {
        List<JadeAssetInfo> tvList = new ArrayList<JadeAssetInfo>();
        // On other launch types tvList stays empty, so only the inherited list goes into the
        // concatenation.
        if(GameSetup.launchType == LaunchType.TV) {
            tvList.add(new JadeAssetInfo("tv_mark", "SPINE", "/tv/spine/stamp.skel"));
        }
        // The inherited assets come first in the array and the TV additions second.
        List[] arr = new List[]{super.getLocalAssetInfos(), tvList};
        return ListUtils.concat(arr);
    }
}

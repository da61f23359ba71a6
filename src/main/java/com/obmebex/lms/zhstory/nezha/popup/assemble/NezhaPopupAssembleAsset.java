/*
 * Supplies the locally loaded images for the assemble popup and picks the set from the game's
 * first argument, which can be nezha, spear or palace, the same names as the variants in ItemInfo.
 * The chosen display images are combined with the assets the base story class already lists.
 */
package com.obmebex.lms.zhstory.nezha.popup.assemble;

import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeAssetInfoFactory;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;

import java.util.ArrayList;
import java.util.List;

public class NezhaPopupAssembleAsset extends BaseStoryAsset {

	public NezhaPopupAssembleAsset(JadeGame<?, ?> game) {
		super(game);
	}

	/**
	 * Builds a new variant list on each call, then merges it with the superclass's list.
	 */
	@Override
	public List<JadeAssetInfo> getLocalAssetInfos() {
		List<JadeAssetInfo> list = new ArrayList<>();
		// The check uses case-sensitive equals. An empty arguments array makes the [0] index
		// throw, and a null first argument throws on equals. Any other value matches no branch, so
		// only the base assets come back.
		if(getGame().getArguments()[0].equals("nezha")){
			list.add(JadeAssetInfoFactory.createImage("/nezha/tv/nezha_tv/display_a.png"));
			list.add(JadeAssetInfoFactory.createImage("/nezha/tv/nezha_tv/display_b.png"));
			list.add(JadeAssetInfoFactory.createImage("/nezha/tv/nezha_tv/display_c.png"));
			list.add(JadeAssetInfoFactory.createImage("/nezha/tv/nezha_tv/display_d.png"));
			list.add(JadeAssetInfoFactory.createImage("/nezha/tv/nezha_tv/display_e.png"));
			list.add(JadeAssetInfoFactory.createImage("/nezha/tv/nezha_tv/display_nezha_a.png"));
			list.add(JadeAssetInfoFactory.createImage("/nezha/tv/nezha_tv/display_nezha_b.png"));
			list.add(JadeAssetInfoFactory.createImage("/nezha/tv/nezha_tv/display_nezha_c.png"));
		}else if(getGame().getArguments()[0].equals("spear")){
			list.add(JadeAssetInfoFactory.createImage("/nezha/tv/spear_tv/display_a.png"));
			list.add(JadeAssetInfoFactory.createImage("/nezha/tv/spear_tv/display_b.png"));
			list.add(JadeAssetInfoFactory.createImage("/nezha/tv/spear_tv/display_c.png"));
		}else if(getGame().getArguments()[0].equals("palace")){
			list.add(JadeAssetInfoFactory.createImage("/nezha/tv/palace_tv/display_a.png"));
			list.add(JadeAssetInfoFactory.createImage("/nezha/tv/palace_tv/display_b.png"));
			list.add(JadeAssetInfoFactory.createImage("/nezha/tv/palace_tv/display_c.png"));
			list.add(JadeAssetInfoFactory.createImage("/nezha/tv/palace_tv/display_d.png"));
			list.add(JadeAssetInfoFactory.createImage("/nezha/tv/palace_tv/display_e.png"));
			list.add(JadeAssetInfoFactory.createImage("/nezha/tv/palace_tv/display_f.png"));
		}
		// The variant images are passed to ListUtils.concat after the superclass's local assets.
		return ListUtils.concat(super.getLocalAssetInfos(), list); 
	}

}

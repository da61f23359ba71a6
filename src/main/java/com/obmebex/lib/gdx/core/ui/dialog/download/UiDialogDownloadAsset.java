/*
 * Asset holder for the download dialog. It loads from Local file storage and reports no local
 * asset infos, returning a new empty list on each call.
 */
package com.obmebex.lib.gdx.core.ui.dialog.download;

import com.badlogic.gdx.Files;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载对话框资源
 * 
 *
 */
public class UiDialogDownloadAsset extends DialogAsset {
	
	public UiDialogDownloadAsset(DialogGame<?, ?> game) {
		super(game, Files.FileType.Local);
	}
	
	@Override
	public List<JadeAssetInfo> getLocalAssetInfos() {
		return new ArrayList<JadeAssetInfo>();
	}

}

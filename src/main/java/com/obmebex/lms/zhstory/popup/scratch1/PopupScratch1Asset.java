/*
 * Adds a randomly chosen shelf skeleton to this popup game's assets. Each call to
 * getLocalAssetInfos picks one of three skeleton files in the game folder and registers it as a
 * Spine asset under the id greenshelf, which PopupScratch1World fetches as its shelf, combined
 * with the base class's asset list.
 */
package com.obmebex.lms.zhstory.popup.scratch1;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lms.zhstory.BaseZhstoryAsset;

import java.util.ArrayList;
import java.util.List;

public class PopupScratch1Asset extends BaseZhstoryAsset {

    /**
     * Must match the id the world passes to getEntity for the shelf.
     */
    final static String SHELF_NAME = "greenshelf";
    private final static String[] SKELETON_FILES = {"greenshelf1.skel", "greenshelf2.skel", "greenshelf3.skel"};

    public PopupScratch1Asset(JadeGame<?, ?> game) {
        super(game);
    }

    @Override
    public List<JadeAssetInfo> getLocalAssetInfos() {
        List<JadeAssetInfo> sourceList = new ArrayList<JadeAssetInfo>();

        // 架子
        FileHandle folder = Gdx.files.internal(getGameFolder());
        String[] shelfSkeletons = SKELETON_FILES;
        FileHandle[] shelves = new FileHandle[shelfSkeletons.length];
        for (int i = 0; i < shelves.length; i++) {
            shelves[i] = folder.child(shelfSkeletons[i]);
        }
        // Only the picked handle's file name goes into the asset entry, so separate calls may
        // register different shelves.
        FileHandle shelf = Rand.pick(shelves);
        sourceList.add(new JadeAssetInfo(SHELF_NAME, "SPINE", shelf.name(), "600c", "400c"));

        return ListUtils.concat(sourceList, super.getLocalAssetInfos());
    }
}

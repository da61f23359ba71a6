/*
 * Extends the inherited dialog asset list with five payment images: three total, current-use and
 * max-use images, and two switch images.
 */
package com.obmebex.lib.gdx.core.ui.dialog.payment;

import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeAssetInfoFactory;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.util.List;

public class UiDialogPaymentAsset extends DialogAsset
{
    public UiDialogPaymentAsset(DialogGame<?, ?> game)
    {
        super(game);
    }

    @Override
    public List<JadeAssetInfo> getLocalAssetInfos()
    {

        // The images are appended to the parent's list, so the inherited entries come first and
        // are returned too.
        List<JadeAssetInfo> list = super.getLocalAssetInfos();

        // 放置对话框需要的素材
        list.add(JadeAssetInfoFactory.createImage("img_total_two.png"));
        list.add(JadeAssetInfoFactory.createImage("img_current_use_two.png"));
        list.add(JadeAssetInfoFactory.createImage("img_max_use_two.png"));
        list.add(JadeAssetInfoFactory.createImage("switch_1.png"));
        list.add(JadeAssetInfoFactory.createImage("switch_2.png"));
        
        
        return list;
    }
}

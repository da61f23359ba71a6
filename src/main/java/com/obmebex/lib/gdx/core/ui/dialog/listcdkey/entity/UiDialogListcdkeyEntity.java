/*
 * Builds one row of the CD-key list dialog as an absolute layout sized to the frame texture. The
 * row stacks a frame, the key text, a title image and a status icon at fixed offsets. The title
 * image is replaced by an asset chosen from the product id's prefix. An unused key gets a tappable
 * icon that opens the single-key dialog with that key.
 */
package com.obmebex.lib.gdx.core.ui.dialog.listcdkey.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.widget.AbsoluteLayout;
import com.obmebex.lib.gdx.core.FontConfig;
import com.obmebex.lib.gdx.core.ui.dialog.cdkey.UiDialogCdkeyGame;
import com.obmebex.lib.gdx.core.ui.dialog.listcdkey.UiDialogListcdkeyGame;
import com.obmebex.lib.gdx.core.ui.dialog.listcdkey.UiDialogListcdkeyWorld;
import com.obmebex.ws.payment.data.v2_0.CdkeyInfo;

import app.touch.game.gesture.TapDetector;

public class UiDialogListcdkeyEntity extends AbsoluteLayout {
    /**
     * Taken from the list dialog's singleton when the row is created, so that dialog's world must
     * exist before any row is built.
     */
    private UiDialogListcdkeyWorld world = UiDialogListcdkeyGame.getInstance().getWorld();
    private SpriteEntity frame;
    private TextEntity cdkey;
    private SpriteEntity title;
    private SpriteEntity cdkeyStatus;

    public UiDialogListcdkeyEntity(TextureRegion frameRegion, TextureRegion status, TextureRegion[] iconRegion, final CdkeyInfo cdkeyInfo) {
        super(frameRegion.getRegionWidth(), frameRegion.getRegionHeight());
        // The prefix is the product id up to the first underscore, e.g. "gold_100" gives "gold";
        // an id with no underscore is used whole.
        String prefix = cdkeyInfo.productId.split("_")[0];

        frame = new SpriteEntity(frameRegion);
        addChild(frame);
        frame.setParam("layout_x", 0f);
        frame.setParam("layout_y", 0f);

        cdkey = new TextEntity(cdkeyInfo.cdkey, 40, Color.BLACK, FontConfig.defaultFont);
        addChild(cdkey);
        // Centres the key text on x = 178, less 5, and places it 22 below the row's vertical
        // centre line.
        cdkey.setParam("layout_x", 178 - cdkey.getWidth() / 2f - 5);
        cdkey.setParam("layout_y", frameRegion.getRegionHeight() / 2f - cdkey.getHeight() / 2f - 22);

        title = new SpriteEntity(status);
        addChild(title);
        title.setParam("layout_x", 178 - title.getWidth() / 2f - 5);
        // The title sits 2 above the vertical centre, so it lands above the key text.
        title.setParam("layout_y", frameRegion.getRegionHeight() / 2f + 2);

        // The same path is built twice, once for the existence check and once for loading; a
        // missing asset keeps the passed status region and sets visibility 1 instead.
        if (world.getAsset().hasAsset(world.getAsset().getGameFolder() + "/cdkey_title_" + prefix + ".png")) {
            title.setRegion(world.getAsset().loadRegion(world.getAsset().getGameFolder() + "/cdkey_title_" + prefix + ".png"));
        } else {
            title.setVisibility(1);
        }

        // A consumerId of 0 selects iconRegion[0] and makes it tappable; any other value shows
        // iconRegion[1] with no handlers, so the array needs at least two entries.
        if (cdkeyInfo.consumerId == 0) {
            cdkeyStatus = new SpriteEntity(iconRegion[0]);
            cdkeyStatus.addComponent(new ScaleTweenHandler(0.9f, 0.2f).withDisableDuration(0.5f));
            cdkeyStatus.addComponent(new TapDetector() {
                @Override
                public void onTap(Entity entity) {
                    // Passes the promotion id and the key, in that order, as arguments before
                    // showing the dialog.
                    UiDialogCdkeyGame.getInstance().setArguments(new String[]{cdkeyInfo.promotionId, cdkeyInfo.cdkey});
                    UiDialogCdkeyGame.getInstance().show();
                }
            });
        } else {
            cdkeyStatus = new SpriteEntity(iconRegion[1]);
        }
        addChild(cdkeyStatus);
        // Centres the icon on x = 471 and on the row's vertical midpoint.
        cdkeyStatus.setParam("layout_x", 471 - cdkeyStatus.getWidth() / 2f);
        cdkeyStatus.setParam("layout_y", frameRegion.getRegionHeight() / 2f - cdkeyStatus.getHeight() / 2f);
    }

}

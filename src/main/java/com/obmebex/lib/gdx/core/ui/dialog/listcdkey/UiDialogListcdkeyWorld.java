/*
 * Shows the CD keys from the locale manager in a scrollable dialog. init calls sync, then lays out
 * the frame, a table with one row per key and a close button, all in one EntitySet. markReady
 * enables input and starts a bounce on that set, and tapping close calls game.resetFlags.
 */
package com.obmebex.lib.gdx.core.ui.dialog.listcdkey;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.widget.ScrollView;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;
import com.obmebex.lib.gdx.core.ui.dialog.listcdkey.entity.UiDialogListcdkeyEntity;
import com.obmebex.ws.payment.data.v2_0.CdkeyInfo;

import app.plugin.ServiceLocator;
import app.touch.game.gesture.TapDetector;
import app.tween.effect.BounceEffect;

import java.util.ArrayList;
import java.util.List;

public class UiDialogListcdkeyWorld extends DialogWorld<UiDialogListcdkeyGame, UiDialogListcdkeyAsset> {

    private static final float ANIMATION_DURATION = 0.75f;

    private EntitySet entitySet;
    private ScrollView scrollView;

    public UiDialogListcdkeyWorld(UiDialogListcdkeyAsset asset) {
        super(asset);
    }

    /**
     * Wires the close button, which resets the dialog's flags on tap with no delay.
     */
    private void queueResetGame() {
        SpriteEntity cancel = (SpriteEntity) getEntity2("cancel");
        cancel.setVisibility(0);
        cancel.setZOrder(1);
        cancel.addTouchListener(new ScaleTweenHandler(0.8f, 0.2f).withDisableDuration(0.2f));
        cancel.addTouchListener(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                game.resetFlags();
            }
        });
        entitySet.addEntity(cancel);
    }

    private void setupFrame() {
        SpriteEntity frame = (SpriteEntity) getEntity2("frame");
        frame.setVisibility(0);
        entitySet.addEntity(frame);
    }

    private void setupCdkeyList() {
        scrollView = new ScrollView(this);
        // The scroll area is the frame inset by 35 on the left and right and by 20 on the top and
        // bottom; for example, a frame 600 wide at x 100 gives a view 530 wide at x 135.
        scrollView.setLayoutWidth((int) getEntity2("frame").getWidth() - 70);
        scrollView.setLayoutHeight((int) getEntity2("frame").getHeight() - 40);
        scrollView.setPosition(getEntity2("frame").getX() + 35, getEntity2("frame").getY() + 20);
        scrollView.setLayoutGravity(17);
        add(scrollView);

        List<UiDialogListcdkeyEntity> entities = new ArrayList<>();

        List<CdkeyInfo> cdkeyInfoList = ServiceLocator.localeManager.getCdkeys();

        // One row per key, each sharing the same frame, title and status textures; an empty list
        // gives an empty table.
        for (int i = 0; i < cdkeyInfoList.size(); i++) {
            TextureRegion frame = asset.getTextureRegion("cdkey_frame");
            TextureRegion title = asset.getTextureRegion("cdkey_title");
            TextureRegion[] stats = asset.getAnimation("cdkey_stats").getFrames();
            entities.add(new UiDialogListcdkeyEntity(frame, title, stats, cdkeyInfoList.get(i)));
        }

        TableLayout tableLayout = new TableLayout(entities, 1, 5.0f, 0.0f);

        // Clearing first keeps a rebuild from stacking a second table in the view.
        scrollView.clearChildren();
        scrollView.addChild(tableLayout);
        scrollView.prepare();
        entitySet.addEntity(scrollView);
    }

    @Override
    public void init() {
        super.init();

        entitySet = new EntitySet();

        getEntity2("frame").setVisibility(1);
        getEntity2("cancel").setVisibility(1);

        // Called before setupCdkeyList reads getCdkeys.
        ServiceLocator.localeManager.sync(null);

        setupFrame();
        setupCdkeyList();
        queueResetGame();
    }

    @Override
    public void markReady() {
        // Input is enabled at once, before the bounce starts.
        enable();

        new BounceEffect(entitySet)
                .setEndPosition(entitySet.getX(), -entitySet.getHeight())
                .setStartPosition(entitySet.getX(), entitySet.getY())
                .setDuration(ANIMATION_DURATION)
                .start();
    }
}

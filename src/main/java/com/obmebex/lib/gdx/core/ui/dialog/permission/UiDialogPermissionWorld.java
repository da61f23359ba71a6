/*
 * Builds and animates the permission dialog. init collects the frame, title, one icon for each
 * known permission code and the confirm button into a single EntitySet. markReady then moves that
 * set as one unit with a bounce. Tapping confirm resets the game's flags and calls the stored
 * callback after a short delay.
 */
package com.obmebex.lib.gdx.core.ui.dialog.permission;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.touch.handler.SoundTouchHandler;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

import app.touch.game.gesture.TapDetector;
import app.tween.effect.BounceEffect;

public class UiDialogPermissionWorld extends DialogWorld<UiDialogPermissionGame, UiDialogPermissionAsset> {

    public static final String TAG = "UiDialogUsercenterWorld";

    public static final float DURATION_APPEAR = 0.75f;

    /**
     * Used both as the scale of the button's touch tween and as the alpha passed to setAlpha in
     * markReady.
     */
    public static final float MAX_DIM = 0.8f;

    public static final String MICROPHONE = "microphone";
    public static final String READ_PHONE_STATE = "read_phone_state";
    public static final String STORAGE = "storage";

    private SpriteEntity frame;
    private EntitySet entitySet;

    public UiDialogPermissionWorld(UiDialogPermissionAsset asset) {
        super(asset, DisplayConfig.designWidth, DisplayConfig.designHeight);
    }

    /**
     * 每个权限放到准备好的位置上
     */
    private void addPermissionIcons() {
        // With no codes set, no icons are added, and the dialog still shows frame, title and
        // confirm.
        int[] codes = dialogGame.getPermissionCodes();
        if (codes == null){
            return;
        }
        for (int i = 0; i < codes.length; i++){
            int code = codes[i];
            String iconName = null;
            // 1001, 1002 and 1003 map to the three icon names; any other code is skipped but still
            // uses up its slot index. For example, codes {1001, 7, 1003} put microphone at pos1
            // and read_phone_state at pos3, and pos2 stays empty.
            if (code == 1001){
                iconName = MICROPHONE;
            }else if(code == 1002){
                iconName = STORAGE;
            }else if (code == 1003){
                iconName = READ_PHONE_STATE;
            }

            if (iconName != null){
                // 切图
                Entity icon = new SpriteEntity(dialogAsset.getTextureRegion(iconName));

                // 位置
                Entity posTag = getEntity2("pos" + (i + 1));
                icon.setPosition(posTag.getPosition());

                icon.setZOrder(10);

                addEntity(icon);
                // Adding the icon to the set as well as the world makes it move with the frame
                // during the bounce.
                entitySet.addEntity(icon);
            }
        }
    }

	public void addConfirmButton() {
		// The tap waits 0.4 s before it resets the game's flags and calls onPermissionsGranted.
		// The world does not hide itself here.
		final SpriteEntity closeBtn = (SpriteEntity) getEntity2("confirm");
		closeBtn.addComponent(new ScaleTweenHandler(MAX_DIM, 0.2f).setInterval(0.5f));
		closeBtn.addComponent(new SoundTouchHandler(null, dialogAsset.getSound("click_1")).setInterval(0.5f));
		closeBtn.addComponent(new TapDetector() {
			@Override
			public void onTap (Entity object) {
				runDelayed(new Runnable() {
					@Override
					public void run () {
						dialogGame.resetFlags();
                        if (dialogGame.getPermissionCallback() != null) {
                            dialogGame.getPermissionCallback().onPermissionsGranted();
                        }
					}
				}, 0.4f);
			}
		}.setInterval(0.5f));
		entitySet.addEntity(closeBtn);
	}

    @Override
	public void init() {
		super.init();

        // The set must exist before the add methods run, because each of them appends to it.
        entitySet = new EntitySet();

        // 背景
        frame = (SpriteEntity) getEntity2("frame");

        // 添加权限项
        addPermissionIcons();

        // 关闭按钮
        addConfirmButton();

        // 弹窗主体
        entitySet.addEntities(frame, this.getEntity2("title"));
    }

	@Override
	public void markReady() {
        // The whole set is animated between its laid-out position and a y of minus its height over
        // DURATION_APPEAR.
        enable(); setAlpha(MAX_DIM);
        // 弹窗从屏幕上方移入
        new BounceEffect(entitySet)
                .setEndPosition(entitySet.getX(), -entitySet.getHeight())
                .setStartPosition(entitySet.getX(), entitySet.getY())
                .setDuration(DURATION_APPEAR)
                .start();
	}

	/**
	 * Nothing is cleared here, so the icons and handlers added in init stay as they are.
	 */
	@Override
    public void resetGame () {
	}

}

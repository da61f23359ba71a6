/*
 * Wraps a plate sprite in a drag container. When a drop reports int tag 1, the plate tweens to the
 * next plate_settle position, its chicken sprite is shown there and the world's shared
 * plateSettleIndex advances. The settle that brings the index to NUM_COUNT calls
 * onAllPlatesSettled. The world comes from the game singleton when each instance is built.
 */
package com.obmebex.lms.zhstory.popup.christmas.toast.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.popup.christmas.toast.PopupChristmasToastGame;
import com.obmebex.lms.zhstory.popup.christmas.toast.PopupChristmasToastWorld;

/**
 * 可拖动的托盘
 */
public class PlateDragEntity extends DragAndDropEntityContainer<SpriteEntity> {
	/**
	 * This is read during field initialisation, before the constructor body runs, so the game's
	 * world must exist before any plate is created.
	 */
	private PopupChristmasToastWorld mWorld = PopupChristmasToastGame.getInstance().getWorld();
	/**
	 * The chicken sprite shown on this plate after it settles; it is returned by syncToEntity.
	 */
	private SpriteEntity  mSettleEntity;
    // 松手后回到初始位置的动画
    public static final float DURATION_REVERT = 0.3f;
    // 归位动画
    public static final float DURATION_SETTLE = 0.4f;

    public PlateDragEntity(SpriteEntity entity,SpriteEntity settleEntity) {
        super(entity);

        // The inner sprite is kept out of the world, and the container, which draws it, is added
        // as its own entity.
        mWorld.removeEntity(entity);
        

        mWorld.addEntity(this);
        mSettleEntity = settleEntity;
    }
    
    /**
     * 返回原值
     */
    private void revert() {
        revertToNormal(DURATION_REVERT );
    }
    
    // 设置代理位置，并执行放下操作
    private void settle() {
        Vector2 tagetPosition = new Vector2();
        // cpy leaves the shared position unchanged. The settle point is treated as the centre, so
        // half the container size is subtracted; for example, x 555 with width 100 gives 505.
        Vector2 settlePosition = mWorld.findEntity("plate_settle", mWorld.plateSettleIndex).getPosition().cpy();
        settlePosition.x -= getWidth() / 2f;
        settlePosition.y -= getHeight() / 2f;
        // The index is raised before the tween ends, so a second drop made during the tween takes
        // the next slot.
        mWorld.plateSettleIndex++;
        ((Tween.to(this, 202, DURATION_SETTLE)).target(settlePosition.x, settlePosition.y)).start(mWorld
            .getBaseController()).setCallback(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                
                mWorld.playVoiceWithVolume("put", 1.0f);
                mSettleEntity.setVisibility(0);
                mSettleEntity.setCenter(getCenter().cpy());
                // The chicken is shown at 0.65 scale and z order 20, above the plate's z order of
                // 10.
                mSettleEntity.setScale(0.65f);//托盘上的鸡缩小显示
                mSettleEntity.setZOrder(20);
                mWorld.updateUserInfo();
                setVisibility(1);
                setZOrder(PopupChristmasToastWorld.Z_ORDER_DRAGGING_ENTITIES);
                mWorld.updateUserInfo();
                if(mWorld.plateSettleIndex>=PopupChristmasToastWorld.NUM_COUNT){//三个托盘都已放好
                	mWorld.onAllPlatesSettled();
                }
            }
        });
    }
    
    public SpriteEntity syncToEntity() {
    	return mSettleEntity;
    }
    
    /**
     * 按下时放大并播放音效，松开时恢复
     */
    @Override
    public void onPointer(int action, float worldX, float worldY) {
        // A press (action 1) enlarges the plate to 1.2 and plays tap; action 3 restores scale 1.
        if (action == 1) {
            setScale(1.2f);
            mWorld.playVoiceWithVolume("tap", 1.0f);
        }
        if (action == 3) {
            setScale(1f);
        }
        super.onPointer(action, worldX, worldY);
    }

    /**
     * tag2 为 1 时归位到放置位置
     */
    @Override
    public void onCubicStart(float x1, float y1, float x2, float y2, float x3, float y3) {
        if (getIntTag() == 1) {
            settle();
        } 
        super.onCubicStart(x1, y1, x2, y2, x3, y3);
    }
}

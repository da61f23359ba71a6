/*
 * Drag container used for both the spice bottle and the chicken, where a drop with int tag 1 acts
 * according to the world's toastState. In ACTION_MARINATED, a drop touching the chicken tweens
 * into place and runs the marinating animations, which end by switching to ACTION_IN_OVEN and
 * enabling the chicken. In ACTION_IN_OVEN, a drop touching the oven tweens into it and plays
 * oven_N. Half a second after that ends, it either starts the next round or switches to
 * ACTION_TOAST.
 */
package com.obmebex.lms.zhstory.popup.christmas.toast.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.popup.christmas.toast.PopupChristmasToastGame;
import com.obmebex.lms.zhstory.popup.christmas.toast.PopupChristmasToastWorld;

/**
 * 可拖动的调料瓶和鸡
 */
public class ToastDragEntity extends DragAndDropEntityContainer<SpineAnimationEntity> {

	/**
	 * Taken from the game singleton during field initialisation, so the world must exist first.
	 */
	private PopupChristmasToastWorld mWorld = PopupChristmasToastGame.getInstance().getWorld();
    // 松手后回到初始位置的动画
    public static final float DURATION_REVERT = 0.3f;
    // 归位动画
    public static final float DURATION_SETTLE = 0.4f;

    public ToastDragEntity(SpineAnimationEntity entity) {
        super(entity);

        mWorld.removeEntity(entity);
        

        mWorld.addEntity(this);
    }
    
    // 设置代理位置，并执行放下操作
    private void syncToEntity() {
        // Oven drop target: 922.5 + 200 - 224.1 = 898.4 and 323.5 - 200 + 178.69 = 302.19 from the
        // content origin.
        Vector2 settlePosition = new Vector2(mWorld.getContentOffsetX() + 922.5f + 200f - 224.1f,
        		mWorld.getContentOffsetY() + 323.5f - 200f + 178.69f);
        // Inside the callbacks, this would name the callback, so the entity is captured here.
        final ToastDragEntity dragEntity= this;
        ((Tween.to(this, 202, DURATION_SETTLE)).target(settlePosition.x, settlePosition.y)).start(mWorld
            .getBaseController()).setCallback(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                mWorld.playVoiceWithVolume("put", 1.0f);
                dragEntity.setVisibility(1);
                // toastCount is read before it is raised, so rounds 0, 1 and 2 play oven_1, oven_2
                // and oven_3.
                mWorld.ovenEntity.setAnimation("oven_"+(mWorld.toastCount+1), false);
                mWorld.ovenEntity.play();
                mWorld.ovenEntity.setCompleteListener(new AnimationCompleteListener() {
					
					@Override
					public void onComplete(AnimationEntity entity) {
						mWorld.runAfter(new Timer.Task() {
											
											@Override
											public void run() {
												mWorld.toastCount++;
									            // After the third chicken the oven becomes tappable,
									            // while earlier rounds reset the bottle and chicken
									            // for the next one. The listener is removed so later
									            // oven animations do not count again.
									            if(mWorld.toastCount >= PopupChristmasToastWorld.NUM_COUNT){
									            	mWorld.toastState = PopupChristmasToastWorld.ACTION_TOAST;
									            }else{
									            	mWorld.placeToastEntities();
									            }
									            mWorld.ovenEntity.setCompleteListener(null);
											}
										}, 0.5f);
						
					}
				});
                
            }
        });
    }
    
  //归位后播放调制效果，听语音
    private void marinate() {
        // Marinating target: 507.4 + 220 - 217.99 = 509.41 and 368.5 + 220 - 215.87 = 372.63 from
        // the content origin.
        Vector2 settlePosition = new Vector2(mWorld.getContentOffsetX() + 507.4f + 220f - 217.99f,
            mWorld.getContentOffsetY() + 368.5f + 220f - 215.87f);
        final ToastDragEntity dragEntity= this;
        ((Tween.to(this, 202, DURATION_SETTLE)).target(settlePosition.x, settlePosition.y)).start(mWorld
            .getBaseController()).setCallback(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                // The dropped entity is set to 1 and the spices animation to 0 while both
                // animations play; the chicken's completion ends the step.
                dragEntity.setVisibility(1);
                mWorld.spicesEntity.setVisibility(0);
                mWorld.playVoiceClip("seasoning sauce");
                
                mWorld.spicesEntity.setAnimation("marinated_chicken", false);
                mWorld.spicesEntity.play();
                
                mWorld.chickenDrag.getEntity().setAnimation("marinated_chicken", false);
                mWorld.chickenDrag.getEntity().play();
                
                mWorld.chickenDrag.getEntity().setCompleteListener(new AnimationCompleteListener() {
					
					@Override
					public void onComplete(AnimationEntity entity) {
						mWorld.stopVoiceClip("seasoning sauce");
						mWorld.spicesEntity.setVisibility(1);
						// Drops are now judged against the oven. The drag prompt plays only in the
						// first round, and the chicken becomes draggable only at this point.
						mWorld.toastState = PopupChristmasToastWorld.ACTION_IN_OVEN;
						//调制完语音提示拖动
						if(mWorld.toastCount == 0){
							mWorld.playVoiceLooped("s8_p2_e3", null, false, 1.0f);
				    	}
						mWorld.chickenDrag.setEnabled(true);
						mWorld.chickenDrag.getEntity().setCompleteListener(null);
					}
				});
                
            }
        });
    }
    
    /**
     * 返回原值
     */
    private void revert() {
        // Tweens back to the starting state, then lowers the z order to Z_ORDER_TOAST_BOTTLE.
        animateToNormal(DURATION_REVERT, new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                setZOrder(PopupChristmasToastWorld.Z_ORDER_TOAST_BOTTLE);
                mWorld.updateUserInfo();
            }
        });
    }

    /**
     * 按下时放大并播放音效，松开时恢复
     */
    @Override
    public void onPointer(int action, float worldX, float worldY) {
        // A press (action 1) enlarges the entity to 1.2 and plays tap; action 3 restores scale 1.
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
     * tag2 为 1 时按当前步骤归位，没有放到正确位置时返回原值
     */
    @Override
    public void onCubicStart(float x1, float y1, float x2, float y2, float x3, float y3) {
        if (getIntTag() == 1) {
        	if(mWorld.toastState == PopupChristmasToastWorld.ACTION_MARINATED){//进入调制步骤
        		// In this step the dropped entity must overlap the chicken, and any other drop
        		// goes back.
        		if(mWorld.chickenDrag.collidesWith(this)){//调料瓶碰到鸡的时候
        			marinate();//归位并开始调制过程
        		}else{
        			revert();
        		}
        	}else if(mWorld.toastState == PopupChristmasToastWorld.ACTION_IN_OVEN){
        		// Here the dropped entity must overlap the oven. In any other state, no settle or
        		// revert runs here.
        		if(mWorld.ovenEntity.collidesWith(this)){//当拖放鸡碰撞烤箱的时候
        			syncToEntity();
        		}else{
        			revert();
        		}
        	}
        } 
        super.onCubicStart(x1, y1, x2, y2, x3, y3);
    }

}

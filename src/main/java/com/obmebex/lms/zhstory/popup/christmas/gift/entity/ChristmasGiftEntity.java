/*
 * Wraps a gift sprite as a drag-and-drop piece for the Christmas gift popup. When a drag ends with
 * int tag 1, it checks whether the world's box overlaps this piece. On a hit it tweens onto its
 * tag sprite, then hides, returns to its origin and sets the package animation's attachment. On a
 * miss it animates back. It advances the world's shared selectedChoice and selectedVariant
 * counters, and setSlotAndAttachment must be called before a drop because those fields index the
 * world's name arrays.
 */
package com.obmebex.lms.zhstory.popup.christmas.gift.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.popup.christmas.gift.PopupChristmasGiftGame;
import com.obmebex.lms.zhstory.popup.christmas.gift.PopupChristmasGiftWorld;

public class ChristmasGiftEntity extends DragAndDropEntityContainer<SpriteEntity> {

    /**
     * Seconds for the settle tween in putIntoSlot; DURATION_REVERT is the time in seconds that
     * revertOnMiss passes to animateToNormal.
     */
    public static final float DURATION_SETTLE = 0.5F;

    public static final float DURATION_REVERT = 0.3F;

    //缓存原始位置
    private Vector2 mOriginPosition = new Vector2();

    private Vector2 mTagPosition = new Vector2();

    //缓存所处配件编号
    private int mSlotIndex;
    //缓存配件的层数
    private int mAttachmentIndex;
    // 配件所在的世界类
    private PopupChristmasGiftWorld mWorld = PopupChristmasGiftGame.getInstance().getWorld();

    /**
     * Replaces the raw sprite in the world with this container, so the world now holds the
     * wrapper. mWorld comes from the game singleton, so the game's world must exist before any
     * piece is built.
     */
    public ChristmasGiftEntity(SpriteEntity entity) {
        super(entity);
        mWorld.removeEntity(entity);
        mWorld.addEntity(this);
        mOriginPosition = entity.getCenter();
    }

    /**
     * 放错时动画
     */
    private void revertOnMiss() {
        // Animates back over 0.3 s, then restores the layer from mAttachmentIndex and reindexes so
        // the drawing order follows it.
        animateToNormal(DURATION_REVERT, new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                setZOrder(mAttachmentIndex);
                mWorld.reindexEntities();
            }
        });
    }
    /**
     * Returns the stored origin vector itself, not a copy.
     */
    public Vector2 syncToEntity(){
    	 return mOriginPosition;
    }
    public Vector2 getTagPosition(){
   	 return mTagPosition;
   }
    
    public void setOriginPosition(Vector2 pos){
    	mOriginPosition = pos.cpy();
    	
    }
    public void setTagPosition(Vector2 pos){
    	mTagPosition = pos.cpy();
    }

    @Override
    public void onPointer(int pointer, float x, float y) {
        // Pointer 1 enlarges the piece to 1.2 and plays a tap, and pointer 3 restores scale 1.0;
        // every pointer value still reaches the base handler.
        if (pointer == 1) {
            // 放大
            setScale(1.2F);
            // 点击音效
            mWorld.playSound("tap", 1.0F);

        }
        if (pointer == 3) {
            // 放完恢复
            setScale(1.0F);

        }
        super.onPointer(pointer, x, y);
    }

    /**
     * putIntoSlot indexes SELECT_SLOT_NAMES and ATTACHMENT_NAMES with these values; if they are
     * never set, both are 0.
     */
    public void setSlotAndAttachment(int slotIndex, int attachmentIndex) {
        mSlotIndex = slotIndex;
        mAttachmentIndex = attachmentIndex;

    }

    /**
     * 拖动回弹
     */
    @Override
    public void onCubicStart(float x1, float y1, float x2, float y2, float x3, float y3) {
        // The drop check runs only when getIntTag() is 1; any other value passes the drag straight
        // to the base class.
        if (getIntTag() == 1) {
            SpriteEntity entity = getTag();
            // A drop counts only when the world's box overlaps this entity; otherwise it
            // reverts.
            if (mWorld.boxEntity.intersects(getCollisionBounds())) {
                putIntoSlot(entity);
            } else {
                revertOnMiss();
            }
        }
        super.onCubicStart(x1, y1, x2, y2, x3, y3);
    }

    /**
     * 配件放入时动画
     */
    private void putIntoSlot(SpriteEntity entity) {
        // 放对吸附
        Tween tween1 = Tween.to(this, 202, DURATION_SETTLE).target(entity.getX(), entity.getY()).start(mWorld.getTweenManager());
        // Runs when the settle tween ends: hides the piece, puts it back at its origin centre and
        // restores its layering.
        tween1.setCallback(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                mWorld.playSound("put", 1.0F);
                setVisibility(1);
                setCenter(mOriginPosition);
                setZOrder(mAttachmentIndex);
                mWorld.reindexEntities();
                String slotName = PopupChristmasGiftWorld.SELECT_SLOT_NAMES[mSlotIndex];
                // Each slot owns three consecutive attachment names, so the index is slot * 3 +
                // layer; slot 2, layer 1 gives index 7.
                String attachmentName = PopupChristmasGiftWorld.ATTACHMENT_NAMES[mSlotIndex * 3 + mAttachmentIndex];
                mWorld.packageAnimation.setAttachment(slotName, attachmentName);
                // selectedChoice counts completed choices; once it reaches CHOICE_NAMES.length, the
                // round ends after 0.5 seconds.
                mWorld.selectedChoice++;
                if (mWorld.selectedChoice >= PopupChristmasGiftWorld.CHOICE_NAMES.length) {
                    mWorld.scheduleTask(new Timer.Task() {
                        @Override
                        public void run() {
                            // selectedVariant counts finished rounds: the third round closes the
                            // popup, and earlier rounds hide the last choice group and move the
                            // package out.
                            mWorld.selectedVariant++;
                            if (mWorld.selectedVariant >= 3) {
                                mWorld.playCloseAnimation();
                            } else {
                                for (int i = 0; i < mWorld.variantEntities[mWorld.selectedChoice - 1].length; i++) {
                                    mWorld.variantEntities[mWorld.selectedChoice - 1][i].setVisibility(1);
                                }
                                mWorld.tweenPackageOut();
                            }
                        }
                    }, 0.5f);

                } else {
                    // Hides the group just chosen from and shows the next one, then moves the voice
                    // names forward by one.
                    for (int i = 0; i < mWorld.variantEntities[mWorld.selectedChoice].length; i++) {
                        mWorld.variantEntities[mWorld.selectedChoice - 1][i].setVisibility(1);
                        mWorld.variantEntities[mWorld.selectedChoice][i].setVisibility(0);
                    }
                    // Example: after the first choice selectedChoice is 1, so clip s11_p2_e2 stops
                    // and s11_p2_e3 starts.
                    mWorld.stopVoiceClip("s11_p2_e" + (mWorld.selectedChoice + 1));
                    mWorld.playVoiceClip("s11_p2_e" + (mWorld.selectedChoice + 2));
                }
            }
        });

    }
}

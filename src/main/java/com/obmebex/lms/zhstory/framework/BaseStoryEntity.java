/*
 * Implements a story character: a Spine animation inside a drag-and-drop container. It also holds
 * a tappable hint dot, speech-bubble placement data, and scale and z-order changes driven by
 * touch. onPointer switches behaviour on three flags in a fixed priority (movable, then click,
 * then enlarge). The start*Interaction methods set those flags, and the click and movable ones
 * first call syncToEntity to create the dot. Hint-dot positions set through the setHintDot*
 * methods, or computed by computeHintDotPosition, only take effect when syncToEntity next builds
 * the dot. Many short methods just forward to container members under names the scenes and actions
 * use.
 */
package com.obmebex.lms.zhstory.framework;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.action.EntityAction;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.entity.HintDotEntity;
import com.obmebex.lms.zhstory.magicdrawboard.scene1.MagicdrawboardScene1World;

import app.audio.ManagedSound;
import f.g.b.i0.orbit.WobbleTween;

import java.util.List;

/**
 * 含有对白气泡的角色类
 * 
 */
public class BaseStoryEntity extends DragAndDropEntityContainer<SpineAnimationEntity> {

    static final float DEFAULT_BUBBLE_POSITION_OFFSET_Y = 200f;

	//角色点击之后默认放大的比例
	public static final float ENLARGE_SCALE = 1.3f;
    //提示点竖直方向上偏移量占角色高度的百分比
    public static final float OFFSET_HEIGHT_SCALE = 0.2f;
    //提示点的Z坐标
    public static final int Z_ORDER_HINTDOT_ENTITY = 1000;

	private boolean mIsClick = false;
	
	private boolean mIsMovable = false;
	
	private boolean mCanEnlarge = false;
	//提示点位置
	private Vector2 mHintDotPosition = new Vector2();
	private Vector2 mActorBoundOffset = new Vector2();
	//泡泡相对于角色图片的偏移量
	private Vector2 mActorBubblePositionOffset = new Vector2();
	//角色被点击的位置
	private Vector2 mClickPosition = new Vector2();
	//角色点击之后放大的比例
	private float mEnlargeScale = ENLARGE_SCALE;
	//角色点击之后缩小到原来的比例
	private float mBackScale = 1f;
	//泡泡Y轴是否翻转
	private boolean mIsBubbleFlipY;
	//角色的提示点
	private HintDotEntity hintDotEntity;
	private boolean mIsStoppedBeforeAnimation = false;
	//记录初始的Zorder,用于放大时
	private int mZorder;
	// The position the entity had when it was made.
	protected Vector2 mPosition;

    //角色点击时发出的声音
    private ManagedSound mTouchSound;

	public BaseStoryEntity(SpineAnimationEntity animationDrawable) {
		super(animationDrawable);
		
		// The copy keeps a snapshot, so later moves do not change this value.
		mPosition = getPosition().cpy();
		// The saved z-order is what a touch-down restores in enlarge mode.
		mZorder = getZOrder();
	}

	public Vector2 worldOffsetPosition(float x, float y){
	    // Turns scene coordinates into world coordinates by adding the scene's content offset.
	    return new Vector2(x + getScene().getContentOffsetX(), y + getScene().getContentOffsetY());
    }
	
	public void flipBubbleWithOffset(float x, float y){
		mIsBubbleFlipY = true;
		setActorBubbleOffset(x, y);
	}
	
	public void setActorBoundOffset(float x, float y){
		mActorBoundOffset = new Vector2(x, y);
	}
	
	public void setActorBubbleOffset(float x, float y){
		mActorBubblePositionOffset.set(x, y);
	}
	
	public void setHintDotPosition(float x, float y){
	    // Changes the existing vector in place, whereas setHintDotWorldPosition replaces it with a
	    // new one.
	    mHintDotPosition.x = x + getScene().getContentOffsetX();
	    mHintDotPosition.y = y + getScene().getContentOffsetY();
	}

	public void setHintDotWorldPosition(float x, float y){
	    mHintDotPosition = worldOffsetPosition(x, y);
    }
	
	public void setHintDotPositionWithHeight(float offsetX, float offsetY){	
		mHintDotPosition = computeHintDotPosition(offsetX, offsetY, 0, 0, getHeight());
	}
	
	public void setBackScale(float scale){
		mBackScale = scale;
	}
	
	public void setEnlargeScale(float scale){
		mEnlargeScale = scale;
	}
	
	@Override
	public String getName(){
		SpineAnimationEntity entity = getEntity();
		// This returns the Spine skeleton data's name, not the container's own name.
		String name = entity.getAnimationDrawable().getData().getName();
		
		return name;
	}
	
	/**
	 * 创建提示点并添加到场景
	 */
	public void syncToEntity(){
		// The dot is built at mHintDotPosition, set by a setHintDot* method or the actor table; an
		// entity given none gets it on its own centre, where the remote's ENTER can tap it.
		if (mHintDotPosition.isZero()) {
			mHintDotPosition.set(getCenter());
		}
		hintDotEntity = new HintDotEntity(
				mHintDotPosition,
				getScene().getAsset().loadTextureRegion(getScene().getAsset().imagePath + "/point.png")
		);

        //将提示点的中心对准提示点位置
        hintDotEntity.setX(hintDotEntity.getX() - hintDotEntity.getWidth()/2);
        // These two shifts centre the dot on mHintDotPosition, because the entity is created with
        // its corner at that point.
        hintDotEntity.setY(hintDotEntity.getY() - hintDotEntity.getHeight()/2);

        //将HintDotEntity添加至场景
		getScene().addEntity(hintDotEntity);
		
		hintDotEntity.setZOrder(Z_ORDER_HINTDOT_ENTITY);
		// The scene is reindexed after the z-order change so the dot draws above the characters.
		getScene().reindexEntities();
		hintDotEntity.syncSprite();
		
		// This turns on click mode, but onPointer checks movable first, so a movable entity keeps
		// drag behaviour.
		setClick(true);

        // The horizontal distance is captured once. The modifier then keeps the dot's centre at
        // the entity's x plus that distance, so the dot follows horizontal moves only.
        final float offsetX = hintDotEntity.getCenterX() - getX();
        //提示点的中心X坐标跟随角色移动
        hintDotEntity.addModifier(new EntityAction() {
            @Override
            public void apply(Entity entity) {
                entity.setCenterX(BaseStoryEntity.this.getX() + offsetX);
            }
        });

		//如果是TV 将提示点添加进TVSelectManager
		if(GameSetup.launchType == LaunchType.TV){
            ((TVSelectManager)scene.getManager(TVSelectionControl.class)).addEntities(new Entity[]{hintDotEntity});
		}
	}
	
	public Vector2 getActorBoundOffset(){
		return mActorBoundOffset;
	}
	
	public Vector2 getActorBubbleOffset(){
		return mActorBubblePositionOffset;
	}
	
	public Vector2 getClickPosition(){
		return mClickPosition;
	}
	
	public float getEnlargeScale(){
		return mEnlargeScale;
	}

	public HintDotEntity getHintDotEntity() {
		return hintDotEntity;
	}

	//type为1时是按下，为3时是抬起
	@Override
	public void onPointer(int type, float x, float y) {
		
		// When more than one flag is set, only the first matching mode runs.
		if (mIsMovable){
			super.onPointer(type, x, y);
			
			if (type == 1){
                if(mTouchSound != null){
                    mTouchSound.play();
                }else {
                    getScene().playSharedClip("pickup");
                }
				setScale(mEnlargeScale);
			    //如果touch down，则提示点消失
			    hideHintDot();
                // On touch-down the entity is scaled up, its hint dot goes away, and addToWorld is
                // called.
                addToWorld();
			}
			
			if (type == 3){
				setScale(mBackScale);
			}
		}else if (mIsClick){
		    if (type == 1) {
		        hideHintDot();
            }
		    if (type == 3){
		        //记录角色被点击的位置
				mClickPosition = new Vector2(x, y);
			}
		}else if (mCanEnlarge){
			if (type == 1){
				setScale(mEnlargeScale);
				// Touch-down restores the saved z-order and reindexes, so the scaled-up entity
				// draws at that depth.
				setZOrder(mZorder);
				getScene().reindexEntities();
			}
			
			if (type == 3){
				setScale(mBackScale);
			}
		}
	}
	
	public int getSavedZOrder(){
		return mZorder;
	}
	
	public void setHintDotBounds(float x, float y, 
	        float xOffset, float yOffset, float height){
	    mHintDotPosition = computeHintDotPosition(x, y, xOffset, yOffset, height);
	}
	
	public boolean isBubbleFlipY(){
	    return mIsBubbleFlipY;
	}
	
	public boolean isClick() {
		return mIsClick;
	}

	public boolean isMovable() {
		return mIsMovable;
	}
	
	public void flipBubbleDefault(){
		mIsBubbleFlipY = true;
		setActorBubbleOffset(0, DEFAULT_BUBBLE_POSITION_OFFSET_Y);
	}
	
	public void setHintDotPositionFromBounds(float xOffset, float yOffset, float width, float height){
		mHintDotPosition = computeHintDotPosition(xOffset, yOffset, width, height, getHeight());
	}
	
	public boolean isStoppedBeforeAnimation() {
		return mIsStoppedBeforeAnimation;
	}
	
	public void setCanEnlarge(boolean canEnlarge){
		mCanEnlarge = canEnlarge;
	}
	
	public void hideHintDot(){
		if(hintDotEntity != null){
			hintDotEntity.stopHint();

			// Outside TV the dot is removed from the scene. On TV it stays in the scene, and in
			// the selection manager it joined in syncToEntity, but it becomes fully transparent.
			// The field is not cleared in either case.
			if (GameSetup.launchType != LaunchType.TV){
                getScene().removeEntity(hintDotEntity);
            }else{
                hintDotEntity.setAlpha(0f);
			}
		}
	}

    public void setClick(boolean mIsClick) {
        this.mIsClick = mIsClick;
    }

	public void clearHintState(){
		addToWorld();
		hideHintDot();
	}
	
	//标记角色当前是否可以移动
	public void setMovable(boolean isMovable){
		mIsMovable = isMovable;
	}

	public void moveAside(){
		// Worked example: from (100, 300) the entity moves to (700, 100). x moves 600 to the
		// right, and y is mirrored around 200.
		setPosition(getX()+600, 400-getY());
	}
	
	public void setStoppedBeforeAnimation(boolean isStopped){
		mIsStoppedBeforeAnimation = isStopped;
	}

    public void startClickInteraction(){
        syncToEntity();

        // Sets the flag directly as well, even though syncToEntity already called setClick(true).
        mIsClick = true;
        setTouchEnabled(true);

        //如果是TV 并且是魔法画板场景1，选中小男孩的提示点
        if (GameSetup.launchType == LaunchType.TV && scene instanceof MagicdrawboardScene1World){
            ((TVSelectManager)scene.getManager(TVSelectionControl.class)).selectEntity(((MagicdrawboardScene1World)scene).boyEntity.getHintDotEntity());
        }

        if (GameSetup.launchType == LaunchType.TV){
			getScene().refreshTvIm();
        }
    }

	public void startMovableInteraction(){
		syncToEntity();

		mIsMovable = true;
		setMovable(true);
		setTouchEnabled(true);
	}

	public void startDragInteraction(){
		// Unlike the other start methods, this one creates no hint dot; the entity wobbles
		// instead.
		scheduleAnimationLoop();
		setMovable(true);
		setTouchEnabled(true);

        //如果是TV，加入TVSelectManager
        if (GameSetup.launchType == LaunchType.TV){
            ((TVSelectManager)scene.getManager(TVSelectionControl.class)).addEntities(new Entity[]{this});
        }
	}

	public void bounceLoop(){
	    // The tween runs to y + 30 and back once, and its completion callback starts the next
	    // bounce, so it repeats without end.
	    Tween.to(this, 201, 1f)
            .target(getY() + 30)
            .repeatYoyo(1, 0f)
            .start(scene.getTweenManager())
            .setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    bounceLoop();
                }
            });
    }

	public void scheduleAnimationLoop(){
		// After a 1 s delay the entity wobbles for 0.3 s. The wobble's completion schedules the
		// next run, so the wobble repeats with a 1 s pause between runs.
		final Timer.Task task = new Timer.Task() {
			@Override
			public void run() {
			    playTween(new WobbleTween(1, 10f).setDuration(0.3f))
					.setCallback(new TweenCallback() {
						@Override
						public void onEvent(int type, BaseTween<?> source) {
							scheduleAnimationLoop();
						}
					});
			}
		};
		getScene().schedule(task, 1f);
	}

	public void setSavedZOrder(int ZOrder){
		mZorder = ZOrder;
	}
	
	@Override
	public boolean isDraggable() {
		return mIsMovable;
	}

	@Override
	public BaseStoryWorld getScene() {
		return (BaseStoryWorld) super.getScene();
	}

	public void setBubbleFlipY(boolean isFlipY) {
		this.mIsBubbleFlipY = isFlipY;
	}

	/**
	 * 根据相对场景中心的偏移量计算提示点的世界坐标,
	 * 竖直方向再加上 entityHeight 的 OFFSET_HEIGHT_SCALE 倍.
	 */
	public Vector2 computeHintDotPosition(float xOffset, float yOffset, float width, float height, float entityHeight){

		// Starts from the world centre. x adds xOffset and width; y subtracts yOffset, then adds
		// height and 20% of entityHeight. For a 1920×1080 world with offsets (100, 50), zero width
		// and height, and entityHeight 400: x = 960 + 100 = 1060, y = 540 − 50 + 80 = 570.
		return new Vector2(getScene().getWorldWidth()/2 + xOffset + width,
                getScene().getWorldHeight()/2 - yOffset + height + (entityHeight * OFFSET_HEIGHT_SCALE));
	}

	public void startAnimationSequence(List<String> animations, List<Integer> globalRepeat){
		playAnimationSequence(animations, 0, 0, globalRepeat);
	}
	
	public void playAnimationSequence(final List<String> animations, final int currentId, final int localRepeat, final List<Integer> globalRepeat){
		// globalRepeat gives the play count for each animation index, so it needs an entry for
		// every index in animations.
		if (localRepeat < globalRepeat.get(currentId)){
			// Each completion replays the same animation with the count raised by one. With
			// animations [a, b] and counts [2, 1], it plays a, a, b, then starts over.
			getEntity().setAnimation(animations.get(currentId), false);
			getEntity().play();
			getEntity().setCompleteListener(new AnimationCompleteListener() {						
				@Override
				public void onComplete(AnimationEntity entity) {
					playAnimationSequence(animations, currentId, localRepeat + 1, globalRepeat);
				}
			});
		}else{
			if(currentId + 1 < animations.size()){
				playAnimationSequence(animations, currentId + 1, 0, globalRepeat);
			}else{
				// After the last animation the sequence restarts at index 0, so it loops with no
				// end.
				playAnimationSequence(animations, 0, 0, globalRepeat);
			}
		}
	}

    public void setTouchSound(ManagedSound sound){
        this.mTouchSound = sound;
    }

    // The wrapped spine animation, under the names the scenes use for it.
    public SpineAnimationEntity getAnimation() {
        return getEntity();
    }

    public SpineAnimationEntity getAnimationEntity() {
        return getEntity();
    }

    public SpineAnimationEntity getSpineAnimation() {
        return getEntity();
    }

    public SpineAnimationEntity getSpineEntity() {
        return getEntity();
    }

    public SpineAnimationEntity getSpine() {
        return getEntity();
    }

    public SpineAnimationEntity getAnimationPlayer() {
        return getEntity();
    }

    public SpineAnimationEntity getInnerEntity() {
        return getEntity();
    }

    public BaseStoryWorld getWorld() {
        return getScene();
    }

    public void setTouchEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    // What VoiceAction reads to place the text bubble.
    public Vector2 getOffset() {
        return getActorBoundOffset();
    }

    public Vector2 getAnchorOffset() {
        return getActorBubbleOffset();
    }

    public boolean isMirrored() {
        return isBubbleFlipY();
    }

    /**
     * Whether the prop was dropped on this entity: the centre of its drag position lies on it.
     */
    public boolean containsProp(com.obmebex.lms.zhstory.framework.entity.BaseStoryPropEntity prop) {
        return containsPoint(prop.getDragCenterX(), prop.getDragCenterY());
    }

    public com.badlogic.gdx.math.Rectangle getBounds() {
        return getShapeBounds();
    }

    // Names the scenes call for the members above and in the container.
    public void setWorldPosition(float x, float y) {
        setPosition(x, y);
    }

    public void placeAt(float x, float y) {
        setPosition(x, y);
    }

    public void setHitArea(com.badlogic.gdx.math.Rectangle area) {
        setTouchOverride(area);
    }

    public void setDraggable(boolean draggable) {
        setMovable(draggable);
        // Drag mode and touch input are turned on or off together.
        setTouchEnabled(draggable);
    }

    public void returnToOrigin(float duration) {
        revertToNormal(duration);
    }

    public void setOffset(Vector2 offset) {
        setRelativePosition(offset);
    }

    /**
     * Starts a wobble-like tween on this entity, on the world's action manager.
     */
    public BaseTween<?> playTween(f.g.b.i0.orbit.BaseTween tween) {
        tween.setTarget(this);
        BaseTween<?> started = tween.createTween();
        // This starts on the world's action manager, while bounceLoop starts its tween on the
        // scene's tween manager.
        started.start(getScene().getActionManager());
        return started;
    }
}

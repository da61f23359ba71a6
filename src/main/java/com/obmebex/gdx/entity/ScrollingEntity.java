/*
 * A sprite entity that draws a tiled texture and shifts it each update by velocity times frame
 * time, giving a looping scrolling background. The direction constant picks the tiling mode passed
 * to the tiled sprite, and a flag picks one of two modes for the axis that does not scroll.
 * Scrolling can be stopped and started again without losing the velocity, and scrollBy can also be
 * called directly.
 */
package com.obmebex.gdx.entity;

import app.render.util.TiledSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * 
 * 循环滚动背景的实体，从TiledSprite中抽象出来
 * 
 *
 */
public class ScrollingEntity extends SpriteEntity {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	public static final int BOTH = 2;

	private Vector2 mVelocity;
	private int mDirection;
	private TiledSprite mTiledSprite;
	private boolean mIsScrolling = true;
	private boolean mScaleOtherDirection = false;

	/**
	 * 滚动模式, 构造函数
	 * 
	 * @param region
	 * @param velocity
	 *            要不就是提供速度铺满屏幕, 要不就是提供方向全屏幕放大
	 */
	public ScrollingEntity(TextureRegion region, Vector2 velocity,
			boolean scaleOtherDirection) {
		super(new TiledSprite(region));
		// The sprite handed to the superclass is kept typed as TiledSprite, so later tiling calls
		// need no cast.
		mTiledSprite = (TiledSprite) getSprite();

		mVelocity = velocity;
		mScaleOtherDirection = scaleOtherDirection;

		// Direction comes from which velocity components are nonzero: (30, 0) gives HORIZONTAL and
		// (30, 5) gives BOTH. A zero vector keeps the starting value 0, which is HORIZONTAL.
		int direction = 0;
		if (mVelocity.x != 0 && mVelocity.y != 0) {
			direction = BOTH;
		} else if (mVelocity.x != 0) {
			direction = HORIZONTAL;
		} else if (mVelocity.y != 0) {
			direction = VERTICAL;
		}
		setDirection(direction);
	}

	public ScrollingEntity(TextureRegion region, Vector2 velocity) {
		this(region, velocity, true);
	}

	public ScrollingEntity(TextureRegion region, int direction,
			boolean scaleOtherDirection) {
		super(new TiledSprite(region));
		mTiledSprite = (TiledSprite) getSprite();
		mDirection = direction;
		// Direction-based constructors start with zero velocity, so nothing scrolls until
		// setVelocity is called.
		mVelocity = new Vector2(0f, 0f);
		mScaleOtherDirection = scaleOtherDirection;
		setDirection(direction);
	}

	public ScrollingEntity(TextureRegion region, int direction) {
		this(region, direction, true);
	}

	public void stopScrolling() {
		mIsScrolling = false;
	}

	public void startScrolling() {
		mIsScrolling = true;
	}

	public void scrollBy(float dx, float dy) {
		mTiledSprite.scroll(dx, dy);
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
		mTiledSprite.draw(batch);
	}

	/**
	 * Stores the vector reference, so later changes to the passed vector change the scroll speed.
	 * Direction and tiling mode are not recalculated.
	 */
	public void setVelocity(Vector2 velocity) {
		mVelocity = velocity;
	}

	@Override
	public void onUpdated(float delta) {
		super.onUpdated(delta);
		if (mIsScrolling) {
			// The offset is velocity times delta: velocity (60, 0) at delta 0.5 scrolls 30 units
			// along x.
			scrollBy(mVelocity.x * delta, mVelocity.y * delta);
		}
	}

	/**
	 * 根据模式放缩图片保持原有设定相同
	 * 
	 * @param direction
	 */
	public void setDirection(int direction) {
		mDirection = direction;
		// BOTH sets one mode for both axes. A single axis uses scaleOtherDirection to pick the
		// other axis's mode. A value other than the three constants is stored but changes no mode.
		if (mDirection == BOTH) {
			mTiledSprite.setMode(0, 0);
		}
		if (mDirection == HORIZONTAL) {
			if (mScaleOtherDirection) {
				mTiledSprite.setMode(0, 1);
			} else {
				mTiledSprite.setMode(0, 2);
			}
		} else if (mDirection == VERTICAL) {
			if (mScaleOtherDirection) {
				mTiledSprite.setMode(1, 0);
			} else {
				mTiledSprite.setMode(2, 0);
			}
		}
	}

	public int getDirection() {
		return mDirection;
	}

	public Vector2 getVelocity() {
		return mVelocity;
	}
}

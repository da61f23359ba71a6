package com.obmebex.gdx.tv;

import com.badlogic.gdx.math.Rectangle;
import com.obmebex.gdx.animation.SpineAnimationAsset;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.game.GameWorld;
import app.scene.layout.Align;

/**
 * TV交互时候箭头显示
 */
public class TVInputIndicator extends SpineAnimationEntity {

	/**
	 * Distance in world units from the right edge inside which the arrow flips; e.g. a world 1280
	 * wide flips once x passes 1180.
	 */
	static final float EDGE_FLIP_RANGE = 100;

	// 翻转标识位置，主要是TV遥控操作到屏幕最右侧的时候，需要翻转图标箭头的左右
	private boolean isFlip;

	// 箭头的水平对齐方式
	private int alignX = 1;
	// 箭头的垂直对齐方式
	private int alignY = 16;

	// 图标位于目标位置的X，Y偏移位置
	private float offsetX;

	private float offsetY;

	/**
	 * 通过指定的对齐值，设置当前图标的XY方向的对齐方式
	 *
	 * @param direction 方向
	 */
	public void setDirection(int direction) {
		// Splits one combined Align value into separate horizontal and vertical parts.
		alignX = Align.horizontalPart(direction);
		alignY = Align.verticalPart(direction);
	}

	/**
	 * 设置当前图标的XY轴的对齐方式
	 *
	 * @param alignX X对齐方式
	 * @param alignY Y对齐方式
	 */
	public void setAlign(int alignX, int alignY) {
		this.alignX = alignX;
		this.alignY = alignY;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public int getAlignX() {
		return alignX;
	}

	public int getAlignY() {
		return alignY;
	}

	/**
	 * Scales through the super setters because this class's setScaleX and setScaleY ignore calls; the
	 * same value is used for both axes.
	 */
	public TVInputIndicator(SpineAnimationAsset asset, float x) {
		super(asset);
		// 绕过本类的空实现，直接调用父类
		super.setScaleX(x);
		super.setScaleY(x);
	}

	public TVInputIndicator(SpineAnimationAsset asset) {
		super(asset);
	}

	@Override
	public void onUpdated(float delta) {
		super.onUpdated(delta);
		// Without a scene there is no world size to clamp or flip against, so only the base update
		// runs.
		GameWorld world = getScene();
		if (world == null) {
			return;
		}

		// 箭头允许显示的区域，四周各留25的边距
		Rectangle range = new Rectangle(25, 25, world.getWorldWidth() - 50, world.getWorldHeight() - 50);

		// 当前箭头xy超范围纠正
		if (getX() < range.x) {
			setX(range.x);
		} else if (getX() > range.x + range.width) {
			setX(range.x + range.width);
		}

		if (getY() < range.y) {
			setY(range.y);
		} else if (getY() > range.y + range.height) {
			setY(range.y + range.height);
		}

		// 靠近屏幕右边缘时翻转箭头，离开时翻回
		if (getX() > world.getWorldWidth() - EDGE_FLIP_RANGE) {
			// isFlip makes each animation play once per crossing of the edge zone, not every
			// frame.
			if (!isFlip) {
				isFlip = true;
				playAnimationEntry("flip", false);
			}
		} else {

			if (isFlip) {
				isFlip = false;
				playAnimationEntry("flip_back", false);
			}
		}
	}

    /**
     * @param x x偏移
     * @param y y偏移
     */
	public void setOffset(float x, float y) {
		offsetX = x;
		offsetY = y;
	}

	/**
	 * Calls to setScaleX and setScaleY on this class are ignored (the scale stays as made).
	 */
	@Override
	public void setScaleX(float x) {
		// do nothing
	}

	@Override
	public void setScaleY(float y) {
		// do nothing
	}
}

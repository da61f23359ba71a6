/*
 * Draws a bar that fills in proportion to a stored fraction that is capped at 1. It draws a
 * background sprite, a bar sprite cut to the filled length, and an optional indicator sprite at
 * the fill edge. setProgress and setProgressAnimated turn a progress/total pair into that
 * fraction, either at once or through a tween on the scene's tween manager. draw reads the current
 * fraction every frame, so a running tween shows with no other call. The constructor derives bar
 * offsets and indicator bounds from sprite sizes, and the setters let callers override them before
 * drawing.
 */
package com.obmebex.gdx.widget;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.tween.target.FloatObject;

/**
 * 进度条是一个带动画的表现单位，根据进度变化通过动画形式刷新显示
 */
public class ProgressBar extends SpriteEntity {

    // 进度条更新动画时间
    public static final float DURATION_PROGRESS_UPDATE = 0.5f;

    // 进度条使用模式
    /** 横向 */
    public static final int HORIZONTAL = 0;
    /** 竖向 */
    public static final int VERTICAL = 1;

    /** 使用模式 */
    private int mMode;

    /**
     * Drawn in this order: mContainer at the entity position, then mBar resized each frame to the
     * filled length, then mIndicator. mIndicator stays null when no indicator region is given, and
     * draw then skips it.
     */
    protected Sprite mContainer;
    protected Sprite mBar;
    protected Sprite mIndicator;

    // 显示进度的纹理
    private TextureRegion trBar;

    /**
     * Offset of the bar inside the container; the constructor sets it to half the size difference
     * so the bar is centred.
     */
    private float mBarOffsetX;
    private float mBarOffsetY;

    /**
     * Range the fill covers on each axis, relative to the entity position; draw multiplies (max -
     * min) by the fraction to get the filled length.
     */
    private float mIndicatorMaxX;
    private float mIndicatorMaxY;
    private float mIndicatorMinX;
    private float mIndicatorMinY;
    /**
     * These offsets place the indicator one indicator width or height before the bar's start.
     * Horizontal mode reads only the Y offset and vertical mode only the X offset.
     */
    private float mIndicatorOffsetX;
    private float mIndicatorOffsetY;

    /**
     * Fraction currently shown; tweens animate its value field, and it starts at 0 so a new bar
     * draws empty.
     */
    private FloatObject mProgressPercentage = new FloatObject(0);
    /**
     * Running tween or null, kept so the next update can kill it before starting another.
     */
    private Tween mProgressTween;

    /**
     * 创建进度条
     * 
     * @param x
     * @param y
     * @param trBackground
     *            进度条背景
     * @param trBar
     *            进度
     * @param trIndicator
     *            位置指示器，可为null
     */
    public ProgressBar(float x, float y, TextureRegion trBackground, TextureRegion trBar, TextureRegion trIndicator) {
        super(x, y, trBackground);
        this.trBar = trBar;

        mContainer = new Sprite(trBackground);
        mBar = new Sprite(trBar);

        // Example: a 200x40 container and a 180x20 bar give offsets 10 and 10, so the fill spans X
        // 10 to 190 and Y 10 to 30.
        mBarOffsetX = (mContainer.getWidth() - mBar.getWidth()) * 0.5f;
        mBarOffsetY = (mContainer.getHeight() - mBar.getHeight()) * 0.5f;

        mIndicatorMinX = mBarOffsetX;
        mIndicatorMaxX = mIndicatorMinX + mBar.getWidth();
        mIndicatorMinY = mBarOffsetY;
        mIndicatorMaxY = mIndicatorMinY + mBar.getHeight();

        if (trIndicator != null) {
            mIndicator = new Sprite(trIndicator);
            // Set only when an indicator exists; otherwise both offsets stay 0.
            mIndicatorOffsetY = mBarOffsetY - mIndicator.getHeight();
            mIndicatorOffsetX = mBarOffsetX - mIndicator.getWidth();
        }
    }

    public Sprite getIndicator() {
        return mIndicator;
    }

    public float getIndicatorMaxX() {
        return mIndicatorMaxX;
    }

    public float getIndicatorMaxY() {
        return mIndicatorMaxY;
    }

    /**
     * Jumps straight to the new value with no tween, cancelling a tween already running.
     */
    public void setProgress(float progress, float total) {
        setProgressAnimated(progress, total, 0);
    }

    public float getIndicatorMinX() {
        return mIndicatorMinX;
    }

    public float getIndicatorMinY() {
        return mIndicatorMinY;
    }

    public float getIndicatorOffsetY() {
        return mIndicatorOffsetY;
    }

    public float getIndicatorOffsetYValue() {
        return mIndicatorOffsetY;
    }

    public int getMode() {
        return mMode;
    }

    public void setBarOffsetX(float barOffsetX) {
        mBarOffsetX = barOffsetX;
    }

    public float getProgressPercentage() {
        return mProgressPercentage.value;
    }

    public void setBarOffsetY(float barOffsetY) {
        mBarOffsetY = barOffsetY;
    }

    public void setIndicatorMaxX(float indicatorMaxX) {
        mIndicatorMaxX = indicatorMaxX;
    }

    public void setIndicatorMaxY(float indicatorMaxY) {
        mIndicatorMaxY = indicatorMaxY;
    }

    public void setIndicatorMinX(float indicatorMinX) {
        mIndicatorMinX = indicatorMinX;
    }

    public void setIndicatorMinY(float indicatorMinY) {
        mIndicatorMinY = indicatorMinY;
    }

    public void setIndicatorOffsetX(float indicatorOffsetX) {
        mIndicatorOffsetX = indicatorOffsetX;
    }

    public void setIndicatorOffsetY(float indicatorOffsetY) {
        mIndicatorOffsetY = indicatorOffsetY;
    }

    /**
     * 按 progress / total 更新进度（最大为1），duration 大于0时以动画形式过渡，
     * 正在运行的进度动画会被取消
     */
    public void setProgressAnimated(float progress, float total, float duration) {
        // Example: progress 30 of total 60 gives 0.5, and 90 of 60 gives 1.5, which the next line
        // caps to 1. Only the upper bound is capped.
        float percentage = progress / total;
        percentage = percentage > 1 ? 1 : percentage;

        if (duration > 0) {
            // Killing an unfinished tween first keeps two tweens from writing the same value.
            if (mProgressTween != null && !mProgressTween.isFinished()) {
                mProgressTween.kill();
            }
            // Needs the entity to be in a scene, since the tween starts on that scene's manager
            // and drives mProgressPercentage toward percentage over duration seconds.
            this.mProgressTween = Tween.to(mProgressPercentage, 2001, duration).target(percentage).start(this.getScene().getTweenManager());
            mProgressTween.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    // Clears the field when the tween calls back, so a later call has no finished
                    // tween to kill.
                    mProgressTween = null;
                }
            });
        } else {
            // With zero or negative duration, any tween is stopped before the value is set, or it
            // would overwrite the value on its next update.
            if (mProgressTween != null) {
                mProgressTween.kill();
                mProgressTween = null;
            }
            mProgressPercentage.value = percentage;
        }
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public float getBarOffsetX() {
        return mBarOffsetX;
    }

    public float getBarOffsetY() {
        return mBarOffsetY;
    }

    @Override
    public void draw(Batch batch) {
        // 绘制外框
        mContainer.setPosition(this.getX(), this.getY());
        mContainer.draw(batch);

        // 横向进度
        if (mMode == HORIZONTAL) {
            // Filled length in whole pixels. Example: min 10, max 190 and fraction 0.5 give 180 *
            // 0.5 = 90, so the bar region and bounds are 100 wide, counted from the texture's left
            // edge with the min offset included.
            int percentageX = (int) ((mIndicatorMaxX - mIndicatorMinX) * mProgressPercentage.value);
            mBar.setRegion(trBar, 0, 0, percentageX + (int) mIndicatorMinX, (int) this.getHeight() * -1);
            mBar.setBounds(getX() + mBarOffsetX, getY() + mBarOffsetY, percentageX + mIndicatorMinX, this.getHeight());
            mBar.draw(batch);

            // 绘制指示器
            if (mIndicator != null) {
                // Centres the indicator on the fill edge: its left side sits half its width before
                // getX() + min + filled length.
                mIndicator.setX(getX() + mIndicatorMinX + percentageX - mIndicator.getWidth() * 0.5f);
                mIndicator.setY(getY() + mIndicatorOffsetY);
                mIndicator.draw(batch);
            }
        }
        // 竖向进度
        else {
            // The same fraction is applied to the Y range. The bar's y is getY() + offset +
            // getHeight() minus the filled height, and the indicator is centred on that y.
            int percentageY = (int) ((mIndicatorMaxY - mIndicatorMinY) * mProgressPercentage.value);
            mBar.setRegion(trBar, 0, 0, (int) this.getWidth(), percentageY * -1 + (int) mIndicatorMinY);
            mBar.setBounds(getX() + mBarOffsetX, getY() + mBarOffsetY + getHeight() - percentageY, this.getWidth(), percentageY + mIndicatorMinY);
            mBar.draw(batch);

            // 绘制指示器
            if (mIndicator != null) {
                mIndicator.setX(getX() + mIndicatorOffsetX);
                mIndicator.setY(getY() + mBarOffsetY + getHeight() - percentageY - mIndicator.getHeight() * 0.5f);
                mIndicator.draw(batch);
            }
        }
    }

}

/*
 * Base touch listener that turns action codes 1, 2 and 3 into onPress, onMove and onRelease
 * callbacks, each followed by onTouchEvent. It can hold back a release until a minimum click time
 * has passed, and it can ignore all touches for a while after a release has been handled.
 * lastHandledTime, touchDownTime and touchUpTime are shared between onTouch and the scheduled
 * release task.
 */
package com.obmebex.gdx.touch.handler;

import app.touch.game.EntityTouchListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;

/**
 * 触摸监听器
 */
abstract public class TouchHandler<T extends Entity> implements EntityTouchListener<T> {

    /**
     * 上次处理时间
     */
    private transient long lastHandledTime = -1;

    /**
     * 触摸按下时间
     */
    private transient long touchDownTime;

    /**
     * 触摸松开时间
     */
    private transient long touchUpTime;

    /**
     * 点击延迟（秒）
     */
    private float clickDelay = 0;

    /**
     * 一旦触发后禁用时长（秒）
     */
    private float disableDuration = 0;

    /**
     * 返回执行延迟
     *
     * @return
     */
    public float getClickDelay() {
        return clickDelay;
    }

    /**
     * 设置执行延迟
     */
    public void setClickDelay(float clickDelay) {
        this.clickDelay = clickDelay;
    }

    /**
     * 设置禁用时长
     */
    public void setDisableDuration(float disableDuration) {
        this.disableDuration = disableDuration;
    }

    @Override
    public final void onTouch(final T entity, final int action, final float screenX, final float screenY, final float tag2d, final float tag3d) {
        // A value of -1 means no release has been handled yet, so nothing is blocked before the
        // first click. Example: with a disableDuration of 2 and the last release 1500 ms ago, 1.5
        // < 2, so press, move and release are all dropped. Infinity is tested directly, so a
        // single handled release blocks everything after it.
        if (this.lastHandledTime != -1
                && (disableDuration == Float.POSITIVE_INFINITY
                || (System.currentTimeMillis() - this.lastHandledTime) / 1000f < disableDuration)) {
            if (GameConfig.debugTouch) {
                Gdx.app.log("TOUCH", "touch handler is disabled");
            }

            return;
        }

        if (action == 1) {
            this.touchDownTime = System.currentTimeMillis();
            this.touchUpTime = -1;

            this.onPress(entity, action, screenX, screenY);
            this.onTouchEvent(entity, action, screenX, screenY, tag2d, tag3d);
        } else if (action == 2) {
            this.onMove(entity, action, screenX, screenY);
            this.onTouchEvent(entity, action, screenX, screenY, tag2d, tag3d);
        } else if (action == 3) {
            this.touchUpTime = System.currentTimeMillis();

            // Example: a clickDelay of 0.5 and a 200 ms press give 0.2 < 0.5, so the release
            // callbacks run 0.3 s later on the scene timer. A zero delay always takes the
            // immediate branch.
            if ((touchUpTime - touchDownTime) / 1000f < clickDelay) {
                entity.getScene().schedule(new Timer.Task() {

                    @Override
                    public void run() {
                        TouchHandler.this.onRelease(entity, action, screenX, screenY);
                        TouchHandler.this.onTouchEvent(entity, action, screenX, screenY, tag2d, tag3d);
                        // The disable window starts only once the delayed release has actually
                        // run.
                        TouchHandler.this.lastHandledTime = System.currentTimeMillis();
                    }
                }, clickDelay - ((touchUpTime - touchDownTime) / 1000f));
            } else {
                this.onRelease(entity, action, screenX, screenY);
                this.onTouchEvent(entity, action, screenX, screenY, tag2d, tag3d);
                this.lastHandledTime = System.currentTimeMillis();
            }
        }
    }

    /** 设置延迟时长 */
    public TouchHandler withClickDelay(float clickDelay) {
        // Same as setClickDelay, but returns this for chaining.
        this.clickDelay = clickDelay;

        return this;
    }

    /**
     * 返回禁用时长
     *
     * @return
     */
    public float getDisableDuration() {
        return disableDuration;
    }

    /** 设置禁用时长 */
    public TouchHandler withDisableDuration(float disableDuration) {
        this.disableDuration = disableDuration;

        return this;
    }

    /**
     * Alias of withDisableDuration.
     */
    public TouchHandler setInterval(float interval) {
        return withDisableDuration(interval);
    }

    /** 永久禁用 */
    public TouchHandler disableForever() {
        return this.withDisableDuration(Float.POSITIVE_INFINITY);
    }

    /**
     * 玩家手指从实体内触摸
     *
     * @param entity
     * @param action
     * @param screenX
     * @param screenY
     */
    public void onPress(T entity, int action, float screenX, float screenY) {
    }

    /**
     * 玩家手指在实体内移动
     *
     * @param entity
     * @param action
     * @param screenX
     * @param screenY
     */
    public void onMove(T entity, int action, float screenX, float screenY) {
    }

    /**
     * 玩家手指离开实体内触摸
     *
     * @param entity
     * @param action
     * @param screenX
     * @param screenY
     */
    public void onRelease(T entity, int action, float screenX, float screenY) {
    }

    /**
     * 玩家触摸实体
     *
     * @param entity
     * @param action
     * @param screenX
     * @param screenY
     * @param tag2d
     * @param tag3d
     */
    public void onTouchEvent(T entity, int action, float screenX, float screenY, float tag2d, float tag3d) {
    }
}

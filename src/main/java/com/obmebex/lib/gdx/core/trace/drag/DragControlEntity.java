/*
 * Moves a sprite along stored stroke point lists as the user drags it, one stroke at a time. A
 * touch-listener component forwards each touch to onTouchAction, which starts a drag on action 1,
 * ends it on action 3, and calls updateTracePosition on action 2. prepareStroke must run first so
 * that currentStrokeTracePoints holds the current stroke. updateTracePosition then moves
 * currentTracePointIndex toward the finger, snaps or tweens the sprite back onto the line, and
 * turns it along the path. At the end of a stroke it increments mStrokeCount and calls
 * onStrokeStart, or syncSprite after the last stroke.
 */
package com.obmebex.lib.gdx.core.trace.drag;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameWorld;

import app.touch.game.EntityTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the hooks: onStrokeStart after every stroke except the last, syncSprite after
 * the last, and onOutOfBoundReturn when the return tween ends.
 */
public abstract class DragControlEntity extends SpriteEntity {
    /**
     * 所有描红的贝塞尔曲线点集合
     */
    private List<List<Vector2>> mAllBezierPoints = new ArrayList<>();
    /**
     * 当前正在绘制的一笔
     */
    public List<Vector2> currentStrokeTracePoints = new ArrayList<>();
    /**
     * 当前正在绘制的第几笔
     */
    private int mStrokeCount;
    /**
     * 是否正在拖拽
     */
    public boolean mIsDragging;
    /**
     * 是否笔画离开范围
     */
    public boolean mIsOutOfBound;
    /**
     * 用于与其他组件交互
     */
    public GameWorld mWorld;
    /**
     * 当前判定的点坐标索引
     */
    public int currentTracePointIndex;
    /**
     * 更改方向的判定点步数
     */
    public static final int CHANGE_DIRECTION_POINTS = 10;
    /**
     * 结束前的缓冲判定点数
     */
    public static final int NUM_BEFORE_FINISH_POINTS = 0;

    public DragControlEntity(SpriteEntity placeHolder, GameWorld world, List<List<Vector2>> allBezierPoints) {
        super(placeHolder);
        mWorld = world;
        // The placeholder leaves the world and this entity takes its place, so only the draggable
        // entity stays registered.
        mWorld.removeEntity(placeHolder);
        mWorld.addEntity(this);
        // The outer list is stored as given; prepareStroke copies each point, so changes to the
        // current stroke never reach these stored points.
        mAllBezierPoints = allBezierPoints;
        addComponent(new EntityTouchListener() {
            @Override
            public void onTouch(Entity entity, int action, float worldX, float worldY, float pressure, float size) {
                onTouchAction(action, worldX, worldY);
            }
        });
    }

    /**
     * @return 当前处于哪一笔
     */
    public int getStrokeCount() {
        return mStrokeCount;
    }

    /**
     * 载入当前笔画的坐标，并停在起点
     */
    public void prepareStroke() {
        // 清空上一笔坐标
        currentStrokeTracePoints.clear();
        // 放入当前笔画坐标
        for (int i = 0; i < mAllBezierPoints.get(mStrokeCount).size(); i++) {
            Vector2 vector2 = mAllBezierPoints.get(mStrokeCount).get(i).cpy();
            currentStrokeTracePoints.add(vector2);
        }
        setVisibility(1);
        setEnabled(true);
        // 停在起点
        setCenter(currentStrokeTracePoints.get(0));
        // 朝向起点之后的第 5 个点
        setRotation(currentStrokeTracePoints.get(5).cpy().sub(currentStrokeTracePoints.get(0).cpy()).angle() + -90 + 90);
    }

    /**
     * 更新绘线位置
     */
    public void updateTracePosition(float x, float y) {
        Vector2 touchPoint = new Vector2(x, y);
        boolean finished = true;
        // 获取当前点索引
        int currentIndex = currentTracePointIndex;
        int currentNextIndex = currentTracePointIndex + 1;
        int currentLastIndex = currentTracePointIndex - 1;
        List<Vector2> currentTraceLine = currentStrokeTracePoints;
        // 计算到当前点距离
        float currentDistance = currentTraceLine.get(currentIndex).dst(touchPoint.cpy());
        // 计算到前一个点距离
        float lastDistance = (currentLastIndex < 0) ? 180 : currentTraceLine.get(currentLastIndex).dst(touchPoint.cpy());
        // 沿笔画向前寻找最靠近手指的点，走到末尾时本笔结束
        while (currentNextIndex < currentTraceLine.size() - NUM_BEFORE_FINISH_POINTS) {
            float nextDistance = currentTraceLine.get(currentNextIndex).dst(touchPoint);
            if (nextDistance <= currentDistance && nextDistance <= lastDistance) {
                currentIndex = currentNextIndex;
                currentNextIndex++;
                currentDistance = nextDistance;
                continue;
            }

            // 手指到当前点的距离大于 180 时，算作触摸范围外。
            if (currentDistance > 180) {
                mIsDragging = false;
                mIsOutOfBound = true;
            } else {
                mIsOutOfBound = false;
            }

            finished = false;
            break;
        }
        currentTracePointIndex = currentIndex;
        // 坐标 = 当前触碰的范围内最靠近手指的坐标 
        if (!mIsOutOfBound) {
            setCenter(currentTraceLine.get(currentIndex));
        }
        // 超出范围后，坐标渐渐返回到上一次超出范围前的范围内最靠近手指的坐标
        else {
            // The sprite first jumps to the finger, then a 0.5 s bounce tween brings it back. The
            // target is the point minus half the size, so the sprite's centre ends on the last
            // in-range point, and the callback runs onOutOfBoundReturn.
            final Vector2 onBoundPoint = currentTraceLine.get(currentIndex);
            setPosition(x, y);
            Tween.to(this, 202, 0.5f)
                    .target(onBoundPoint.x - getWidth() / 2, onBoundPoint.y - getHeight() / 2)
                    .ease(aurelienribon.tweenengine.easing.Bounce.OUT).start(mWorld.getTweenManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    onOutOfBoundReturn();
                }
            });
        }

        // 方向
        if (currentNextIndex < currentTraceLine.size()) {
            Vector2 currentDirection = new Vector2();
            currentDirection.set(currentTraceLine.get(currentNextIndex).cpy().sub(currentTraceLine.get(currentIndex).cpy()));
            setRotation(currentDirection.angle() + -90 + 90);

            // Looks CHANGE_DIRECTION_POINTS (10) points ahead. If that segment points more than
            // 100 degrees away from the current one, as at a sharp corner, the index jumps to
            // dynamicCurrent so the sprite can pass the turn.
            int dynamicCurrent = currentNextIndex + CHANGE_DIRECTION_POINTS;
            int dynamicPrevious = currentIndex + CHANGE_DIRECTION_POINTS;
            if (dynamicCurrent < currentTraceLine.size()) {
                Vector2 dynamicDirection = new Vector2();
                dynamicDirection.set(currentTraceLine.get(dynamicCurrent).cpy().sub(currentTraceLine.get(dynamicPrevious).cpy()));
                float dynamicAngle = dynamicDirection.angle() + -90;
                float currentAngle = currentDirection.angle() + -90;

                // 角度统一成 0-360 表示
                currentAngle = currentAngle < 0 ? 360 + currentAngle : currentAngle;
                dynamicAngle = dynamicAngle < 0 ? 360 + dynamicAngle : dynamicAngle;

                // 当前方向和动态方向角度相差大于 100 度则换下一段更新方向
                float differenceAngle = Math.abs(currentAngle - dynamicAngle);
                // Folds the difference to the shorter way round. Example: 350 against 80 gives
                // 270, which becomes 90, so there is no jump; 0 against 120 gives 120, so the
                // index jumps.
                differenceAngle = differenceAngle > 180 ? 360 - differenceAngle : differenceAngle;
                if (differenceAngle > 100) {
                    currentTracePointIndex = dynamicCurrent;
                }
            }
        }

        // 结束
        if (finished) {
            // 暂停
            setEnabled(false);
            // 停止拖拽
            mIsDragging = false;
            // 重置下一笔坐标点索引
            currentTracePointIndex = 0;
            // 切换到下一笔
            if (++mStrokeCount < mAllBezierPoints.size()) {
                onStrokeStart();
            } else {
                syncSprite();
            }
        }

    }

    /**
     * 触屏时事件
     */
    public void onTouchAction(int action, float worldX, float worldY) {
        // Any action other than 1, 2 or 3 is ignored. Moves update the trace only while
        // mIsDragging, which updateTracePosition also clears when the finger leaves range or the
        // stroke ends.
        switch (action) {
            case 1:
                mIsDragging = true;
                break;
            case 2: {
                if (mIsDragging) {
                    updateTracePosition(worldX, worldY);
                }
            }
            break;
            case 3:
                mIsDragging = false;
                break;
        }
    }

    public abstract void onTraceStart();

    public abstract void onTraceEnd();

    /**
     * 移动出范围外后返回时
     */
    public abstract void onOutOfBoundReturn();

    /**
     * 所有笔画完成时
     */
    public abstract void syncSprite();

    /**
     * 切换到下一笔时
     */
    public abstract void onStrokeStart();

    /**
     * 设置当前处于哪一笔
     */
    public void setStrokeCount(int strokeCount) {
        // Only sets the counter. prepareStroke must be called to load that stroke's points, and
        // currentTracePointIndex is left as it is.
        this.mStrokeCount = strokeCount;
    }

}

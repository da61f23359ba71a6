/*
 * Moves a brush sprite and the world's needleSprite along the current stroke as the player drags.
 * Touches arrive through the TouchHandler or onPointer and feed advanceAlongPath, which moves the
 * world's drawnPointCount forward along tracePoints and turns the brush toward the next point. At
 * a stroke's end it either loads the next path from strokePaths or ends the round. The world is
 * read from the scene's singleton game, so that game must already exist.
 */
package com.obmebex.lms.zhstory.snowwhite.scene1.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.snowwhite.scene1.SnowwhiteScene1Game;
import com.obmebex.lms.zhstory.snowwhite.scene1.SnowwhiteScene1World;

import app.touch.game.PointerListener;

/**
 * 笔画实体
 */
public class SnowwhiteScene1Entity extends SpriteEntity implements PointerListener {

    /**
     * Set to true in advanceAlongPath whenever a stroke ends; nothing in this class sets it back
     * to false.
     */
    public boolean isFinishOneStroke = false;
    // 表示当前是第几笔
    private int mStrokeCount;
    // 是否按下并拖动
    private boolean mIsDragging;

    private SnowwhiteScene1World mWorld;

    /**
     * Set when the path 50 points ahead turns by more than 100 degrees; within this class it is
     * only printed.
     */
    private boolean mIsChangeDirection = false;

    public SnowwhiteScene1Entity(SpriteEntity s) {

        super(s);

        mWorld = SnowwhiteScene1Game.getInstance().getWorld();

        // Swaps the source sprite out of the world's entities for this one, so the world holds
        // this entity in its place.
        mWorld.removeEntity(s);
        mWorld.registerEntity(this);

        // 笔画判断,按下才能画
        this.addTouchHandler(new TouchHandler<Entity>() {

            @Override
            public void onPress(Entity e, int pointer, float x, float y) {
                super.onPress(e, pointer, x, y);

                mWorld.playSoundWithListener("write", null, true, 0.5f);

                mIsDragging = true;
                // 绘画开始时，画笔大小变化
                setScale(1.36f);
                // Press scale 1.36 and release scale 0.8 go to both brush and needle, so the two
                // stay the same size.
                mWorld.needleSprite.setScale(1.36f);
                Vector2 point = new Vector2(x, y);
                // The press point is tested too, so a tap close to the next point already moves
                // the brush.
                advanceAlongPath(point, false);
            }

            @Override
            public void onMove(Entity e, int pointer, float x, float y) {
                super.onMove(e, pointer, x, y);
                // Moves without a preceding press are ignored. advanceAlongPath also clears
                // mIsDragging when the touch is over 1000 units from the next point, so the drag
                // must then be restarted.
                if (!mIsDragging) {
                    return;
                }
                Vector2 point = new Vector2(x, y);
                advanceAlongPath(point, false);

            }

            @Override
            public void onRelease(Entity e, int pointer, float x, float y) {
                super.onRelease(e, pointer, x, y);

                mWorld.stopVoiceClip("write");

                // 绘画结束时，恢复画笔大小
                mIsDragging = false;
                setScale(0.8f);
                mWorld.needleSprite.setScale(0.8f);
            }

        });
    }

    /**
     * 返回当前是第几笔
     */
    public int syncSprite() {
        return mStrokeCount;
    }

    /**
     * 恢复到笔画开始位置
     */
    public void placeAtStrokeStart() {
        // Requires mStrokeCount to index strokePaths and that path to hold at least six points,
        // since point 5 sets the heading; cpy keeps later changes to tracePoints out of
        // strokePaths.
        mWorld.tracePoints.clear();

        for (int i = 0; i < mWorld.strokePaths.get(mStrokeCount).size(); i++) {
            Vector2 vector2 = mWorld.strokePaths.get(mStrokeCount).get(i).cpy();
            mWorld.tracePoints.add(vector2);
        }

        setCenter(mWorld.tracePoints.get(0));

        Vector2 angle = mWorld.tracePoints.get(5).cpy().sub(mWorld.tracePoints.get(0).cpy());
        // The -90 and +90 cancel, so rotation is the heading minus 45 degrees; a path starting due
        // right (0 degrees) gives -45.
        setRotation(angle.angle() + (-90) + 90 - 45);
        mWorld.needleSprite.setRotation(angle.angle() + (-90) + 90 - 45);
        // Places the needle 35 units from the brush centre at rotation + 225 degrees; for rotation
        // -45 that is 180 degrees, which puts the needle 35 units left of point 0.
        double r = (getRotation() + 225) / 180 * Math.PI;
        float px0 = (float) Math.cos(r) * 35;
        float py0 = (float) Math.sin(r) * 35;
        mWorld.needleSprite.setCenter(mWorld.tracePoints.get(0).x + px0, mWorld.tracePoints.get(0).y + py0);
    }

    /**
     * 指针事件: 1 按下, 2 拖动, 3 抬起
     */
    @Override
    public void onPointer(int action, float x, float y) {
        // Unlike the TouchHandler press, action 1 does not advance the brush; only action 2 moves
        // it, and only while dragging.
        if (action == 1) {
            mWorld.playSoundWithListener("write", null, true, 0.5f);
            mIsDragging = true;
            setScale(1.36f);
            mWorld.needleSprite.setScale(1.36f);
        }
        if (action == 2 && mIsDragging) {
            advanceAlongPath(new Vector2(x, y), false);
        }
        if (action == 3) {
            mWorld.stopVoiceClip("write");
            mIsDragging = false;
            setScale(0.8f);
            mWorld.needleSprite.setScale(0.8f);
        }
    }

    /**
     * @param v2        {@link Vector2} 触点
     * @param isCorrect TV 模式下为 true 时直接结束当前笔画
     */
    public void advanceAlongPath(Vector2 v2, boolean isCorrect) {

        int nextIndex = mWorld.drawnPointCount + 1;
        int farthestIndex = mWorld.drawnPointCount;

        if (DisplayConfig.DEBUG) {
            System.out.println(mWorld.drawnPointCount + " " + mStrokeCount + " "
                    + mWorld.tracePoints.size());
        }

        // farthestDistance is the reach: the first candidate must lie within 200 units of the
        // touch. nextNextDistance stays 1000 when there is no point two back to compare with.
        float nextDistance, farthestDistance = 200, nextNextDistance = 1000;

        boolean isFinishPiece = false;

        if (GameSetup.launchType == LaunchType.TV && isCorrect) {
            isFinishPiece = true;
        }

        // Reaching the last ten points counts as finishing; with 100 trace points, nextIndex 90
        // ends the stroke.
        if (nextIndex >= mWorld.tracePoints.size() - 10) {
            nextDistance = 0;
            isFinishPiece = true;
        } else {
            nextDistance = mWorld.tracePoints.get(nextIndex).cpy().dst(v2);
            // A touch more than 1000 units away ends the drag and reports to the world through
            // addSectionTimeDefault(false).
            if (nextDistance > 1000) {
                mIsDragging = false;
                mWorld.addSectionTimeDefault(false);
            }
            if (nextIndex - 2 >= 0) {
                // The distance to the point just before the last drawn one keeps the brush still
                // when the touch is nearer to the part already drawn.
                nextNextDistance = mWorld.tracePoints.get(nextIndex - 2).cpy().dst(v2);
            }
        }

        // Advances while each next point is within reach, no farther than the best so far and no
        // farther than the point behind, so it stops at the first point where the distance grows:
        // distances 50, 40, 60 accept two points and stop. The case of drawnPointCount 199 on
        // stroke 13 skips the backward check.
        while (nextDistance <= farthestDistance
                && !isFinishPiece
                && (nextDistance <= nextNextDistance
                || (mWorld.drawnPointCount == 199 && mStrokeCount == 13))) {
            mWorld.updateSigns(false);
            farthestIndex = nextIndex;
            farthestDistance = nextDistance;
            nextIndex = nextIndex + 1;

            if (nextIndex >= mWorld.tracePoints.size() - mWorld.initialPointCount) {
                isFinishPiece = true;
            } else {
                nextDistance = mWorld.tracePoints.get(nextIndex).cpy().dst(v2);
                if (nextDistance > 1000) {
                    mIsDragging = false;
                    mWorld.addSectionTimeDefault(false);
                }
            }
        }

        mWorld.drawnPointCount = farthestIndex;

        setCenter(mWorld.tracePoints.get(farthestIndex));

        // The needle offset uses the rotation from the previous call, because the brush is turned
        // toward the next point only below.
        double r = (getRotation() + 225) / 180 * Math.PI;
        float px0 = (float) Math.cos(r) * 35;
        float py0 = (float) Math.sin(r) * 35;
        mWorld.needleSprite.setCenter(mWorld.tracePoints.get(farthestIndex).x + px0,
                mWorld.tracePoints.get(farthestIndex).y + py0);

        float angle1;

        // 角度变化
        float angle2;
        // 如果不是最后一个点
        if (nextIndex < mWorld.tracePoints.size()) {
            Vector2 pp = new Vector2();

            pp = mWorld.tracePoints.get(nextIndex).cpy().sub(mWorld.tracePoints.get(farthestIndex).cpy());
            angle1 = pp.angle();
            // 更改画笔的角度(指向下一个点)
            setRotation(angle1 + (-90) + 90 - 45);
            mWorld.needleSprite.setRotation(angle1 + (-90) + 90 - 45);

            // 判断下一个拐点
            if (nextIndex + 50 < mWorld.tracePoints.size()) {
                Vector2 pp2 = new Vector2();
                pp2 = mWorld.tracePoints.get(nextIndex + 50).cpy().sub(mWorld.tracePoints.get(
                        farthestIndex + 50).cpy());
                angle2 = pp2.angle();
                float x1 = angle1 + (-90), x2 = angle2 + (-90);
                if (x1 < 0) {
                    x1 = x1 + 360;
                }
                if (x2 < 0) {
                    x2 = x2 + 360;
                }
                System.out.println(x1);
                System.out.println(x2);
                float shortest = 360 - Math.abs(x1 - x2);
                if (Math.abs(x1 - x2) <= 180) {
                    shortest = Math.abs(x1 - x2);
                }
                // A turn over 100 degrees moves drawnPointCount 50 points past nextIndex, so the
                // next drag resumes beyond the corner.
                if (shortest > 100) {
                    mIsChangeDirection = true;
                    mWorld.drawnPointCount = nextIndex + 50;
                }
                System.out.println(mIsChangeDirection);
            }
        }

        // Ending a stroke disables the brush, snaps it to the last trace point and resets
        // drawnPointCount before moving to the next stroke.
        if (isFinishPiece) {

            // 当前笔画结束
            isFinishOneStroke = true;

            // 停用画笔
            setEnabled(false);
            setCenter(mWorld.tracePoints.get(mWorld.tracePoints.size() - 1));
            mIsDragging = false;

            mWorld.drawnPointCount = 0;
            mStrokeCount = mStrokeCount + 1;

            // If more strokes remain, after a 0.1 second tween and a further 0.2 seconds the brush
            // is re-enabled, pointIndex is reset, updateSigns(true) runs and the next path is
            // loaded.
            if (mStrokeCount < mWorld.strokePaths.size()) {
                float size = getScale() * 1;

                Tween.to(this, 303, 0.1f).target(size).start(
                        mWorld.getTweenManager()).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        mWorld.runAfter(new Timer.Task() {
                            @Override
                            public void run() {
                                // 恢复画笔
                                setEnabled(true);
                                mWorld.pointIndex = 0;
                                mWorld.updateSigns(true);
                                placeAtStrokeStart();

                                setScale(getScale() / 1);
                            }
                        }, 0.2f);
                    }
                });

            } else {

                Tween.to(this, 303, 0f).target(1 * getScale()).start(
                        mWorld.getTweenManager());
                mWorld.runAfter(new Timer.Task() {
                    @Override
                    public void run() {

                        // One second after the last stroke, roundIndex is increased. Once it
                        // reaches 1 the trace finishes and both counters reset; otherwise
                        // resetTrace and placeAtStrokeStart replay from the first stroke.
                        mWorld.roundIndex = mWorld.roundIndex + 1;

                        // 全部完成.
                        if (mWorld.roundIndex >= 1) {
                            System.out.println("***********FINISH***************");
                            mStrokeCount = 0;
                            mWorld.roundIndex = 0;
                            mWorld.finishTrace();
                            return;
                        }

                        setEnabled(true);
                        mStrokeCount = 0;
                        mWorld.resetTrace();

                        placeAtStrokeStart();
                    }
                }, 1f);

            }
        }// Finish one stroke.
    }

}

/*
 * Moves a sprite along a character's strokes as the player drags it, one stroke at a time.
 * loadStroke copies stroke mStrokeCount into the world's strokePoints and places the sprite at the
 * first point. Touch events from the TouchHandler and from onPointer both feed followStroke, which
 * moves the world's drawCount forward along points near the hand. After each stroke the next loads
 * following a short grow tween; after the last, the world's currentIndex advances and the world
 * either reloads or restarts.
 */
package com.obmebex.lms.zhstory.popup.write.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.popup.write.PopupWriteGame;
import com.obmebex.lms.zhstory.popup.write.PopupWriteWorld;

import app.touch.game.PointerListener;

public class WitchGame2Entity extends SpriteEntity implements PointerListener {

    private PopupWriteWorld mWorld;

    /**
     * Index of the stroke being traced; followStroke increments it when a stroke ends, and only
     * the restart branch sets it back to 0.
     */
    private int mStrokeCount;

    /**
     * While false, moves are ignored; followStroke clears it when the hand is over 1000 units from
     * the next point or the stroke ends.
     */
    private boolean mIsDragging;

    private boolean mIsChangeDirection = false;

    public WitchGame2Entity(SpriteEntity entity) {
        super(entity);
        mWorld = PopupWriteGame.getInstance().getWorld();
        mWorld.removeEntity(entity);
        mWorld.addEntity(this);
        // Press starts dragging and follows at once, moves follow only while dragging, and release
        // stops.
        addTouchHandler(new TouchHandler<Entity>() {

            @Override
            public void onPress(Entity entity, int pointer, float x, float y) {
                mIsDragging = true;
                final Vector2 movePoi = new Vector2(x, y);
                followStroke(movePoi, false);
            }

            @Override
            public void onMove(Entity entity, int pointer, float x, float y) {
                if (mIsDragging) {
                    final Vector2 movePoi = new Vector2(x, y);
                    followStroke(movePoi, false);
                }
            }

            @Override
            public void onRelease(Entity entity, int pointer, float x, float y) {
                mIsDragging = false;
            }

        });
    }

    public int getStrokeIndex() {
        return mStrokeCount;
    }

    /**
     * Rebuilds strokePoints from strokes at mStrokeCount. The stroke needs at least six
     * points, because index 5 is read.
     */
    public void loadStroke() {
        // mStrokeCount,笔顺数，从0到N-1

        mWorld.strokePoints.clear();

        // Each point is copied, so later changes to strokePoints do not alter the world's strokes.
        for (int i = 0; i < mWorld.strokes.get(mStrokeCount).size(); i++) {

            final Vector2 tempPoi = (mWorld.strokes.get(mStrokeCount).get(i).cpy());

            mWorld.strokePoints.add(tempPoi);
        }

        // strokePoints must not be empty here.
        this.setCenter(mWorld.strokePoints.get(0));

        // 处理方向
        final Vector2 v2 = mWorld.strokePoints.get(5).cpy().sub(mWorld.strokePoints.get(0).cpy());
        // The sprite faces from point 0 toward point 5; for example (0,0) and (10,0) give 0
        // degrees.
        this.setRotation(v2.angle() + -90 + 90);

    }

    @Override
    public void onPointer(int pointer, float x, float y) {
        // Mirrors the touch handler: 1 starts dragging, 2 follows only while dragging, and 3
        // stops.
        if (pointer == 1) {
            mIsDragging = true;
        }
        if (pointer == 2 && mIsDragging) {
            final Vector2 movePoi = new Vector2(x, y);
            followStroke(movePoi, false);
        }
        if (pointer == 3) {
            mIsDragging = false;
        }
    }

    /**
     * Set true when any stroke ends; this class never sets it back to false.
     */
    public boolean isFinishOneStroke;

    /**
     * Moves drawCount forward while the hand is near the next point and no nearer the
     * point behind.
     */
    public void followStroke(Vector2 movePoi, boolean isOneMotion) {

        // a is the last point reached and b is the candidate next point.
        int a = mWorld.drawCount; // 0-(n-1)，0为初始化的点

        int b = a + 1;

        float distanceBThis = 0;

        float distanceAThis = 1000;

        // 200 is the starting radius. Each time a point is accepted, the radius shrinks to that
        // point's distance, so every later point must be at least as close to the hand.
        float distanceCThis = 200;

        boolean isOneMotion2 = false;

        // TV 端直接完成当前笔画
        if (GameSetup.launchType == LaunchType.TV && isOneMotion) {
            isOneMotion2 = true;
        }

        // Any point inside the last maxStrokes points counts as the end of the stroke.
        if (b >= mWorld.strokePoints.size() - mWorld.maxStrokes) {
            isOneMotion2 = true;
        } else {
            // 下一点到手点距离
            distanceBThis = mWorld.strokePoints.get(b).cpy().dst(movePoi);

            // 偏离过远时停止拖动
            if (distanceBThis > 1000) {
                mIsDragging = false;
                mWorld.addSectionTimeDefault(false);
            }
            // 前一点到手点距离
            // 若没有该点，则默认为1000

            if (b - 2 >= 0) {
                distanceAThis = mWorld.strokePoints.get(b - 2).cpy().dst(movePoi);
            }

        }

        // Example with distances 150, 120, 130 and a large distanceAThis: 150 <= 200 is taken, 120
        // <= 150 is taken, 130 > 120 stops, so a ends on the second point. distanceAThis is not
        // updated inside the loop.
        while (distanceBThis <= distanceCThis && isOneMotion2 == false && distanceBThis <= distanceAThis) {
            a = b;
            b = a + 1;

            if (b >= mWorld.strokePoints.size() - mWorld.maxStrokes) {
                isOneMotion2 = true;
            } else {

                distanceCThis = distanceBThis;

                distanceBThis = mWorld.strokePoints.get(b).cpy().dst(movePoi);

                // 偏离过远时停止拖动
                if (distanceBThis > 1000) {
                    mIsDragging = false;
                    mWorld.addSectionTimeDefault(false);
                }
            }

        }

        // 更新控制点
        mWorld.drawCount = a;

        // 设置位置
        this.setCenter(mWorld.strokePoints.get(a));

        // Rotation follows the segment from a to b and is skipped when b is past the last point.
        if (b < mWorld.strokePoints.size()) {
            // 对比前后两点，决定旋转
            final Vector2 w2 = mWorld.strokePoints.get(b).cpy().sub(mWorld.strokePoints.get(a).cpy());
            this.setRotation(w2.angle() + -90 + 90);
            // The lookahead is 50 points, or 10 when order is 3 for this character.
            boolean isFiveStrock = true;
            // A currentIndex beyond the end of order keeps the 50-point lookahead.
            if (mWorld.currentIndex < mWorld.order.length) {
                if (mWorld.order[mWorld.currentIndex] == 3) {
                    isFiveStrock = false;

                }
            }
            // Example: w2 at 0 degrees and w3 at 180 degrees give tempAngles 270 and 90, so diffA
            // is 180. That exceeds 100, so drawCount jumps to b+50 and the next call searches from
            // past the turn. a+50 is in range because a is below b.
            if (b + (isFiveStrock ? 50 : 10) < mWorld.strokePoints.size()) {
                final Vector2 w3 = mWorld.strokePoints.get(b + (isFiveStrock ? 50 : 10)).cpy().sub(mWorld.strokePoints.get(a + (isFiveStrock ? 50 : 10)).cpy());
                // 判断夹角
                final float angle2 = w2.angle() + -90;
                final float angle3 = w3.angle() + -90;
                final float tempAngle1 = angle2 < 0 ? angle2 + 360 : angle2;
                final float tempAngle2 = angle3 < 0 ? angle3 + 360 : angle3;
                final float diffA = Math.abs(tempAngle1 - tempAngle2);
                // 取不超过180度的夹角
                final float diffAngle = diffA > 180 ? 360 - diffA : diffA;
                if (diffAngle > 100) {
                    mIsChangeDirection = true;
                    mWorld.drawCount = b + (isFiveStrock ? 50 : 10);
                }
            }
        }

        // Reached when b falls in the final maxStrokes points, or on TV when isOneMotion is set.
        if (isOneMotion2) {

            // 一笔成功
            isFinishOneStroke = true;
            // The sprite stays disabled until the next stroke loads, so input during the tween is
            // ignored.
            this.setEnabled(false);
            this.setCenter(mWorld.strokePoints.get(mWorld.strokePoints.size() - 1));
            mIsDragging = false;
            // Resetting drawCount makes the next stroke start from its first point.
            mWorld.drawCount = 0;
            // The increment happens first. With 3 strokes, finishing stroke 0 gives 1, which is
            // below 3, so stroke 1 loads; finishing stroke 2 gives 3 and takes the else branch.
            if (++mStrokeCount < mWorld.strokes.size()) {
                mWorld.playSound("stroke_end", 1);
                Tween.to(this, 303, 0.1f).target(this.getScale() * 1.7f)
                        .start(mWorld.getTweenManager()).setCallback(

                        new TweenCallback() {

                            @Override
                            public void onEvent(int arg0, BaseTween<?> arg1) {

                                // After the 0.1 second grow ends, this waits 0.2 seconds, then
                                // re-enables, loads the next stroke and divides by 1.7 to undo the
                                // growth.
                                mWorld.scheduleTask(new Timer.Task() {

                                    @Override
                                    public void run() {
                                        setEnabled(true);
                                        loadStroke();
                                        setScale(getScale() / 1.7f);

                                    }
                                }, 0.2f);

                            }
                        });

            } else {
                // 完成笔顺操作
                mWorld.playSound("stroke_end", 1);
                // This grow has no callback, so the scale is not undone here.
                Tween.to(this, 303, 0.1f).target(this.getScale() * 1.7f)
                        .start(mWorld.getTweenManager());
                // Runs 1 second after the final stroke, independent of the tween.
                mWorld.scheduleTask(new Timer.Task() {

                    @Override
                    public void run() {
                        mWorld.currentIndex++;
                        // Finishes once currentIndex reaches 1. The reset branch runs only when
                        // it started below 0.
                        if (mWorld.currentIndex >= 1) {
                            mWorld.reload();
                        } else {
                            setEnabled(true);
                            // Resetting mStrokeCount before loadStroke makes the restart trace
                            // stroke 0 again.
                            mStrokeCount = 0;
                            mWorld.startGame();
                            loadStroke();

                        }

                    }
                }, 1.0f);

            }

        }

    }

}

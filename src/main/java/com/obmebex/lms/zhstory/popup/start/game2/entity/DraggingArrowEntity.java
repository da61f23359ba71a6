/*
 * Moves an arrow sprite along a traced stroke as the pointer drags, and steps through the strokes
 * held by the world. All path state lives in PopupStartGame2World and is shared. loadStroke copies
 * the current stroke from strokeData into pathPoints. onDragMove advances pathIndex along those
 * points and turns the arrow to face forward. Reaching the end schedules either the next stroke or
 * finishWriting. onPointer drives it all: type 1 starts writing and dragging, type 2 feeds
 * onDragMove while dragging, and type 3 stops. pathPoints must be filled before any drag.
 */
package com.obmebex.lms.zhstory.popup.start.game2.entity;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.popup.start.game2.PopupStartGame2Game;
import com.obmebex.lms.zhstory.popup.start.game2.PopupStartGame2World;

import app.touch.game.PointerListener;

public class DraggingArrowEntity extends SpriteEntity implements PointerListener {

    private boolean mIsDragging;
    private boolean mIsChangeDirection = false;
    private int mStrokeCount;
    private PopupStartGame2World mWorld;
    /**
     * Takes the template's place in the world, so the game's world must already exist when this is
     * constructed.
     */
    public DraggingArrowEntity(SpriteEntity template) {
        super(template);
        mWorld=PopupStartGame2Game.getInstance().getWorld();
        mWorld.removeEntity(template);
        mWorld.addEntity(this);
    }

    // 沿笔画路径推进箭头，到达终点后切换到下一笔
    public void onDragMove(Vector2 p) {
        // The search starts at the point after pathIndex, and the pointer must be within 200 units
        // of that point to advance at all.
        int minIndex = mWorld.pathIndex;
        int tempMinIndex = minIndex + 1;
        float minDis = 200;

        boolean IsEnd = false;
        float pointDis=0;
        float nextPointDis = 1000;
        // The last endSkip points count as the end, so a stroke finishes before reaching its final
        // point.
        if (tempMinIndex >= mWorld.pathPoints.size()-mWorld.endSkip) {
            IsEnd = true;
            pointDis = 0;
            nextPointDis=1000;
            minDis=200;
        } else {
            pointDis = mWorld.pathPoints.get(tempMinIndex).cpy().dst(p);

            // A pointer more than 1000 units from the path ends the drag and turns off world
            // input.
            if(pointDis>1000){
                mIsDragging=false;
                mWorld.setInputEnabled(false);
            }


            // This is the distance to the point behind pathIndex; advancing requires the pointer
            // to be no farther from the next point than from this one.
            if (tempMinIndex - 2 >= 0) {
                nextPointDis = mWorld.pathPoints.get(tempMinIndex - 2).cpy().dst(p);
            }
        }

        // Walks forward while each next point is no farther than the one before. Example:
        // pathIndex 4, distances 150, 90 and 120 to points 5, 6 and 7, and the point behind
        // farther away; the walk stops with pathIndex 6.
        while (pointDis <= minDis && !IsEnd && pointDis<=nextPointDis) {
            tempMinIndex++;
            if (tempMinIndex >= mWorld.pathPoints.size()-mWorld.endSkip) {
                IsEnd = true;
                minDis = pointDis;
                minIndex = tempMinIndex - 1;
            } else {
                float tempDis = mWorld.pathPoints.get(tempMinIndex).cpy().dst(p);

                if(tempDis>1000){
                    mIsDragging=false;
                    mWorld.setInputEnabled(false);
                }

                minDis = pointDis;
                minIndex = tempMinIndex - 1;
                pointDis = tempDis;
            }
        }

        mWorld.pathIndex = minIndex;

        setPosition(mWorld.pathPoints.get(minIndex));

        if (tempMinIndex < mWorld.pathPoints.size()) {
            Vector2 tempVec1 = new Vector2();
            tempVec1 = mWorld.pathPoints.get(tempMinIndex).cpy().sub(mWorld.pathPoints.get(mWorld.pathIndex).cpy());

            // The -90 and +90 cancel, so the arrow faces from pathIndex toward the point right
            // after it.
            setRotation(tempVec1.angle() + -90 + 90);

            int tempCount1 =  mWorld.strokeModes[mWorld.strokeIndex] == 3 ? 10 : 50;

            System.out.println(tempCount1);

            if (tempMinIndex + tempCount1 < mWorld.pathPoints.size()) {
                Vector2 tempVec2 = new Vector2();
                tempVec2 = mWorld.pathPoints.get(tempMinIndex +tempCount1 ).cpy().sub(mWorld.pathPoints.get(mWorld.pathIndex + tempCount1).cpy());

                float tempAngle2 = tempVec2.angle() + -90;
                float tempAngle1 = tempVec1.angle() + -90;


                if(tempAngle2<0)
                    tempAngle2+=360;

                if(tempAngle1<0)
                    tempAngle1+=360;


                System.out.println(tempAngle1);

                System.out.println(tempAngle2);

                // Both angles lie in 0 to 360, so the folded difference lies in 0 to 180. For 10
                // and 190 it is 180; for 350 and 80 it is 270, folded to 90.
                float tempCha = Math.abs(tempAngle1 - tempAngle2);

                if(tempCha>180)
                    tempCha=360-tempCha;

                // A turn of more than 100 degrees moves pathIndex past the corner to the
                // look-ahead point. The arrow itself jumps there on the next drag event.
                if (tempCha > 100) {
                    mIsChangeDirection = true;

                    mWorld.pathIndex=tempMinIndex +tempCount1;
                }

                System.out.println(mIsChangeDirection);
            }
        }

        if (IsEnd) {
            setEnabled(false);
            mIsDragging = false;
            mWorld.pathIndex = 0;
            mStrokeCount++;
            // While more strokes remain, the arrow pulses up by 1.7. After 0.2 s it loads the next
            // stroke and divides its scale back down.
            if (mStrokeCount < mWorld.strokeData.size()) {
                mWorld.playSoundAtVolume("stroke_end", 1);
                Tween.to(this, 303, 0.1f).target(1.7f * getScale()).start(mWorld.getTweenManager()).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {

                        mWorld.scheduleTask(new Timer.Task() {
                            @Override
                            public void run() {
                                DraggingArrowEntity.this.setEnabled(true);
                                DraggingArrowEntity.this.loadStroke();
                                DraggingArrowEntity.this.setScale(DraggingArrowEntity.this.getScale() / 1.7f);
                            }
                        }, 0.2f);
                    }
                });
            } else {
                mWorld.playSoundAtVolume("stroke_end", 1);
                Tween.to(this, 303, 0.1f).target(1.7f * getScale()).start(mWorld.getTweenManager());
                mWorld.scheduleTask(new Timer.Task() {
                    @Override
                    public void run() {
                        mWorld.strokeIndex++;

                        // Once strokeIndex reaches 1, both counters reset and finishWriting runs.
                        // Below that, the world reloads its stroke paths and the arrow restarts at
                        // stroke 0.
                        if (mWorld.strokeIndex >= 1) {
                            mStrokeCount = 0;
                            mWorld.strokeIndex = 0;

                            mWorld.finishWriting();

                        } else {
                            DraggingArrowEntity.this.setEnabled(true);
                            mStrokeCount = 0;

                            mWorld.loadStrokePaths();
                            DraggingArrowEntity.this.loadStroke();
                        }
                    }
                }, 1);
            }

        }

    }

    public int getStrokeCount() {
        return mStrokeCount;
    }

    /**
     * Copies the current stroke's points, so changes to pathPoints leave strokeData intact. It
     * then places the arrow on the first point, facing point 5, so every stroke needs at least six
     * points.
     */
    public void loadStroke() {


        mWorld.pathPoints.clear();
        for (int t = 0; t < mWorld.strokeData.get(mStrokeCount).size(); t++) {
            Vector2 tempPoint = mWorld.strokeData.get(mStrokeCount).get(t).cpy();
            mWorld.pathPoints.add(tempPoint);
        }

        setPosition(mWorld.pathPoints.get(0));

        Vector2 tempVec1 = new Vector2();

        tempVec1 = mWorld.pathPoints.get(5).cpy().sub(mWorld.pathPoints.get(0).cpy());

        setRotation(tempVec1.angle() + -90 + 90);

    }

    // 手指摸到书写区后的一系列反应
    @Override
    public void onPointer(int type, float x, float y) {
        if (type == 1) {
            mWorld.startWriting("write");
            mIsDragging = true;
            System.out.println("*******************************");
        }

        if (type == 2) {
            if (mIsDragging) {
                onDragMove(new Vector2(x,y));
            }
        }

        if (type == 3) {
            mIsDragging = false;
            mWorld.stopWriting("write");
        }
    }

}

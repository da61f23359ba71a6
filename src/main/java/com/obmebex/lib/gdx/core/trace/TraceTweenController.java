/*
 * Runs one tween at a time in a JadeWorld's tween manager. The tween moves the world's follow
 * position and an optional target entity along point lists or Bézier curves at a constant speed.
 * Pausing is tracked by two flags, one set by pause and one by suspend. The tween stays paused
 * while either flag holds, and the target is taken out of the world while paused. Starting any
 * animation cancels the previous one. The completion callback clears the tween reference before
 * running the caller's callback.
 */
package com.obmebex.lib.gdx.core.trace;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.shape.bezier.BezierCurve;
import com.obmebex.gdx.shape.bezier.BezierCurveEntity;
import com.obmebex.gdx.tween.target.FloatObject;
import com.obmebex.gdx.util.ObjectList;

import app.plugin.ServiceLocator;
import app.util.functional.FilterableList;

import java.util.List;

/**
 * 描线动画控制器
 */
public class TraceTweenController {

    private Entity target;

    private JadeWorld world;

    private BaseTween<?> tween;

    /** 由 pause() 设置 */
    private boolean pausedByUser;
    
    /** 由 suspend() 设置，两者任一为真时动画保持暂停 */
    private boolean pausedByCaller;
    
    /**
     * Result of world.removeEntity at pause time; the target is re-added on resume or cancel only
     * when this is true.
     */
    private boolean wasOnStage;

    /**
     * Distance units per second. A duration is length divided by speed, so a length of 500 plays
     * in 2 s.
     */
    private float speed = 250f;

    public TraceTweenController(JadeWorld world) {
        this.world = world;
    }

    /**
     * Once the caller's flag is already set, the tween is already paused, so only the user flag
     * changes.
     */
    public void pause() {
        pausedByUser = true;
        if (pausedByCaller) {
            return;
        }
        
        pauseTween();
    }

    private void pauseTween() {
        if (tween != null) {
            this.wasOnStage = world.removeEntity(target);
            tween.pause();
        }
    }

    /**
     * 挂起描线动画
     */
    public void suspend() {
        pausedByCaller = true;

        if (pausedByUser) {
            return;
        }

        pauseTween();
    }

    /**
     * Resumes only if no suspend is still in effect; otherwise clearing the user flag is all that
     * happens.
     */
    public void resume() {
        pausedByUser = false;
        
        if (pausedByCaller) {
            return;
        }
        
        resumeTween();
    }

    /**
     * The target is re-added before resuming so it is present when tween updates move it again.
     */
    private void resumeTween() {
        if (tween != null) {
            if (this.wasOnStage) {
                world.addEntity(target);
            }
            tween.resume();
        }
    }

    /**
     * 取消挂起操作
     */
    public void unsuspend() {
        pausedByCaller = false;
        
        if (pausedByUser) {
            return;
        }

        resumeTween();
    }

    /**
     * When paused, the target is re-added so that cancelling does not leave it removed. All three
     * flags are cleared even when no tween is set.
     */
    public void cancel() {
        if (tween != null) {
            if ((pausedByUser || pausedByCaller) && this.wasOnStage) {
                world.addEntity(target);
            }
            tween.kill();
            tween = null;
        }
        pausedByUser = false;
        pausedByCaller = false;
        wasOnStage = false;
    }

    public void playCurve(BezierCurve curve, Runnable completeCallback) {
        startTween(buildCurveTween(curve), completeCallback);
    }

    public void playCurves(List<BezierCurve> curves, Runnable completeCallback) {
        startTween(buildCurveTimeline(curves), completeCallback);
    }

    private void startTween(BaseTween<?> tween, Runnable completeCallback) {
        // Cancelling first keeps a single tween alive and resets the pause flags left over from
        // the last run.
        cancel();

        this.tween = tween;
        ((BaseTween<?>) tween.start(world.getTweenManager())).setCallback((type, source) -> {
            this.tween = null;
            if (completeCallback != null) {
                completeCallback.run();
            }
        });
    }
    
    public void playPoints(List<Vector2> points, Runnable completeation) {
        startTween(buildPathTimeline(points), completeation);
    }
    
    /**
     * Produces one linear tween for each pair of neighbouring points, played in sequence, so n
     * points give n-1 tweens. From (0,0) to (300,400), the length is 500, which takes 2 s at speed
     * 250.
     */
    private Timeline buildPathTimeline(List<Vector2> points) {
        Timeline timeline = Timeline.createSequence();
        new ObjectList<Vector2>(points).forEachWithIndex((point, index) -> {
            
            // 忽略第一个起点
            if (index == 0) {
                return;
            }
            
            // 以两点为基础进行移动动画
            Vector2 targetPoint = points.get(index),
                    startPoint = points.get(index - 1);
            
            Vector2 shift = targetPoint.cpy().sub(startPoint);
            
            float prevTime = shift.len() / this.speed;
            
            FloatObject obj = new FloatObject(0);
            Tween t = Tween.to(obj, 2001, prevTime)
                    .target(1f)
                    .ease(aurelienribon.tweenengine.easing.Linear.INOUT);
            
            obj.setListener((t1) -> {
                // Interpolates start plus shift times t1, with t1 going from 0 to 1 over the
                // segment.
                Vector2 pos = startPoint.cpy().mulAdd(shift, t1);

                // 显示位置
                world.followPosition(pos);
                
                if (this.target != null) {
                    this.target.setPosition(pos); 
                }
            });
            
            timeline.push(t);
            
        });
        
        return timeline;
    }

    /**
     * Moves only the world's follow position along the curve; the target entity is not moved here.
     */
    private Tween buildCurveTween(BezierCurve curve) {
        float approxLength = curve.getApproxLength();
        float preTime = approxLength / this.speed;

        FloatObject obj = new FloatObject(0);
        Tween t = Tween.to(obj, 2001, preTime)                
                .target(1f)
                .ease(aurelienribon.tweenengine.easing.Linear.INOUT);

        obj.setListener((t1) -> {
            Vector2 pos = curve.getPoint(t1);

            // 显示位置
            world.followPosition(pos);
        });

        return t;
    }

    /**
     * The curves play one after another, each timed from its own approximate length.
     */
    private Timeline buildCurveTimeline(List<BezierCurve> curves) {
        Timeline timeline = Timeline.createSequence();
        new ObjectList<BezierCurve>(curves).forEach((app.util.functional.ValueConsumer<BezierCurve>) curve -> {
            timeline.push(buildCurveTween(curve));
        });
        return timeline;
    }

    public BaseTween<?> getTween() {
        return this.tween;
    }

    /**
     * 动画未被创建或已被cancel时返回false
     */
    public boolean isTweenPaused() {
        return this.tween != null && this.tween.isPaused();
    }

    /**
     * 动画未被创建或已被cancel时返回false
     */
    public boolean isTweenRunning() {
        return this.tween != null && !this.tween.isFinished();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setTarget(Entity hand) {
        this.target = hand;
    }

    public void playBezier(BezierCurveEntity curve, Runnable completeCallback) {
        startTween(buildBezierTween(curve), completeCallback);
    }

    /**
     * Starts from the curve's current end and extends it to 1. At end 0.4 with a full time of 2 s,
     * the tween runs 1.2 s, with values from 0.4 to 1.
     */
    private Tween buildBezierTween(BezierCurveEntity curve) {

        float preTime = curve.getShape().getApproxLength() / this.speed;

        // 从当前绘制进度开始，只需要剩余部分的时间
        float deltaProgress = curve.end;
        float preTimeRest = preTime * (1 - deltaProgress);

        FloatObject obj = new FloatObject(deltaProgress);
        Tween t = Tween.to(obj, 2001, preTimeRest)
                .target(1f)
                .ease(aurelienribon.tweenengine.easing.Linear.INOUT);

        obj.setListener((t1) -> {

            curve.setEnd(t1);

            // 显示位置
            if (this.target != null) {
                this.target.setPosition(curve.getShape().getPoint(t1));
                // Faces the target along the curve's tangent at t1; Vector2.angle gives degrees.
                this.target.setRotation(curve.getShape().getDerivative(t1).angle());
            }
        });

        return t;
    }

}

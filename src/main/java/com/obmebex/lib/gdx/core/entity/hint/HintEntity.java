/*
 * Spine-animated pointer that shows the player what to do: a tap at a point, staggered taps over
 * several points, a touch-drag-drop between two points, or a run along a chain of Bezier curves.
 * Each single hint calls stop first, so a new hint cuts off the one before it. Drags and paths are
 * timed from distance over a fixed speed.
 */
package com.obmebex.lib.gdx.core.entity.hint;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationAsset;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.shape.bezier.BezierCurve;
import com.obmebex.gdx.tween.target.FloatObject;

import app.action.Action;
import app.action.TweenAction;
import app.action2.SequenceAction;
import app.action.spine.SpineAnimationAction;
import app.effect.EffectListener;
import app.tween.base.MoveEffect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HintEntity extends SpineAnimationEntity {

    public final static String TAG = "LibGdxCore-HintEntity";

    /** 默认提示触发时间 */
    final static float DEFAULT_HINT_TRIGGER_TIME = 5f;

    /** 默认提示重复间隔时间 */
    final static float DEFAULT_HINT_REPEAT_DELAY = 5f;

    /** 提示拖动最小时间 */
    final static float HINT_DRAG_MIN_DURATION = 0.5f;

    /** 提示拖动每秒速度 */
    final static float HINT_DRAG_SPEED = 800f;

    public HintEntity(SpineAnimationAsset asset) {
        super(asset);
    }

    /**
     * 拖动提示
     *
     * @param worldPosition 被拖动起始坐标，世界坐标
     */
    public void dragHint(Vector2 worldPosition, Vector2 endPoint) {
        if(GameConfig.debug) {
            Gdx.app.log(TAG, "drag hint from " + worldPosition + " to " + endPoint );
        }

        // Stop the current animation first so that a hint already playing does not keep running at
        // its old position.
        stop();

        setParam("touch", false);
        setPosition(worldPosition);
        setVisibility(0);
        play();

        // The move starts only after the touch animation ends, and the listener clears itself
        // first so that later animations do not start the move again.
        setCompleteListener(new AnimationCompleteListener() {

            @Override
            public void onComplete(AnimationEntity entity) {
                clearCompleteListener();

                // distance between the two points divided by the drag speed
                float duration = endPoint.cpy().sub(worldPosition).len() / HINT_DRAG_SPEED;
                // Short drags are held to a minimum length: 200 units at 800 per second gives 0.25
                // s, which is raised to 0.5 s, while 1600 units gives 2 s.
                if (duration < HINT_DRAG_MIN_DURATION) {
                    duration = HINT_DRAG_MIN_DURATION;
                }

                new MoveEffect(HintEntity.this)
                    .setStartPosition(endPoint.x, endPoint.y)
                    .setDuration(duration)
                    .setListener(new EffectListener() {

                        // When the move effect reports an event, the drop animation is played.
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            setParam("drop", false);
                            play();
                        }

                    })
                    .start();
            }

        });
    }

    /**
     * 点击提示
     *
     * @param worldPosition    被点击坐标，世界坐标
     * @param loopCount        循环次数
     */
    public void tapHint(Vector2 worldPosition, int loopCount) {
        stop();

        // A loopCount of 0 is what hintPoint passes for a single tap.
        playAnimationEntry("click", false);
        setLoopCount(loopCount);
        setPosition(worldPosition);
        setVisibility(0);
        play();
    }


    public void hintEntity(Entity target){
        hintPoint(target.getCenter());
    }
    public void hintPoint(Vector2 worldPosition){
        tapHint(worldPosition, 0);
    }

    public void dragHintEntity(Entity targetA, Entity targetB){
        dragHint(targetA.getCenter(), targetB.getCenter());
    }

    public void playPath(BezierCurve[] curves){
        // The array is copied into a list so that both entry points share one sequence builder.
        playPathList(new ArrayList<>(Arrays.asList(curves)));
    }

    /**
     * curves must hold at least one curve, because the first step reads curves.get(0) when it
     * runs.
     */
    public void playPathList(List<BezierCurve> curves){
        // Steps run in order: reset and place at the first curve's start, touch, one move per
        // curve, drop, hide; the scene's action manager then runs the sequence.
        SequenceAction sequence = new SequenceAction();

        //清理
        sequence.addRunnableAlias(() -> stop());
        sequence.addRunnableAlias(() -> setVisible(true));
        sequence.addRunnableAlias(() -> setPosition(curves.get(0).startPoint));

        // 起始
        sequence.addAction(SpineAnimationAction.createSimple(this, "touch"));

        for(BezierCurve curve : curves){
            // Each curve gets its own tweened value from 0 to 1, and its listener places the
            // entity at that point of this curve. At 600 units per second, a curve about 300 units
            // long takes 0.5 s.
            FloatObject o = new FloatObject(0f);
            o.setListener((value) -> setPosition(curve.getPoint(value)));
            Action moveAction = new TweenAction(Tween.to(o, 2001, curve.getApproxLength() / 600f).target(1f).ease(aurelienribon.tweenengine.easing.Linear.INOUT));
            sequence.addAction(moveAction);
        }

        //结束
        sequence.addAction(SpineAnimationAction.createSimple(this, "drop"));
        sequence.addRunnableAlias(() -> setVisible(false));
        getScene().getActionManager().addAction(sequence);
    }

    public void hintPoints(Vector2... worldPosition) {
        // Each tap is delayed by the click animation's length: with a 1.2 s click, the third point
        // is hinted at 2.4 s, once the earlier taps have had their full time.
        float delay = findAnimation("click").getDuration();
        for(int i = 0; i < worldPosition.length; i++) {
            final int index = i;
            getScene().runDelayed(new Runnable() {
                public void run() {
                    hintPoint(worldPosition[index]);
                }
            }, index * delay);
        }
    }

}

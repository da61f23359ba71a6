/*
 * Moves an entity along Bezier curves when confirm is pressed on it, and swallows keys and
 * movement while that trace tween runs unpaused. onConfirm records the start time, adds the entity
 * to the world's managed set, hides the indicator and calls updateTrace. In list mode updateTrace
 * plays the whole supplied curve list and adds a trigger that calls finishTrace. In single mode it
 * plays the curve entity set through setTraceCallback, runs the callback and plays again after
 * each segment, until that entity's shape is the last supplied curve. Pause and resume are
 * forwarded to the shared TraceTweenController.
 */
package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.shape.bezier.BezierCurve;
import com.obmebex.gdx.shape.bezier.BezierCurveEntity;
import com.obmebex.lib.gdx.core.trace.TraceTweenController;

import app.util.functional.ValueSupplier;

import java.util.List;

public class BezierTraceTVIM extends TraceBaseTVIM {

    /**
     * Values for traceState; updateTrace acts only on these two, and any other value makes it play
     * nothing.
     */
    public static int STATE_SINGLE = 0;

    public static int STATE_LIST = 1;

    // 追踪实体
    private Entity traceEntity;

    // 追踪控制器
    private TraceTweenController tracer;

    // 曲线获取
    private ValueSupplier<List<BezierCurve>> curveSupplier;

    // 状态
    private int traceState = STATE_SINGLE;

    // 触发时间
    private float traceStartTime;

    /**
     * Curves last handed to the tracer; list mode compares the supplier's result against this to
     * decide whether to replay.
     */
    private List<BezierCurve> traceCurves;

    private BezierCurveEntity curveEntity;

    /**
     * Run after each single-mode segment that is not the last; single mode plays nothing until
     * both this and curveEntity are set through setTraceCallback.
     */
    private Runnable onTraceComplete;

    public BezierTraceTVIM(JadeWorld world, Entity entity, ValueSupplier<List<BezierCurve>> curveSupplier) {
        super(world);

        this.traceEntity = entity;

        this.curveSupplier = curveSupplier;

        // The tracer is bound to the traced entity once here, so every later play drives that same
        // entity.
        tracer = new TraceTweenController(world);
        tracer.setTarget(entity);

        setAutoSelect(true);
        setAutoChange(false);
    }

    // 更新追踪状态
    private boolean updateTrace() {
        // Always returns true, which onConfirm passes back as the key being handled. In list mode
        // a new play starts only when no tween runs or the current one is paused, and only if the
        // supplied list differs by equals from traceCurves; the first call, with traceCurves null,
        // always plays.
        if (traceState == STATE_LIST) {
            tracer.unsuspend();
            if (!tracer.isTweenRunning() || tracer.isTweenPaused()) {
                // 曲线变化时重新播放
                List<BezierCurve> curves = curveSupplier.get();
                if (traceCurves == null || !traceCurves.equals(curves)) {
                    tracer.playCurves(curves, null);
                    world.addTrigger(new TVIMValueCondition(this), this::finishTrace);
                    traceCurves = curves;
                    triggered = false;
                }
            }
        } else if (traceState == STATE_SINGLE){
            if (curveEntity != null && onTraceComplete != null) {
                tracer.unsuspend();
                if (!tracer.isTweenRunning() || tracer.isTweenPaused()) {
                    final List<BezierCurve> curves = curveSupplier.get();
                    tracer.playBezier(curveEntity, () -> {
                        // Identity check: the trace finishes only when the curve entity's shape is
                        // the same object as the last supplied curve; otherwise the callback runs
                        // and updateTrace is called again to play curveEntity with whatever shape
                        // it now has.
                        if (curveEntity.getShape() == curves.get(curves.size() - 1)) {
                            // 已描绘最后一段路径
                            finishTrace();
                        } else {
                            onTraceComplete.run();
                            updateTrace();
                        }
                    });
                    traceCurves = curves;
                    triggered = false;
                }
            }
        }
        return true;
    }

    // 取消追踪
    public void checkTrigger() {
        // Cancels the running trace tween only; traceCurves keeps the last list, so in list mode
        // an equal list will not be replayed afterwards.
        tracer.cancel();
    }

    // 获取追踪状态
    public int getTraceState() {
        return traceState;
    }

    // 是否追踪结束
    public boolean isTraceComplete() {
        // Reports done when the traced entity is disabled, even if the tween is still running.
        return !traceEntity.isEnabled() || !tracer.isTweenRunning();
    }

    // 设置追踪回调
    public void setTraceCallback(BezierCurveEntity target, Runnable callback) {
        this.curveEntity = target;
        this.onTraceComplete = callback;
    }

    // 回车开始追踪
    @Override
    public boolean onConfirm() {
        // Confirm on any entity other than the traced one is handled by the superclass as usual.
        if (selectedEntity == null || selectedEntity != getTraceEntity()) {
            return super.onConfirm();
        }

        traceStartTime = world.getElapsed();
        // A disabled entity still gets its start time recorded, but the key is consumed without
        // tracing.
        if (!traceEntity.isEnabled()) {
            return true;
        }
        world.addEntityManaged(traceEntity);
        hideIndicator();

        return updateTrace();
    }

    // 追踪中阻止按键
    @Override
    public boolean onKeyPress(int keycode) {
        // While the tween runs unpaused, keys are swallowed; a paused tween lets them through to
        // the superclass.
        if (getTraceControl().isTweenRunning() && !getTraceControl().isTweenPaused()) {
            return true;
        }
        return super.onKeyPress(keycode);
    }

    // 追踪中阻止移动
    @Override
    public boolean canStep(int direction) {
        // Same gate as onKeyPress: true is returned without consulting the superclass while the
        // tween runs unpaused.
        if (getTraceControl().isTweenRunning() && !getTraceControl().isTweenPaused()) {
            return true;
        }
        return super.canStep(direction);
    }

    // 设置追踪状态
    public void setTraceState(int traceState) {
        this.traceState = traceState;
    }

    // 将追踪暂停
    @Override
    public void pause() {
        super.pause();
        if (getTraceControl() != null) {
            getTraceControl().pause();
        }
    }

    // 取消追踪暂停
    @Override
    public void resume() {
        super.resume();
        if (getTraceControl() != null) {
            getTraceControl().resume();
        }
    }

    // 追踪目标
    @Override
    public Entity getTraceEntity() {
        return traceEntity;
    }

    // 获取触发时间
    @Override
    public float getStartTime() {
        return traceStartTime;
    }

    // 获取追踪控制器
    @Override
    public TraceTweenController getTraceControl() {
        return tracer;
    }

    @Override
    public boolean isLocked() {
        // Reports locked whatever the trace state.
        return true;
    }

    // 忽略选择
    @Override
    public void onTraceTriggered(Entity entity) {

    }
}

/*
 * Traces the stroke of a selected TraceControlEntity with the controller it provides. Confirm on
 * such a selection records the start time and starts or resumes playback of the entity's stroke
 * marks, with finishTrace as the end callback and a cancel once EntityCondition holds. The trace
 * entity and controller are read from selectedEntity on every call, and pause and resume are
 * forwarded to the controller.
 */
package com.obmebex.gdx.tv.manager;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.tween.target.FloatObject;
import com.obmebex.gdx.util.ObjectList;
import com.obmebex.lib.gdx.core.trace.TraceControlEntity;
import com.obmebex.lib.gdx.core.trace.TraceTweenController;

import java.util.Arrays;

public class TraceTVIM extends TraceBaseTVIM {

    private final static float PIXELS_PER_SECOND = 250;

    /**
     * World elapsed time at the last confirm on the trace entity; the base class's onBack measures
     * idle time from it.
     */
    private float startTime;

    public TraceTVIM(JadeWorld world) {
        super(world);
        setAutoSelect(true);
        setAutoChange(false);
    }

    private void runTraceTween() {
        TraceControlEntity entity = (TraceControlEntity) selectedEntity;
        Vector2[] corners = entity.getStrokeMarks();
        Timeline timeline = Timeline.createSequence();

        new ObjectList<>(corners).forEachWithIndex((current, index) -> {
            if (index == 0) {
                return;
            }
            Vector2 next = corners[index];
            Vector2 prev = corners[index - 1];
            Vector2 diff = next.cpy().sub(prev);
            timeline.push(Tween.to(new FloatObject().setListener(delta -> {
                        world.moveEntitiesTo(prev.cpy().mulAdd(diff, delta));
                    }), 2001,
                    diff.len() / PIXELS_PER_SECOND).target(1f).ease(Linear.INOUT));
        });

        world.addEntityManaged(entity);
        entity.disable();
        clearSelection();
        timeline.start(world.getBaseController()).setCallback((type, source) -> {
            prepareBack();
            world.removeEntityManaged(entity);
            entity.enable();
            getCandidates();
        });
    }

    public boolean runTraceStep() {

        Entity entity = getTraceEntity();
        // A disabled selection does nothing but still counts as handled.
        if (!selectedEntity.isEnabled()) {
            return true;
        }

        TraceTweenController controller = getTraceControl();
        // The entity is managed and the indicator hidden before playback; unsuspend undoes the
        // suspend done by finishTrace.
        controller.setTarget(entity);
        world.addEntityManaged(entity);

        // 总是隐藏
        hideIndicator();
        controller.unsuspend();
        // Playback restarts only when no tween runs or the current one is paused; a new run clears
        // triggered so the base class reports its end once.
        if (!controller.isTweenRunning() || controller.isTweenPaused()) {
            controller.playPoints(Arrays.asList(((TraceControlEntity) entity).getStrokeMarks()), this::finishTrace);
            world.runWhen(new EntityCondition(entity), () -> controller.cancel());
            triggered = false;
        }
        return true;
    }

    @Override
    public boolean onConfirm() {
        Entity entity = selectedEntity;
        // Only the trace entity starts a trace; runTraceStep relies on this check because it uses
        // getTraceControl without a null test.
        if (entity != null && entity == getTraceEntity()) {
            startTime = world.getElapsed();
            return runTraceStep();
        }

        return super.onConfirm();
    }

    @Override
    public void pause() {
        super.pause();

        // A controller exists only while a TraceControlEntity is selected.
        if (getTraceControl() != null) {
            getTraceControl().pause();
        }
    }

    @Override
    public void onTraceTriggered(Entity entity) {
        // The indicator returns only if the entity is still in the world and enabled.
        if (world.getAllEntities().contains(entity) && entity.isEnabled()) {
            showIndicator();
        }
    }

    @Override
    public void resume() {
        super.resume();

        if (getTraceControl() != null) {
            getTraceControl().resume();
        }
    }

    @Override
    public Entity getTraceEntity() {
        Entity entity = selectedEntity;
        return entity instanceof TraceControlEntity ? entity : null;
    }

    @Override
    public float getStartTime() {
        return startTime;
    }

    @Override
    public TraceTweenController getTraceControl() {
        Entity entity = selectedEntity;
        return entity instanceof TraceControlEntity ? ((TraceControlEntity) entity).getTracer() : null;
    }
}

/*
 * Base for managers that trace a stroke on a selected entity with a TraceTweenController supplied
 * by subclasses. While the trace entity is selected, isLocked keeps input locked and checks on
 * each call whether the tween has stopped. Back finishes the trace once IDLE_THRESHOLD has passed
 * since getStartTime, and otherwise disables the manager until the controller is ready.
 */
package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.lib.gdx.core.trace.TraceTweenController;

import f.g.b.a.timer.Timer2;

public abstract class TraceBaseTVIM extends TVSelectManager {

    public static float IDLE_THRESHOLD = 1;

    public TraceConfig config;
    /**
     * Set when a run's tween stops so onTraceTriggered fires once; subclasses clear it when
     * starting a new run.
     */
    protected boolean triggered;

    public TraceBaseTVIM(JadeWorld world) {
        super(world);
        setAutoSelect(true);
        setAutoChange(false);
    }

    private boolean checkTrigger() {

        Entity entity = getTraceEntity();
        if (!entity.isEnabled()) {
            return true;
        }
        if (triggered) {
            return true;
        }
        // Once the tween stops, the entity leaves the managed set and is disabled if it is no
        // longer in the world.
        if (!getTraceControl().isTweenRunning()) {
            world.removeEntityManaged(entity);
            triggered = true;
            if (!world.getAllEntities().contains(entity)) {
                entity.disable();
            }
            onTraceTriggered(entity);
        }
        return true;
    }

    @Override
    public boolean onBack() {
        Entity entity = selectedEntity;
        // 已经进入描红状态
        if (entity != null && entity == getTraceEntity()) {
            // Example: with IDLE_THRESHOLD 1, a start at 10.0 and back at 10.5 give 0.5, so input
            // is disabled until ControllerReadyCondition holds; back at 11.5 finishes the trace.
            if (world.getElapsed() - getStartTime() > IDLE_THRESHOLD) {
                finishTrace();
            } else {
                disable();
                world.runWhen(new ControllerReadyCondition(this), this::enable);
            }
            return true;
        }

        return super.onBack();
    }

    public boolean isActive() {
        return isDisposed();
    }

    public boolean isTraceInProgress() {
        return getTraceControl() != null && !getTraceControl().isTweenRunning();
    }

    protected void finishTrace() {
        Entity entity = getTraceEntity();
        if (entity == null || !entity.isEnabled()) {
            return;
        }
        TraceTweenController controller = getTraceControl();
        world.removeEntityManaged(entity);
        if (!world.getAllEntities().contains(entity)) {
            entity.disable();
        } else if (isValidTarget(selectedEntity)) {
            showIndicator();
        }
        controller.suspend();
    }

    @Override
    public boolean isLocked() {
        Entity entity = selectedEntity;
        if (entity != null && entity == getTraceEntity()) {
            return checkTrigger();
        }
        return super.isLocked();
    }

    @Override
    public void startSelectLoop() {
        if (config == null) {
            config = new TraceConfig();
        }
        // Default timing repeats every 0.9 + 0.1 = 1.0, playing feedback only for a valid
        // selection; the timer is cancelled once ControllerPausedCondition holds.
        Timer2 timer = Timer2.fromCallback(timer2 -> {
            if (!isValidTarget(selectedEntity)) {
                return;
            }
            playFeedbackFor(config.repeatCount, config.threshold);
        }).repeat(-1, config.threshold + config.interval)
                .addTo(world);
        world.runWhenOnce(new ControllerPausedCondition(this), () -> timer.cancel());
    }

    @Override
    public void selectEntity(Entity entity) {
        super.selectEntity(entity);
        getCandidates();
    }

    /**
     * Called when successfully triggered.
     */
    public abstract void onTraceTriggered(Entity entity);

    public abstract Entity getTraceEntity();

    public abstract float getStartTime();

    public abstract TraceTweenController getTraceControl();

    public static class TraceConfig {
        public int repeatCount = 100;
        public float threshold = 0.9f;
        public float interval = 0.1f;
    }
}

/*
 * Raises an entity's z-order while it is pressed and puts it back on release, either at once or
 * after a delay through the scene's runLater. The first press records the entity's z-order in
 * initialValue. Each later press cancels a restore that is still pending, so a quick re-press
 * keeps the raised order. Release restores value if one was set, otherwise initialValue.
 */
package com.obmebex.gdx.touch.handler;

import com.obmebex.gdx.entity.Entity;

import f.g.b.a.timer.Timer2;

/**
 * 点击时修改实体的 z 排序并取消未完成任务，抬起时（可延迟）恢复
 */

public class DelayedValueHandler extends TouchHandler<Entity> {
    /**
     * Z-order applied on release; when null, the order recorded on the first press is restored
     * instead.
     */
    private Integer value;
    private float delay;
    private int defaultValue = 1000;

    /**
     * Captured only on the first press and never cleared, so one instance shared by several
     * entities restores the first entity's order.
     */
    private transient Integer initialValue;
    private transient Timer2 pendingTask;

    /**
     * Leaves value null, so release restores the recorded z-order.
     */
    public DelayedValueHandler(float delay) {
        this.delay = delay;
    }

    public DelayedValueHandler(int value, float delay) {
        this.value = value;
        this.delay = delay;
    }

    public DelayedValueHandler(int defaultValue, int value, float delay) {
        this.defaultValue = defaultValue;
        this.value = value;
        this.delay = delay;
    }

    @Override
    public void onPress(final Entity entity, int pointer, float worldX, float worldY) {
        if (initialValue == null) {
            initialValue = entity.getZOrder();
        }

        Timer2 pendingTask = this.pendingTask;
        if (pendingTask != null && pendingTask.isActive()) {
            this.pendingTask.cancel();
        }

        // Runs after the cancel, so a pending restore cannot overwrite this raised order.
        entity.setZOrder(defaultValue);
    }

    @Override
    public void onRelease(final Entity entity, int pointer, float worldX, float worldY) {
        // A release with no earlier press has no order to restore and is ignored.
        if (initialValue == null) {
            return;
        }

        if (delay > 0) {
            pendingTask = entity.getScene().runLater(new Runnable() {
                @Override
                public void run() {
                    // Reads value when the task runs, so a setValue between release and the
                    // delay's end still takes effect.
                    entity.setZOrder(value != null ? value : initialValue);
                    // Clears the handle so the next press does not try to cancel a task that has
                    // already run.
                    pendingTask = null;
                }
            }, delay);
        } else {
            Integer v = value;
            entity.setZOrder(v != null ? v : initialValue);
        }
    }

    /**
     * Returns this for chaining; the value it sets replaces the recorded order on every later
     * release.
     */
    public DelayedValueHandler setValue(int value) {
        this.value = value;
        return this;
    }
}

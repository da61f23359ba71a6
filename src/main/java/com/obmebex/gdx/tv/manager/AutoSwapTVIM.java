/*
 * Adds automatic swapping to ListFocusTVIM. With autoSwap on, confirm and back are swallowed,
 * input before a lift is reported as handled without the parent, and selecting an entity schedules
 * a lift. Once lifted, the parent forwards key presses to SwapSelectListener, which animates the
 * focused entity toward a neighbour and may then disable it and report through SwapListener. The
 * shared swapping flag blocks overlapping swaps.
 */
package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.tv.TVDirection;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityList;
import com.obmebex.gdx.entity.comparator.VectorComparator;
import com.obmebex.gdx.jade.JadeWorld;

import app.util.functional.ComposableTest;
import app.plugin.ServiceLocator;

public class AutoSwapTVIM extends ListFocusTVIM {

    protected SwapListener swapListener;
    /**
     * Set when a swap animation starts and cleared in its completion callback.
     */
    protected boolean swapping;
    /**
     * Duration given to moveEntitiesBetween for each swap.
     */
    protected float swapDuration = 0.75f;
    protected boolean autoSwap = true;

    public <T extends Entity> AutoSwapTVIM(JadeWorld world, ComposableTest<T> typeTest) {
        super(world);

        setSelectListener(new SwapSelectListener(world, typeTest));
    }


    @Override
    public boolean onBack() {
        // 禁用
        if (autoSwap) {
            return true;
        }
        return super.onBack();
    }

    @Override
    public boolean onConfirm() {
        // 禁用
        if (autoSwap) {
            // Stops the parent's toggleLift; with autoSwap, lifting only comes from selectEntity's
            // scheduled lift.
            return true;
        }
        return super.onConfirm();
    }

    public boolean isAutoSwap() {
        return autoSwap;
    }

    public boolean isSwapping() {
        return swapping;
    }

    @Override
    public boolean canMoveDirection(int direction) {
        if (!lifted && autoSwap) {
            return true;
        }
        return super.canMoveDirection(direction);
    }

    @Override
    public boolean onKeyPress(int keyCode) {
        // After the lift the parent forwards presses to SwapSelectListener.onSelect.
        if (!lifted && autoSwap) {
            return true;
        }
        return super.onKeyPress(keyCode);
    }

    @Override
    public boolean canStep(int direction) {
        if (!lifted && autoSwap) {
            return true;
        }
        return super.canStep(direction);
    }

    public void setAutoSwap(boolean autoSwap) {
        this.autoSwap = autoSwap;
        setIndicatorEnabled(!autoSwap);
    }

    @Override
    public void startSelectLoop() {
        // Set before super so the parent's null check keeps it; with the default ListConfig
        // timings the ten ids give a (0 + 0.1) * 10 + 0.1 = 1.1 cycle.
        if (config == null) {
            config = new AutoSwapConfig();
        }
        super.startSelectLoop();
    }

    @Override
    public void selectEntity(Entity entity) {
        if (autoSwap) {
            // Skips the parent and lifts after a 0.5 delay, which moves the selection into focus.
            selectedEntity = entity;
            world.runAfter(this::lift, 0.5f);
        } else {
            super.selectEntity(entity);
        }
        // Runs in both branches, so every selection is reported.
        if (swapListener != null) {
            swapListener.onSwapStart(entity);
        }
    }

    public void setSwapListener(SwapListener swapListener) {
        this.swapListener = swapListener;
    }

    class SwapSelectListener implements SelectListener {

        private final JadeWorld world;
        private final ComposableTest typeTest;

        SwapSelectListener(JadeWorld world, ComposableTest typeTest) {
            this.world = world;
            this.typeTest = typeTest;
        }

        @Override
        public void onSelect(int keyCode) {
            // Ignores input during a swap, vertical keys, and presses with nothing focused.
            if (swapping) {
                return;
            }
            if (keyCode == TVDirection.DIRECTION_UP || keyCode == TVDirection.DIRECTION_DOWN) {
                return;
            }
            if (focusEntity == null) {
                return;
            }
            // Candidates pass SwapSelectablePredicate for this key and are ordered by a
            // VectorComparator anchored at the focus centre; the first one is null-checked below.
            Entity target = (Entity) ((EntityList) ((EntityList) getTargets()
                    .filter(new SwapSelectablePredicate(this, keyCode)))
                    .sorted(new VectorComparator(focusEntity.getCenter())))
                    .first();
            if (target != null && target.isEnabled()) {
                swapping = true;
                if (!ServiceLocator.inputHandler.isTouchingEntity(focusEntity)) {
                    world.addEntityManaged(focusEntity);
                }
                // Clearing swapping lets the next key press start a swap; with autoSwap still on,
                // the end check follows.
                world.moveEntitiesBetween(focusEntity.getCenter(), target.getCenter(), swapDuration, () -> {
                    swapping = false;
                    if (autoSwap) {
                        tryTriggerAutoSwap();
                    }
                });
            }
        }

        private void tryTriggerAutoSwap() {
            // Only entities passing typeTest end the swap: they are disabled, unmanaged and
            // reported through onSwapEnd.
            if (focusEntity == null || !typeTest.test(focusEntity)) {
                return;
            }
            focusEntity.disable();
            world.removeEntityManaged(focusEntity);
            if (swapListener != null) {
                swapListener.onSwapEnd(focusEntity);
            }
        }

        public boolean isSelectable(int direction, Entity entity) {
            // Candidates must lie in the pressed direction from the focus entity and be enabled.
            return isInDirectionRange(entity, focusEntity, direction) && entity.isEnabled();
        }
    }

    public interface SwapListener<T extends Entity> {
        void onSwapStart(T entity);

        void onSwapEnd(T entity);
    }

    public static class AutoSwapConfig extends ListConfig {
        public AutoSwapConfig() {
            ids = new int[]{101, 101, 101, 101, 101,
                    102, 102, 102, 102, 102};
        }
    }
}

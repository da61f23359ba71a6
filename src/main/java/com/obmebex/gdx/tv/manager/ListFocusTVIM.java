/*
 * Focus manager with two states: normal selection, and lifted, where the selected entity moves
 * into focus and into the managed set. Confirm toggles them while the selection or focus is among
 * the targets and any items list, and key presses while lifted go to the SelectListener.
 * setFocusEntity lowers automatically once the focused entity becomes invalid. startSelectLoop
 * runs a repeating feedback timer until ModeCondition holds.
 */
package com.obmebex.gdx.tv.manager;

import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.condition.Conditions;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.action.EntityRelativeAction;
import com.obmebex.gdx.jade.JadeWorld;

import app.action.ActionHelper;
import app.action2.SequenceAction;
import f.g.b.a.timer.Timer2;

import java.util.List;

public class ListFocusTVIM extends FocusTVIM {

    public ListConfig config;
    protected SelectListener selectListener;
    /**
     * Optional restriction; null lets every target take part.
     */
    protected List<? extends Entity> items;
    protected boolean lifted = false;

    public ListFocusTVIM(JadeWorld world) {
        super(world);
    }

    // 判断还能不能切换
    private boolean isInSelectionScope() {
        // Out of scope when neither the selected nor the focused entity is a target; otherwise a
        // set items list must contain one of them.
        if (!getTargets().contains(selectedEntity) && !getTargets().contains(focusEntity)) {
            return false;
        }
        return items == null ||
                (items.contains(selectedEntity) || items.contains(focusEntity));
    }

    @Override
    public boolean onBack() {
        if (isInSelectionScope()) {
            return true;
        }
        return super.onBack();
    }

    @Override
    public boolean onConfirm() {
        if (isInSelectionScope()) {
            toggleLift();
            return true;
        }
        return super.onConfirm();
    }

    public void toggleLift() {
        if (!lifted) {
            lift();
        } else {
            lower();
        }
    }

    public void lift() {
        // Lifted becomes true even with nothing selected; lower resets the rotation to 0.
        indicator.setRotation(-15);

        Entity entity = selectedEntity;
        if (entity != null) {
            world.addEntityManaged(entity);
            setFocusEntity(selectedEntity);
            clearSelection();
        }

        lifted = true;
    }

    public void lower() {
        if (!lifted) {
            return;
        }
        indicator.setRotation(0);
        // Captured before clearFocus so it can still be removed and reselected afterwards.
        Entity entity = focusEntity;
        if (entity != null) {
            clearFocus();
            world.removeEntityManaged(entity);
            if (isValidTarget(entity)) {
                selectEntity(entity);
            } else {
                scheduleSelectTrigger();
            }
        }
        lifted = false;
    }

    public SelectListener getSelectListener() {
        return selectListener;
    }

    public List<? extends Entity> getItems() {
        return items;
    }

    public boolean isLifted() {
        return lifted;
    }

    public boolean isBusy2() {
        return isDisposed();
    }

    public void setSelectListener(SelectListener listener) {
        selectListener = listener;
    }

    @Override
    public boolean onKeyPress(int keyCode) {
        if (lifted) {
            // selectListener is used without a null check, so it must be set before lifting.
            selectListener.onSelect(keyCode);
            return true;
        }
        return super.onKeyPress(keyCode);
    }

    @Override
    public boolean canStep(int stepCount) {
        if (lifted) {
            return true;
        }
        return super.canStep(stepCount);
    }

    public void setItems(List<? extends Entity> items) {
        this.items = items;
    }

    @Override
    public void step() {
        super.step();
        scheduleSelectTrigger();
    }

    @Override
    public void startSelectLoop() {
        if (config == null) {
            config = new ListConfig();
        }
        // The period is (offset + delay) * ids.length + endOffset; the default ListConfig gives (0
        // + 0.1) * 1 + 0.1 = 0.2. It is computed once, while each run rereads config for ids and
        // delays.
        Timer2 timer = Timer2.fromRunnable(() -> {
            SequenceAction sequence = ActionHelper.newCheckableList();
            for (int index : config.ids) {
                sequence.addRunnableAlias(() -> playFeedbackFor(index, config.offset));
                sequence.addDelay(config.delay);
            }
            sequence.addTo(world);
        }).repeat(-1, (config.offset + config.delay) * config.ids.length + config.endOffset)
                .addTo(world);
        // The endless timer (repeat -1) is cancelled the first time ModeCondition holds.
        world.runWhenOnce(new ModeCondition(this), () -> timer.cancel());
    }

    @Override
    public void setFocusEntity(Entity entity) {
        super.setFocusEntity(entity);
        // Old modifiers are dropped so the focus indicator follows only the new entity.
        focusIndicator.clearModifiers();
        focusIndicator.addModifier(new EntityRelativeAction(entity)
                .withKeys(new int[]{202})
                .withTargetKeys(17, 48));
        // Fires when focus moves elsewhere or the entity stops being a valid target; lower runs
        // only in the second case, while this entity is still the focus.
        world.runWhen(new Condition() {
            @Override
            public boolean value() {
                return focusEntity != entity || !ListFocusTVIM.this.isValidTarget(entity);
            }

            @Override
            public Condition and(Condition other) {
                return Conditions.and(this, other);
            }

            @Override
            public boolean isTrue() {
                return Conditions.isTrue(this);
            }

            @Override
            public Condition or(Condition other) {
                return Conditions.or(this, other);
            }

            @Override
            public boolean isFalse() {
                return Conditions.isFalse(this);
            }

            @Override
            public Condition negate() {
                return Conditions.not(this);
            }
        }, () -> {
            if (focusEntity == entity) {
                lower();
            }
        });
    }

    @Override
    public boolean canMoveDirection(int direction) {
        if (lifted) {
            return true;
        }
        return super.canMoveDirection(direction);
    }

    public static class ListConfig {
        /**
         * Defaults: one id, 0.1 delay after each feedback, no offset and a 0.1 tail.
         */
        public int[] ids = new int[]{100};
        public float delay = 0.1f;
        public float offset = 0;
        public float endOffset = 0.1f;
    }
}

/*
 * Moves a drag circle and an indicator by directional keys. Confirm either clicks at the
 * indicator's position or, in Drag mode with a target set, moves the indicator onto that target.
 * The constructor places an invisible sensor circle at the world center on the overlay layer and
 * limits targets to a margin-inset rectangle. Key presses clear the circle's sensor flag and
 * canStep sets it again. startSelectLoop waits for FindCondition, then sweeps the indicator in a
 * zigzag while a timer repeats enter-key feedback, and it cancels the timer when the sweep ends.
 * dispose removes the circle from the overlay.
 */
package com.obmebex.gdx.tv.manager;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.shape.CircleEntity;
import com.obmebex.gdx.touch.drag.EntityDragHandler;

import app.action.ActionHelper;
import f.g.b.a.timer.Timer2;
import app.action2.SequenceAction;
import app.math.AngleUtil;

/**
 * 基于拖拽的接口管理器
 */
public class FindTVIM extends DragTVIM {

    private static final float DEFAULT_DURATION = 0.5f;

    private Entity dragTarget;
    private EnterKeyAction enterAction = EnterKeyAction.Click;
    public PulseSettings pulseSettings;

    public FindTVIM(JadeWorld world) {
        // The circle has radius 50 and is centered in the world. DragTVIM receives it as its drag
        // entity.
        super(world, new CircleEntity(world.getWorldWidth() / 2.0f, world.getWorldHeight() / 2.0f, 50));
        setIndicatorEnabled(true);

        dragEntity.addComponent(new EntityDragHandler());
        dragEntity.setSensor(true);
        dragEntity.setAlpha(0);
        world.getOverlayLayer().addEntity(dragEntity);

        setBounds(new Rectangle(MARGIN_LEFT, MARGIN_BOTTOM, world.getWorldWidth() - MARGIN_LEFT - MARGIN_RIGHT, world.getWorldHeight() - MARGIN_BOTTOM - BOTTOM_RESERVED));
    }

    @Override
    public boolean onBack() {
        prepareBack();
        return true;
    }

    public EnterKeyAction getEnterAction() {
        return enterAction;
    }

    public boolean isTargetValid() {
        // Applies the base validity checks, including bounds, to the indicator.
        return isValidTarget(indicator);
    }

    @Override
    public boolean onConfirm() {
        playClick();

        // Dragging needs both Drag mode and a target set through setDragTarget; otherwise the
        // point under the indicator is clicked.
        if ((enterAction == EnterKeyAction.Drag) && (dragTarget != null)) {
            // Moves the indicator onto the target with a duration of 0.5.
            world.moveEntityToEntity(indicator, dragTarget, 0.5f);
        } else {
            world.applyVectorToEntities(indicator.getPosition());
        }

        return true;
    }

    public void setEnterAction(EnterKeyAction action) {
        enterAction = action;
    }

    @Override
    public boolean onKeyPress(int direction) {
        // The sensor flag is cleared before the base forwards the press to keyHandler.onDeselect,
        // and canStep restores it.
        dragEntity.setSensor(false);

        super.onKeyPress(direction);

        return true;
    }

    @Override
    public Vector2 getTargetPosition(Entity entity, int direction) {
        // Offsets the center by dragScale along the direction's angle. For example, with dragScale
        // 40 and an angle of 90, the result is center + (0, 40).
        return entity.getCenter().add(dragScale * AngleUtil.cosDegrees(getFeedbackDelay(direction)),
                dragScale * AngleUtil.sinDegrees(getFeedbackDelay(direction)));
    }

    @Override
    public void dispose() {
        super.dispose();

        if (world != null && world.getOverlayLayer() != null) {
            world.getOverlayLayer().removeEntity(dragEntity);
        }

    }

    @Override
    public void startSelectLoop() {
        // Defaults are created lazily, so a caller may assign pulseSettings before starting the
        // loop.
        if (pulseSettings == null) {
            pulseSettings = new PulseSettings();
        }

        world.runWhen(new FindCondition(this), new Runnable() {
            @Override
            public void run() {
                // 开始播放动画
                final Timer2 playTimer = world.runRepeatedly(new Runnable() {
                    @Override
                    public void run() {
                        playFeedback();
                    }
                }, 0, pulseSettings.delay);

                SequenceAction tween = ActionHelper.<SequenceAction>newCheckableList()
                        .append(indicator.tweenFrom(200, 0, 0.1f))
                        .append(indicator.tweenFrom(201, 0, 0.1f));

                // Each pass tweens property 200 to the world width on even i and to 0 on odd i,
                // then steps property 201 to height·i/count. With count 12 and height 480, the
                // steps are 0, 40, … 440. With the defaults, the whole sequence lasts 0.2 +
                // 12·1.75 + 1.5 = 22.7.
                for (int i = 0; i < pulseSettings.count; i++) {
                    tween.append(indicator.tweenFrom(200, i % 2 == 0 ? world.getWorldWidth() : 0, pulseSettings.duration))
                            .append(indicator.tweenFrom(201, (float) world.getWorldHeight() * i / pulseSettings.count, pulseSettings.interval));
                }

                tween.append(indicator.tweenFrom(200, world.getWorldWidth(),
                        pulseSettings.duration));

                tween.addTo(world).then(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling here ties the feedback pulses to the sweep's lifetime.
                        playTimer.cancel();
                    }
                });
            }
        });
    }

    /**
     * 设置拖到的目标
     *
     * @param dragTarget 目标组件
     */
    public void setDragTarget(Entity dragTarget) {
        this.dragTarget = dragTarget;
    }

    @Override
    public boolean canMoveDirection(int direction) {
        super.canMoveDirection(direction);

        return true;
    }

    @Override
    public boolean canStep(int direction) {
        super.canStep(direction);

        // 复位拖拽组件的禁用标识
        dragEntity.setSensor(true);

        return true;
    }

    public enum EnterKeyAction {
        Drag, Click
    }

    /**
     * Holds per-pass tween durations, the number of passes, and the spacing of the repeated
     * feedback presses.
     */
    public static class PulseSettings {
        public float duration = 1.5f;
        public float interval = 0.25f;
        public int count = 12;
        public float delay = 0.05f;
    }
}

/*
 * Gives feedback when a paint bottle is tapped during a bottle choice step and judges whether the
 * tap is the right answer. A press plays a short scale pulse. A release compares bottleName with
 * the step's correctBottle and disables bottles, plays sounds and the bottle's open animation. It
 * then runs a two-stage move-and-scale effect. When that effect fires, control passes to
 * BottleTweenListener, which reads this handler's step, bottleName and index fields.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene2;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

import aurelienribon.tweenengine.equations.Quad;
import app.effect.ParallelEffect;
import app.effect.SequenceEffect;
import app.tween.base.MoveEffect;
import app.tween.base.ScaleEffect;

class BottleTouchHandler extends TouchHandler {

    /**
     * The choice step that owns this handler; its correctBottle decides the outcome, and its world
     * supplies the bottles array, bottleY and sounds.
     */
    final MagicdrawboardScene2World.BottleChoiceStep step;
    final String bottleName;
    /**
     * Position of this bottle in the world's bottles array, used to pick its animation entry, e.g.
     * index 1 gives "game_open_2".
     */
    final int index;

    BottleTouchHandler(MagicdrawboardScene2World.BottleChoiceStep step, String bottleName, int index) {
        this.step = step;
        this.bottleName = bottleName;
        this.index = index;
    }

    @Override
    public void onPress(Entity entity, int pointer, float x, float y) {
        // Press feedback only: the scale effect starts at 1.25 and runs for 0.2 s, with no outcome
        // decided yet.
        new ScaleEffect(entity).setStartUniform(1.25f).setDuration(0.2f).start();
    }

    @Override
    public void onRelease(Entity entity, int pointer, float x, float y) {
        final BaseStoryEntity bottle = (BaseStoryEntity) entity;

        // 先标记选中结果
        if (bottleName.equals(step.correctBottle)) {
            // A correct tap disables all four bottles so nothing else can be chosen while the
            // answer animates; a wrong tap disables only the tapped bottle, leaving the others
            // available.
            for (int i = 0; i < step.getWorld().bottles.length; i++) {
                // 选对时禁用全部颜料瓶
                step.getWorld().bottles[i].setEnabled(false);
            }
        } else {
            bottle.setEnabled(false);
        }

        step.getWorld().playSound("blackcolorbox", 1f);
        // Replays this bottle's own open entry, chosen by index, so each bottle shows its matching
        // animation.
        bottle.getAnimation().playAnimationEntry("game_open_" + (index + 1), false);
        bottle.getAnimation().play();

        // 错误提示
        if (!bottleName.equals(step.correctBottle)) {
            step.getWorld().getSound("wrong_effect").play();
        }

        // The first stage moves from a start position at content offset y + 686 with Quad.IN over
        // 0.5 s. The second stage runs in parallel: a Quad.OUT move with its start at bottleY and
        // a scale starting at 1. The listener then decides whether the step advances.
        new SequenceEffect()
                .add(new MoveEffect(bottle)
                        .setStartPosition(bottle.getX(), step.getWorld().getContentOffsetY() + 686.0f)
                        .setEasing(Quad.IN)
                        .setDuration(0.5f)
                )
                .add(new ParallelEffect()
                        .add(new MoveEffect(bottle)
                                .setStartPosition(bottle.getX(), step.getWorld().bottleY)
                                .setEasing(Quad.OUT)
                                .setDuration(0.5f)
                        )
                        .add(new ScaleEffect(bottle)
                                .setStartUniform(1f)
                                .setEasing(Quad.INOUT)
                                .setDuration(0.2f)
                        )
                )
                .setListener(new BottleTweenListener(this, bottle))
                .start();
    }

}

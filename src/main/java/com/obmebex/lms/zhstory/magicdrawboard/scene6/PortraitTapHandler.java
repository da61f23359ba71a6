/*
 * Tap detector on each portrait that starts unsettled, judging the tap against the game step's
 * selectedIndex. A match on an unsettled portrait plays its animation and hands completion to
 * PortraitAnimationEndListener. Any other tap plays the wrong sound, disables the scene and shakes
 * every shake target, and WrongTweenEndListener restores input when the shake ends.
 */
package com.obmebex.lms.zhstory.magicdrawboard.scene6;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.easing.Linear;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;

import app.touch.game.gesture.TapDetector;

class PortraitTapHandler extends TapDetector<Entity> {

    final MagicdrawboardScene6World.PortraitGameStep gameStep;

    PortraitTapHandler(MagicdrawboardScene6World.PortraitGameStep gameStep) {
        this.gameStep = gameStep;
    }

    @Override
    public void onTap(Entity entity) {
        // On TV, selection is disabled and its indicator hidden during the answer. A wrong answer
        // restores them in WrongTweenEndListener, and a correct one restores them in
        // checkRoundComplete.
        if (GameSetup.launchType == LaunchType.TV) {
            ((TVSelectManager) gameStep.getScene().getManager(TVSelectionControl.class)).disable();
            ((TVSelectManager) gameStep.getScene().getManager(TVSelectionControl.class)).hideIndicator();
        }
        Integer index = (Integer) entity.getTag();
        // The tag is the portrait's index, and buttons carry the same index, so equality means the
        // matching colour; while selectedIndex is still -1, no portrait can match.
        if (index == gameStep.selectedIndex) {
            MagicdrawboardScene6World scene = gameStep.getScene();
            if (scene.portraitFlags[index] == MagicdrawboardScene6World.FLAG_UNSETTLE) {
                scene.portraits[index].getEntity().setAnimation(MagicdrawboardScene6World.PORTRAIT_ANIMATIONS[index], false);
                gameStep.getScene().portraits[index].getEntity().play();
                gameStep.getScene().portraits[index].setDragCallback((DragCallback) null);
                // The flag stays FLAG_UNSETTLE until this animation ends and DelayedResetTask runs
                // 0.3 seconds later.
                gameStep.getScene().portraits[index].getEntity().setCompleteListener(new PortraitAnimationEndListener(this, index));
                gameStep.getScene().findSound("sound_correct").play();
            } else {
                // Tapping an already settled portrait with its own colour selected counts as
                // wrong.
                gameStep.getScene().findSound("wrong_s").play();
                if (GameSetup.launchType != LaunchType.TV) {
                    gameStep.getScene().playIncorrectFeedback();
                }
                gameStep.getScene().disable();
                // Each target gets three tweens in one parallel timeline: 0.1 s towards getX() -
                // 20, then 0.2 s from the 0.1 s mark towards getX() + 20, then 0.1 s from the 0.3
                // s mark back to getX(). The shake lasts 0.4 s, and all start values are read
                // before it runs.
                Timeline t = Timeline.createParallel();
                for (int i = 0; i < gameStep.getScene().shakeTargets.size(); ++i) {
                    BaseStoryEntity target = gameStep.getScene().shakeTargets.get(i);
                    t.push(Tween.to(target, 200, 0.1f).target(target.getX() - 20).ease(Linear.INOUT));
                    t.push(Tween.to(target, 200, 0.2f).target(target.getX() + 20).ease(Linear.INOUT).delay(0.1f));
                    t.push(Tween.to(target, 200, 0.1f).target(target.getX()).ease(Linear.INOUT).delay(0.3f));
                }

                t.start(gameStep.getScene().getTweenManager()).setCallback(new WrongTweenEndListener(this));
            }

        } else {
            // A tap while a different button or no button is selected takes the same wrong-answer
            // path.
            gameStep.getScene().findSound("wrong_s").play();
            if (GameSetup.launchType != LaunchType.TV) {
                gameStep.getScene().playIncorrectFeedback();
            }
            gameStep.getScene().disable();
            Timeline t = Timeline.createParallel();
            for (int i = 0; i < gameStep.getScene().shakeTargets.size(); ++i) {
                BaseStoryEntity target = gameStep.getScene().shakeTargets.get(i);
                t.push(Tween.to(target, 200, 0.1f).target(target.getX() - 20).ease(Linear.INOUT));
                t.push(Tween.to(target, 200, 0.2f).target(target.getX() + 20).ease(Linear.INOUT).delay(0.1f));
                t.push(Tween.to(target, 200, 0.1f).target(target.getX()).ease(Linear.INOUT).delay(0.3f));
            }
            t.start(gameStep.getScene().getTweenManager()).setCallback(new WrongTweenEndListener(this));
        }
    }
}

/*
 * Popup world drawn over a story scene: it skips the base background, draws the scene's guide
 * animation on top of itself on TV, and switches games with no transition. For the nezha story,
 * audio requests go to the scene's dialogue player rather than being played here. scale2 and
 * slideOffset are FloatObject tween targets that the tween methods reset and animate; scale2 is
 * read through createPauseButton and written by setScale2.
 */
package com.obmebex.lms.zhstory;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.obmebex.gdx.action.audio.AudioGroup;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.tween.target.FloatObject;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;

import app.audio.AudioTrack;

/**
 * 第二界面(弹框界面)
 *
 */
public class BasePopupWorld extends BaseZhstoryWorld {
    static final String TAG5 = "BasePopupWorld";
    static final float DEFAULT_SCALE = 0.85F;

    private FloatObject scale2 = new FloatObject(DEFAULT_SCALE);
    private FloatObject fadeValue = new FloatObject(0);
    private FloatObject slideOffset = new FloatObject(0);


    public BasePopupWorld(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
        if (GameSetup.launchType == LaunchType.TV) {
            JadeGame currentGame = GameLauncher.getInstance().getCurrentGame();
            // Only a different current game is drawn from, so the guide belongs to the scene under
            // the popup and is drawn after this world, above it.
            if (currentGame != null && currentGame != this.getGame()) {
                JadeWorld worldExit = currentGame.getWorld();
                if (worldExit != null && (worldExit instanceof BaseStoryWorld)) {
                    BaseStoryWorld baseWorld = (BaseStoryWorld) worldExit;
                    SpineAnimationEntity guide = baseWorld.guideAnimation;
                    if (guide != null && guide.isVisible()) {
                        guide.draw(batch);
                    }
                }
            }
        }
    }

    @Override
    protected void showBackground() {
        // 不执行父类的背景处理
    }


    /**
     * For nezha the audio goes to the current game's world once that world is ready, and null is
     * returned, so callers must accept a null action. Other stories get a one-track action from
     * playTracks.
     */
    public AudioGroup createAudioAction(AudioTrack audio) {
        if (StoryNavigator.getInstance().getStoryId().equals("nezha")) {
            JadeGame game = GameLauncher.getInstance().getCurrentGame();
            if (game != null) {
                JadeWorld world = game.getWorld();
                if (world != null && world.isGameReady() && (world instanceof BaseStoryWorld)) {
                    ((BaseStoryWorld) world).playDialogue(audio);
                }
            }
            return null;
        } else {
            return super.playTracks(new AudioTrack[]{audio});
        }
    }

    public float createPauseButton() {
        return this.scale2.value;
    }

    /**
     * Resets scale2 to 0 and tweens it back to DEFAULT_SCALE 0.85 over a duration of 1 on this
     * world's tween manager.
     */
    public BaseTween onPauseClicked() {
        this.scale2.value = 0.0f;
        Tween tween = Tween.to(this.scale2, 2001, 1f).target(BasePopupWorld.DEFAULT_SCALE).start(this.getTweenManager());
        // Updates the game with the current frame delta right after starting the tween, as both
        // slide methods also do.
        this.game.update(Gdx.graphics.getDeltaTime());

        return tween;
    }

    public BaseTween tweenSlideOut() {
        // Starts one world width to the left (for example -1280 in a 1280-wide world) and moves
        // back to 0.
        this.slideOffset.value = ((float) (-1 * this.getWorldWidth()));
        Tween pTween = Tween.to(this.slideOffset, 2001, 1f).target(0f).start(this.getTweenManager());
        this.game.update(Gdx.graphics.getDeltaTime());

        return pTween;
    }

    public BaseTween tweenSlideIn() {
        // Mirror of tweenSlideOut: starts one world width to the right and also ends at 0.
        this.slideOffset.value = ((float) this.getWorldWidth());
        Tween tween = Tween.to(this.slideOffset, 2001, 1f).target(0f).start(this.getTweenManager());
        this.game.update(Gdx.graphics.getDeltaTime());

        return tween;
    }

    public void setScale2(float value) {
        this.scale2.value = value;
    }

    @Override
    public void playSoundClip(String soundId) {
        // Same nezha routing as createAudioAction, but the clip is loaded by id through
        // loadSharedVoice. If the world is not ready, the clip is skipped without a sound.
        if (StoryNavigator.getInstance().getStoryId().equals("nezha")) {
            JadeGame game = GameLauncher.getInstance().getCurrentGame();
            if (game != null) {
                JadeWorld world = game.getWorld();
                if (world != null && world.isGameReady() && (world instanceof BaseStoryWorld)) {
                    ((BaseStoryWorld) world).playDialogue(this.loadSharedVoice(soundId));
                }
            }
        } else {
            super.playSoundClip(soundId);
        }
    }

    @Override
    public void onGameTransition(JadeGame exitGame, JadeGame startGame, Runnable onTransition) {
        // Runs the switch callback at once, so popups show no transition effect.
        onTransition.run();
    }
}

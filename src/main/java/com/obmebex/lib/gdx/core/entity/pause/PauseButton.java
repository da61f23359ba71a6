/*
 * Pause button sprite: a tap plays a click sound and, half a second later, switches to the
 * continue image and opens the pause dialog if the button is enabled. When that dialog is
 * dismissed, the button shows the pause image again. Its two images and the pause dialog are given
 * to the constructor.
 */
package com.obmebex.lib.gdx.core.entity.pause;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.lib.gdx.core.dialog.DialogGame;
import com.obmebex.lib.gdx.core.rad.RadWorld;
import com.obmebex.lib.gdx.core.ui.dialog.pause.UiDialogPauseGame;

import app.touch.game.gesture.TapDetector;

/**
 * 暂停按钮
 */
public class PauseButton extends SpriteEntity {

    protected TextureRegion regionPause;
    
    protected TextureRegion regionContinue;

    protected JadeWorld world;

    protected UiDialogPauseGame pauseGame;

    public PauseButton(TextureRegion pause, TextureRegion ckontinue, UiDialogPauseGame pauseGame, RadWorld world) {
        super(pause);

        this.regionPause = pause;
        this.regionContinue = ckontinue;
        this.world = world;
        this.pauseGame = pauseGame;

        // syncSprite sets another dismiss listener on the same dialog just after this, and both
        // put back the pause image.
        pauseGame.setDismissListener(new DialogGame.DismissListener() {
            @Override
            public void onDismiss() {
                setRegion(pause);
            }
        }) ;
        syncSprite();
    }

    /**
     * This and showContinueRegion change the image only while the button is enabled.
     */
    public void showPauseRegion(){
        if(isEnabled()) {
            setRegion(regionPause);
        }
    }
    
    public void showPauseDialog(){

        if(isEnabled()){
            pauseGame.show();
        }
    }

    /**
     * The tap's 0.5 s disable time matches the 0.5 s delay before the dialog opens.
     */
    protected void syncSprite() {
        addTouchHandler(new ScaleTweenHandler(0.8f, 0.2f).withDisableDuration(0.5f));

        addTouchHandler(new TapDetector() {

            @Override
            public void onTap(Entity entity) {
                world.playSound("click_1");

                // The image switch and the dialog wait 0.5 s after the tap sound; showPauseDialog
                // still checks isEnabled at that time.
                world.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setRegion(regionContinue);
                        showPauseDialog();
                    }
                }, 0.5f);
            }

        }.withDisableDuration(0.5f));

        pauseGame.setDismissListener(new DialogGame.DismissListener() {
            @Override
            public void onDismiss() {
                setRegion(regionPause);
            }
        }) ;
    }

    public void showContinueRegion() {
        if(isEnabled()) {

            setRegion(regionContinue);
        }
    }
}

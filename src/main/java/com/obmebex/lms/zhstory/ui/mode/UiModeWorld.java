/*
 * Runs the story mode dialog: init points StoryNavigator at the story in argument 0 and wires the
 * continue, restart, level-select and close buttons. It then drops the buttons that do not apply
 * and lays out the rest against the background. dialogPanel and cancelButton are built in init and
 * animated by markReady and dismissThen, so init must run before either. markReady slides the
 * panel in and pops the close button, and only then enables input. dismissThen disables input,
 * reverses both animations and runs its callback once the panel tween completes.
 */
package com.obmebex.lms.zhstory.ui.mode;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.touch.handler.SoundTouchHandler;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;
import com.obmebex.lib.gdx.core.ui.transition.UiTransitionGame;
import com.obmebex.lms.zhstory.framework.progress.BookProgressCache;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import com.obmebex.lms.zhstory.test.ui.game.TestUiGameGame;
import com.obmebex.lms.zhstory.ui.home.UiHomeWorld;

import app.touch.game.gesture.TapDetector;
import app.touch.game.key.BackKeyAdapter;
import app.plugin.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class UiModeWorld extends DialogWorld<UiModeGame, UiModeAsset> {
    /**
     * Both are passed to fadeTo in markReady.
     */
    private static final float SHOW_TIME = 0.6f;
    private static final float HIDE_TIME = 1.0f;

    /**
     * Holds the background and only the buttons kept after init's removals, so they move as one in
     * markReady and dismissThen.
     */
    private EntitySet dialogPanel;
    private SpriteEntity cancelButton;

    public UiModeWorld(UiModeAsset asset) {
        super(asset);
    }

    /**
     * After the base reset, calls onDismiss on the game's dismiss listener when one is set; a null
     * listener is skipped.
     */
    @Override
    public void resetGame() {
        super.resetGame();
        if (game.getDismissListener() != null) {
            game.getDismissListener().onDismiss();
        }
    }

    @Override
    public void init() {
        super.init();

        // 设置当前story的index
        StoryNavigator.getInstance().setStory(game.getArguments()[0]);

        // 继续
        SpriteEntity selectSprite1 = (SpriteEntity) getEntity2("dialog_select1");
        // Continue: a tap disables input and plays the mode_resume voice. After the voice, it
        // starts the slide-out, registers a cover transition, and has the navigator restore its
        // saved index and open that story.
        selectSprite1.addTouchListener(new SoundTouchHandler(null, asset.getSound("click")));
        selectSprite1.addTouchListener(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                disable();
                playMusicSequenceThen(asset.getVoice("mode_resume"), new Runnable() {
                    @Override
                    public void run() {
                        dismissThen(null);
                        UiTransitionGame transition = UiTransitionGame.getInstance();
                        transition.setArguments(new String[]{"cover"});
                        ServiceLocator.gameState.setTransitionGame(transition);
                        StoryNavigator.getInstance().restoreIndex();
                        StoryNavigator.getInstance().openCurrentStory();
                    }
                });
            }
        });

        // 从头开始
        SpriteEntity selectSprite2 = (SpriteEntity) getEntity2("dialog_select2");
        // Restart: same sequence with the mode_restart voice, but the navigator resets to the
        // start instead of restoring an index.
        selectSprite2.addTouchListener(new SoundTouchHandler(null, asset.getSound("click")));
        selectSprite2.addTouchListener(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                disable();
                playMusicSequenceThen(asset.getVoice("mode_restart"), new Runnable() {
                    @Override
                    public void run() {
                        dismissThen(null);
                        UiTransitionGame transition = UiTransitionGame.getInstance();
                        transition.setArguments(new String[]{"cover"});
                        ServiceLocator.gameState.setTransitionGame(transition);
                        StoryNavigator.getInstance().resetToStart();
                    }
                });
            }
        });

        // 选择关
        SpriteEntity selectSprite3 = (SpriteEntity) getEntity2("dialog_select3");
        selectSprite3.addTouchListener(new SoundTouchHandler(null, asset.getSound("click")));
        selectSprite3.addTouchListener(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                // No voice here; dismissThen disables input itself and launches TestUiGameGame
                // with the same story argument only after the panel tween completes.
                dismissThen(new Runnable() {
                    @Override
                    public void run() {
                        JadeGame gameGame = TestUiGameGame.getInstance();
                        gameGame.setArguments(new String[]{game.getArguments()[0]});
                        GameLauncher.getInstance().startGame(gameGame);
                    }
                });
            }
        });

        // 关闭
        cancelButton = (SpriteEntity) getEntity2("dialog_cancel");
        // Close: after the slide-out, the world beneath is re-enabled only if the current game's
        // world is a UiHomeWorld, and the game's flags are reset either way.
        cancelButton.addTouchListener(new ScaleTweenHandler(0.8F));
        cancelButton.addTouchListener(new SoundTouchHandler(null, asset.getSound("click")));
        cancelButton.addTouchListener(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                disable();
                dismissThen(new Runnable() {
                    @Override
                    public void run() {
                        if(GameLauncher.getInstance().getCurrentGame() != null &&
                                GameLauncher.getInstance().getCurrentGame().getWorld() != null &&
                                GameLauncher.getInstance().getCurrentGame().getWorld() instanceof UiHomeWorld) {
                            GameLauncher.getInstance().getCurrentGame().getWorld().enable();
                        }
                        game.resetFlags();
                    }
                });
            }
        });

        // List order fixes the layout slot: restart takes slot 0, continue slot 1, select slot 2,
        // and later buttons shift up as earlier ones are removed.
        List<Entity> entityList = new ArrayList<>();
        entityList.add(selectSprite2);
        entityList.add(selectSprite1);
        entityList.add(selectSprite3);

        if(!DisplayConfig.fullscreen) {
            removeEntity(selectSprite3);
            entityList.remove(selectSprite3);
        }

        // 最后一个故事的时候，去掉继续按钮
        String progress = BookProgressCache.getInstance().getProgress(game.getArguments()[0]);
        // Progress plus one is compared with the story count: with 5 stories, progress "4" gives 5
        // >= 5 and continue is removed. A null or unparsable value keeps it.
        if(progress != null) {
            try {
                int completeProgress = Integer.parseInt(progress) + 1;
                if(completeProgress >= StoryNavigator.getInstance().stories.length) {
                    removeEntity(selectSprite1);
                    entityList.remove(selectSprite1);
                }
            } catch (Exception e){}
        }

        // 按剩下的按钮数量排列位置
        Entity bg = (SpriteEntity) getEntity2("dialog_bg");
        // Example: not fullscreen on the last story leaves only restart, aligned on the
        // background's centre Y. Not fullscreen alone leaves restart at centreY - 10 and continue
        // at centreY + 10.
        if(entityList.size() == 1) {
            entityList.get(0).setYAligned(bg.getCenterY(), 17);
        } else if(entityList.size() == 2) {
            entityList.get(0).setYAligned(bg.getCenterY() - 10, 80);
            entityList.get(1).setYAligned(bg.getCenterY() + 10, 48);
        } else if(entityList.size() == 3) {
            entityList.get(0).setYAligned(bg.getCenterY() - 10, 80);
            entityList.get(1).setYAligned(bg.getCenterY() + 10, 48);
            entityList.get(2).setYAligned(bg.getAlignedY(80) + 10, 48);
        }

        dialogPanel = new EntitySet(bg);
        dialogPanel.addEntities(entityList);

        // back key
        addListener(new BackKeyAdapter() {
            @Override
            public void onBackPressed() {
                // Back only resets the flags: unlike the close button it runs no slide-out and
                // does not re-enable the home world.
                game.resetFlags();
            }
        });
    }

    @Override
    public void markReady() {
        super.markReady();
        fadeTo(SHOW_TIME, HIDE_TIME);
        // Zero scale keeps the close button hidden while dialogPanel.tweenTo201 runs for 0.35 with
        // -dialogPanel.getHeight(). Its completion starts cancelButton.tweenFrom303 for 0.1, and
        // enable() comes only after both, so the dialog takes no taps until fully shown.
        cancelButton.setScale(0);
        dialogPanel.tweenTo201(-dialogPanel.getHeight(), 0.35f).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> baseTween) {
                cancelButton.tweenFrom303(1, 0.1f).setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> baseTween) {
                        enable();
                    }
                });
            }
        });
    }

    /**
     * Disables the world first, as every tap handler also does. The close-button and panel tweens
     * start together, and the callback, which may be null, runs only when the panel tween
     * completes.
     */
    private void dismissThen(final Runnable callback) {
        disable();

        cancelButton.tweenFrom303(0, 0.1f);
        dialogPanel.tweenFrom201(-dialogPanel.getHeight(), 0.35f).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> baseTween) {
                if(callback != null) {
                    callback.run();
                }
            }
        });

    }
}

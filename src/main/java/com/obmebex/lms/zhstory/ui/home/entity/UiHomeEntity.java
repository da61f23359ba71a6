/*
 * A home-screen story icon that wraps a Spine animation; its look and touch handling follow a
 * PurchaseAction's unlocked and purchasable flags. refreshState reads the flags and applyState
 * rebuilds the touch components, then draw switches the animation once per refresh. A tap calls
 * attemptPurchase. The action then either calls onPurchase, which plays the release animation,
 * saves the book index, plays the book voice and then starts the story or opens the mode dialog,
 * or calls showPaymentDialog, which reaches purchase and PurchaseCallback.
 */
package com.obmebex.lms.zhstory.ui.home.entity;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.dialog.DialogGame;
import com.obmebex.lib.gdx.core.purchase.PurchaseAction;
import com.obmebex.lib.gdx.core.purchase.PurchaseFlow;
import com.obmebex.lms.zhstory.AppConfig;
import com.obmebex.lms.zhstory.framework.BaseStoryGame;
import com.obmebex.lms.zhstory.framework.progress.BookProgressCache;
import com.obmebex.lms.zhstory.framework.info.WordInfo;
import com.obmebex.lms.zhstory.framework.drag.DragAnimationHandler;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import com.obmebex.lms.zhstory.ui.home.UiHomeGame;
import com.obmebex.lms.zhstory.ui.home.UiHomeWorld;
import com.obmebex.lms.zhstory.ui.home.button.ButtonStates;
import com.obmebex.lms.zhstory.ui.mode.UiModeGame;

import app.async.combine.ResultCallback;
import app.async.combine.TaskJoiner;
import app.async.combine.TaskSource;
import app.plugin.Services;
import app.touch.game.gesture.TapDetector;
import app.tween.base.ScaleEffect;

public class UiHomeEntity extends Entity {

    /**
     * Set from isPurchasable; when the icon is unavailable, draw uses it to choose the download
     * animation over the lock animation.
     */
    private boolean isPaid;

    /** 是否可用 */
    private boolean isAvailable;

    /** 动画实体 */
    private SpineAnimationEntity animation;

    /** 商品单元 */
    private PurchaseAction iapUnit;

    /** 委托给购买流程处理 */
    PurchaseFlow iapController;

    /** 世界 */
    private UiHomeWorld mWorld;

    /** 图标下标 */
    private int mIndex;

    /** 故事名 */
    private String mStoryTokenName;

    /** 汉字数 */
    private int mStoryWordNumber;

    /**
     * refreshState clears this so the next draw picks an animation exactly once; without it draw
     * would restart the animation every frame.
     */
    private boolean isAnimationUpdated;

    /**
     * The story name comes from WordInfo.wordList at index, not from the name UiHomeWorld used for
     * the skeleton, so index must be within that list. The world is taken from the UiHomeGame
     * singleton, so that world must already exist.
     */
    public UiHomeEntity(SpineAnimationEntity animation, final int index, PurchaseFlow iapController) {
        this.iapController = iapController;
        this.mIndex = index;
        this.mStoryTokenName = WordInfo.wordList.get(index);
        this.mStoryWordNumber = WordInfo.countWords(this.mStoryTokenName);
        this.mWorld = UiHomeGame.getInstance().getWorld();
        // Removes the animation that UiHomeWorld.addIcon added, so it is not drawn twice; this
        // entity draws and updates its own wrapper instead.
        this.mWorld.removeEntity(animation);
        this.mWorld.addEntity(this);
        this.isAnimationUpdated = false;

        this.iapUnit = new PurchaseAction(AppConfig.appName, mStoryTokenName, mStoryTokenName, iapController) {
            @Override
            public void onPurchase(final String itemId, String productId) {
                // Fallback name: index 0 gives d1_2 unless the skeleton has an up animation.
                String downState = "d" + (index + 1) + "_2";// 兼容旧资源
                if (UiHomeEntity.this.animation.hasAnimation(ButtonStates.upState)) {
                    downState = ButtonStates.upState;
                }
                // 释放后的回弹动画
                UiHomeEntity.this.animation.setAnimation(downState, false);
                // 释放后的动画播完后,切换为闲置
                UiHomeEntity.this.animation.setCompleteListener(new AnimationCompleteListener() {
                    @Override
                    public void onComplete(AnimationEntity animation2) {
                        // Fallback name: index 2 gives 3_idle1 unless the skeleton has up_idle.
                        String upIdleState = mIndex + 1 + "_idle1";
                        if (UiHomeEntity.this.animation.hasAnimation(ButtonStates.upIdleState)) {
                            upIdleState = ButtonStates.upIdleState;
                        }
                        UiHomeEntity.this.animation.stop();
                        UiHomeEntity.this.animation.setAnimation(upIdleState, true);
                        UiHomeEntity.this.animation.play();
                    }
                });

                UiHomeEntity.this.animation.play();

                // On TV, selection is hidden and the world disabled during loading; a selection
                // manager must already be registered, or tvimButton is null here.
                if (GameSetup.launchType == LaunchType.TV) {
                    TVSelectManager tvimButton = (TVSelectManager) mWorld.getComponent(TVSelectionControl.class);
                    tvimButton.hideIndicator();
                    mWorld.disable();
                }

                // 保存选中的下标
                BookProgressCache.getInstance().setBookIndex(mIndex);
                BookProgressCache.getInstance().saveBookIndex();

                // 播放完再加载
                mWorld.playMusicSequenceThen(mWorld.getAsset().getVoice("book_" + itemId), new Runnable() {

                    @Override
                    public void run() {
                        // When the saved progress is on the last word, the story restarts directly
                        // without offering a mode choice.
                        if (isLastStory(itemId)) {
                            // 结束后直接创建新游戏
                            StoryNavigator.getInstance().setStory(itemId);
                            final BaseStoryGame nextGame = StoryNavigator.getInstance().getCurrentGame();
                            nextGame.setArguments(new String[]{itemId, String.valueOf(mStoryWordNumber)});
                            mWorld.createDebugLayout();
                            // The game is prepared now and started 0.5 s later; the book index is
                            // saved again just before the start.
                            GameLauncher.getInstance().prepareGame(nextGame, (Runnable) null);
                            UiHomeEntity.this.getScene().schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    // 保存选中的下标
                                    BookProgressCache.getInstance().setBookIndex(mIndex);
                                    BookProgressCache.getInstance().saveBookIndex();
                                    GameLauncher.getInstance().startGame(nextGame, new Runnable[0]);
                                }
                            }, 0.5f);

                        } else {
                            // If saved progress exists, UiModeGame opens as a popup with the item
                            // id; on TV, dismissing it restores the indicator and re-enables the
                            // world.
                            if (BookProgressCache.getInstance().hasProgress(mStoryTokenName)) {
                                // 有进度时弹出选择框
                                UiModeGame modeGame = UiModeGame.getInstance();
                                modeGame.setDismissListener(new DialogGame.DismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        if (GameSetup.launchType == LaunchType.TV) {
                                            // TV上菜单隐藏时自动显示选择控制
                                            TVSelectManager tvimButton = (TVSelectManager) mWorld.getComponent(TVSelectionControl.class);
                                            tvimButton.showIndicator();
                                            mWorld.enable();
                                        }
                                    }
                                });
                                modeGame.setArguments(new String[]{itemId});
                                GameLauncher.getInstance().addPopupGame(modeGame, new Runnable[]{});
                            } else {
                                // 没进度直接进入下一个游戏
                                StoryNavigator.getInstance().setStory(itemId);
                                final BaseStoryGame nextGame = StoryNavigator.getInstance().getCurrentGame();
                                nextGame.setArguments(new String[]{itemId, String.valueOf(mStoryWordNumber)});
                                mWorld.createDebugLayout();
                                GameLauncher.getInstance().prepareGame(nextGame, (Runnable) null);
                                UiHomeEntity.this.getScene().schedule(new Timer.Task() {
                                    @Override
                                    public void run() {
                                        // 保存选中的下标
                                        BookProgressCache.getInstance().setBookIndex(mIndex);
                                        BookProgressCache.getInstance().saveBookIndex();
                                        GameLauncher.getInstance().startGame(nextGame, new Runnable[0]);
                                    }
                                }, 0.5f);

                            }
                        }
                    }
                });
            }

            /** 付款弹窗 */
            @Override
            public void showPaymentDialog() {
                // 保存选中的下标
                BookProgressCache.getInstance().setBookIndex(mIndex);
                // The index is saved before purchasing, so markStarted can later preselect this
                // icon on TV.
                BookProgressCache.getInstance().saveBookIndex();
                // The mode (the app's module, as the payment dialog's course) is the story name argument.
                UiHomeEntity.this.purchase(getMode(), getItemId());
            }
        };

        // Wraps the passed animation in a new SpineAnimationEntity, which draw, update, touch
        // bounds and the purchase callbacks all use; it must exist before refreshState runs.
        this.animation = new SpineAnimationEntity(animation);
        this.animation.setDefaultDuration(1.0f);
        refreshState();
    }

    @Override
    public com.badlogic.gdx.math.Shape2D getTouchBounds() {
        // Hit testing uses the animation's bounds, because this entity has no graphics of its own.
        return animation.getTouchBounds();
    }

    /**
     * Called from the constructor and from UiHomeWorld.onPauseClicked after product, DLC or
     * download-dialog events.
     */
    public void refreshState() {
        this.isAvailable = iapUnit.isUnlocked();
        this.isPaid = iapUnit.isPurchasable();
        this.isAnimationUpdated = false;
        applyState();
    }

    /**
     * 更新当前图标显示
     */
    public void applyState() {
        // Components are cleared first, so repeated refreshes do not stack listeners. Unavailable
        // icons get only a press scale tween, and both branches add the same one. Available icons
        // get a drag animation handler plus a 1.0 to 0.91 scale effect on release. Every icon ends
        // with a tap detector that calls attemptPurchase.
        this.clearComponents();
        if (!isAvailable) {
            if (!isPaid) {
                // 处理手势组件{点击}
                addTouchListener(new ScaleTweenHandler(0.88f, 1.0f, 0.2f, 0.2f));
            } else {
                // 处理手势组件{点击}
                addTouchListener(new ScaleTweenHandler(0.88f, 1.0f, 0.2f, 0.2f));
            }
        } else {
            // Fallback names for index 1 are d2_1, d2_idle and 2_idle1; each is replaced by down,
            // down_click or up_idle when the skeleton has that animation.
            String tweenState = "d" + (mIndex + 1) + "_1";
            String defaultState = "d" + (mIndex + 1) + "_idle";
            String upIdleState = mIndex + 1 + "_idle1";
            if (this.animation.hasAnimation(ButtonStates.downState)) {
                tweenState = ButtonStates.downState;
            }
            if (this.animation.hasAnimation(ButtonStates.downClickState)) {
                defaultState = ButtonStates.downClickState;
            }
            if (this.animation.hasAnimation(ButtonStates.upIdleAltState)) {
                upIdleState = ButtonStates.upIdleAltState;
            }
            // 处理手势组件{点击}
            DragAnimationHandler dragHandler = new DragAnimationHandler(this.animation, tweenState, defaultState, null, upIdleState);
            addTouchListener(dragHandler);

            // 处理手势组件{释放}
            addTouchListener(new TouchHandler() {
                @Override
                public void onPress(Entity e, int pointer, float x, float y) {

                }

                @Override
                public void onRelease(Entity e, int pointer, float x, float y) {
                    final ScaleEffect effect = new ScaleEffect(UiHomeEntity.this) //
                            .setEndUniform(0.91f) //
                            .setStartUniform(1.0f) //
                            .setDuration(0.3f);
                    effect.start();
                }
            });
        }
        // 处理手势组件{点击}
        addTouchListener(new TapDetector<Entity>() {

            @Override
            public void onTap(Entity entity) {
                iapUnit.attemptPurchase();
            }
        });
    }

    /**
     * 是否是最后一个故事
     * 
     * @param storyName 故事名
     * @return 是否是最后一个故事
     */
    private boolean isLastStory(String storyName) {
        // 以前访问的游戏
        String data = BookProgressCache.getInstance().getProgress(storyName);
        if (data != null) {
            int lastDataWordIndex = Integer.parseInt(data);
            StoryNavigator.getInstance().setStory(storyName);
            // 到了最后一个
            if (lastDataWordIndex + 1 >= StoryNavigator.getInstance().stories.length) {
                return true;
            }

        }
        return false;
    }

    @Override
    public void onUpdated(float delta) {

    }

    @Override
    public void draw(Batch batch) {
        // The wrapper is drawn at this entity's scale, so the press and release scale effects show
        // on it.
        animation.setScale(this.getScale());
        animation.draw(batch);

        // This runs once per refresh: purchasable plays download, otherwise lock, both not
        // looping; an available icon loops idle, and index 0 falls back to 1_idle1.
        if (!isAvailable) {
            if (isPaid) {
                if (!isAnimationUpdated) {
                    this.animation.stop();
                    this.animation.playAnimationEntry(ButtonStates.downloadState, false);
                    this.animation.play();
                    isAnimationUpdated = true;
                }
            } else {
                if (!isAnimationUpdated) {
                    this.animation.stop();
                    this.animation.playAnimationEntry(ButtonStates.lockState, false);
                    this.animation.play();
                    isAnimationUpdated = true;
                }
            }
        } else if (!isAnimationUpdated) {
            String upIdleState = mIndex + 1 + "_idle1";
            if (this.animation.hasAnimation(ButtonStates.upIdleState)) {
                upIdleState = ButtonStates.upIdleState;
            }
            this.animation.stop();
            this.animation.setAnimation(upIdleState, true);
            this.animation.play();
            isAnimationUpdated = true;
        }
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        // The wrapper is advanced here, because it is not in the world's entity list.
        animation.update(delta);
    }

    /** 尝试购买 */
    private void purchase(final String storyName, final String itemId) {
        // The data sources are analytics, plus the cache service when it is available. The join
        // runs with 5 retries on non-iOS platforms and 1 on iOS, then reports to PurchaseCallback.
        TaskSource[] sources = Services.cacheService.isAvailable() ? new TaskSource[]{Services.analytics, Services.cacheService} : new TaskSource[]{Services.analytics};
        // 非iOS平台重试5次
        int retryCount = Gdx.app.getType() != Application.ApplicationType.iOS ? 5 : 1;
        ResultCallback callback = new PurchaseCallback(this, storyName, itemId);
        TaskJoiner.whenAllWithRetries(callback, retryCount, sources);
    }
}

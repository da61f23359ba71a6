/*
 * Shows a promotional prompt for another app. fetchMarketData asks MarketManager for a list of
 * entries, and chooseMarket drops unsuitable ones through filterAvailable before picking one at
 * random. showPrompt then runs on the render thread and places a wings Spine animation at the
 * centre of the world. The entry's image loads through an AsyncSprite that is polled every 0.1 s;
 * once it is ready it is swapped into the skeleton, and the idle loop starts 1.5 s later. A tap on
 * the wings passes through WingsAnimationListener and OpenMarketTask, which call back into
 * openMarket to open the store page for the current platform.
 */
package com.obmebex.lib.gdx.core.market;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.animation.SpineAnimationAsset;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.plugin.payment.ProductInfo;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.util.Rand;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.ui.dialog.market.data.MarketData;
import com.obmebex.lib.gdx.core.ui.dialog.market.data.MarketManager;

import app.game.core.sprite.async.AsyncSprite;
import app.plugin.CacheStore;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.plugin.base.BaseIapPlugin;
import f.g.b.a.timer.Timer2;

import java.util.ArrayList;
import java.util.List;

public class MarketPrompt {
    private JadeAsset asset;
    /**
     * Handle of the repeating poll started in showPrompt; the poll reads it from inside its own
     * posted runnable to cancel itself.
     */
    private Timer2 timerTask;
    /**
     * Package-private so WingsAnimationListener can schedule the delayed store opening on the same
     * world.
     */
    JadeWorld world;
    /**
     * Reassigned on every showPrompt call, so touch and poll callbacks act on the most recently
     * created wings entity.
     */
    private SpineAnimationEntity wingsAnimation;

    public MarketPrompt(JadeGame game) {
        this.world = game.getWorld();
        this.asset = game.getAsset();
    }

    /**
     * Does nothing on iOS or in a TV launch; otherwise the load is asynchronous and this method
     * returns at once.
     */
    public void fetchMarketData() {
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            return;
        } else if (GameSetup.launchType == LaunchType.TV) {
            return;
        }
        MarketManager marketLoader = new MarketManager();
        marketLoader.loadHomeApps(new MarketManager.MarketListener() {

            @Override
            public void onLoaded(List<MarketData> list) {
                final MarketData chosenData = MarketPrompt.this.chooseMarket(list);
                // A null list, or one with no entries left after filtering, shows no prompt.
                if (chosenData == null) return;
                // postRunnable moves showPrompt onto the libGDX render thread before it creates
                // entities and touches the world.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        MarketPrompt.this.showPrompt(chosenData);
                    }
                });

            }

            @Override
            public void onFailure() {
                // A failed load is only reported for debugging; there is no retry and no prompt
                // appears.
                ExceptionHandler.reportThrowableDebug(new Throwable("fail to fetch market data"));
            }

        });
    }

    public SpineAnimationAsset loadWingsSkeleton() {
        return this.asset.loadSpine("core/ui/homeapps/wings.skel");
    }

    /**
     * Entries are removed from a copy so the original list can be iterated safely. An entry is
     * dropped if it is this app's own module (when videoController is set), already installed on
     * Android, or matches a purchased product by module id.
     */
    private List<MarketData> filterAvailable(List<MarketData> dataList) {
        List<MarketData> availables = new ArrayList<MarketData>();
        availables.addAll(dataList);
        for (MarketData marketData : dataList) {
            String moduleId = marketData.getModule();
            String targetStr = marketData.getAndroidAppId();

            if (ServiceLocator.videoController != null && DisplayConfig.appName.equals(moduleId)) {
                availables.remove(marketData);
                continue;
            }
            if (ServiceLocator.themeManager != null && (Gdx.app.getType() == Application.ApplicationType.Android && ServiceLocator.themeManager.isInstalled(targetStr))) {
                availables.remove(marketData);
                continue;
            }
            CacheStore cacheService = Services.cacheService;
            if (cacheService != null && (cacheService instanceof BaseIapPlugin)) {
                // When the cache service reports it is not available, the purchase check is
                // skipped and the entry stays.
                if (!cacheService.isAvailable()) continue;
                BaseIapPlugin gameIap = (BaseIapPlugin) Services.analytics;

                for (ProductInfo product : gameIap.getPurchasedProducts()) {
                    if (product.isPurchased() && product.getModuleId().equals(moduleId)) {
                        availables.remove(marketData);
                        // The entry is already gone, so the remaining products need not be
                        // checked.
                        break;
                    }
                }
            }
        }
        return availables;
    }

    /**
     * For example, three entries with one already installed leave two candidates, and Rand.pick
     * returns one of them.
     */
    private MarketData chooseMarket(List<MarketData> list) {
        if (list == null) return null;
        List<MarketData> availables = filterAvailable(list);
        return availables.isEmpty() ? null : Rand.pick(availables);
    }

    /**
     * Android opens by Android app id; builds with buildId HUI or HUI2 use the deeplink variant
     * with the entry's extra fields. iOS uses the Apple id, Desktop uses the Android app id, and
     * other platforms do nothing.
     */
    void openMarket(MarketData data) {
        if (data == null) {
            ExceptionHandler.reportThrowableDebug(new Throwable("market data cannot be null"));
            return;
        }

        String target;
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            target = data.getAndroidAppId();
            // A missing Android id ends the call here and falls back to no other platform branch.
            if (target == null) return;
            
            if (DisplayConfig.buildId.equals("HUI") || DisplayConfig.buildId.equals("HUI2")) {
                ServiceLocator.videoController.openMarketWithDeeplink(target, data.getHuaweiIAD(), data.getHuaweiDeeplink());
                return;
            } else {
                ServiceLocator.videoController.openMarket(target);
                return;
            }
            
        }
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            target = data.getIosAppleId();
            if (target != null) ServiceLocator.videoController.openMarket(target);
        } else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            target = data.getAndroidAppId();
            if (target != null) ServiceLocator.videoController.openMarket(target);
        }
    }

    private void showPrompt(final MarketData data) {
        this.wingsAnimation = new SpineAnimationEntity(loadWingsSkeleton());
        this.wingsAnimation.setVisibility(1);
        this.wingsAnimation.setPosition(this.world.getWidth() / 2.0f, this.world.getHeight() / 2.0f);
        this.wingsAnimation.addTouchHandler(new TouchHandler() {
            @Override
            public void onPress(Entity entity, int pointer, float x, float y) {
                // Pressing plays the non-looping click animation as feedback; the store itself is
                // opened by the tap listener below.
                MarketPrompt.this.wingsAnimation.playAnimation("click", false);
            }

            @Override
            public void onRelease(Entity entity, int pointer, float x, float y) {
            }
        });
        this.wingsAnimation.addTapListener(new WingsAnimationListener(this, data));
        this.world.getContent().addChild(this.wingsAnimation);
        AsyncSprite layout = new AsyncSprite(this.asset, data.getImagePath(Gdx.app.getType()));
        layout.draw((com.badlogic.gdx.graphics.g2d.Batch) null);
        // poll until the image is ready, then attach it to the wings
        this.timerTask = this.world.runRepeated(new Runnable() {
            @Override
            public void run() {
                // Each 0.1 s tick reposts the state check to the render thread, where the
                // attachment swap happens.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (layout.getState() == 201) {
                            // The timer is cancelled before the swap so that no later tick
                            // replaces the attachment again.
                            MarketPrompt.this.timerTask.cancel();
                            MarketPrompt.this.wingsAnimation.replaceAttachment("att", "att", layout);
                            MarketPrompt.this.world.runLater(new Runnable() {
                                @Override
                                public void run() {
                                    MarketPrompt.this.wingsAnimation.setVisibility(0);
                                    MarketPrompt.this.playIdle(MarketPrompt.this.wingsAnimation);
                                }
                            }, 1.5f);
                        }
                    }
                });
            }
        }, 0.0f, 0.1f, -1);
    }

    /**
     * Loops the idle animation with a frame spacing of 5.0 and starts playback on whatever entity
     * is passed in.
     */
    public void playIdle(SpineAnimationEntity entity) {
        entity.setAnimation("idle", true);
        entity.setFrameSpacing(5.0f);
        entity.play();
    }

}

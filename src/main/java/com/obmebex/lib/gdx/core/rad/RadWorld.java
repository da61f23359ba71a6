/*
 * RadWorld builds the shared chrome around a game world: on the local path init2 creates the more,
 * login, user-center, contact and complaint buttons and subscribes to user events, and otherwise
 * it builds a back button from background frames. Market entries fetched from MarketManager are
 * filtered, one is picked at random and shown as a Spine icon whose image loads asynchronously. A
 * repeating timer waits for that image, then plays an intro followed by an endless idle/effect
 * cycle. Game transitions play a named Spine animation and then run the caller's callback. In
 * debug builds, draw refreshes the FPS, memory, touch and user overlays at a throttled rate, and a
 * server-info request adds a red header when the server is not production.
 */
package com.obmebex.lib.gdx.core.rad;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SerializationException;
import com.obmebex.gdx.action.audio.Audio;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.LogConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.event.object.DoneEvent;
import com.obmebex.gdx.event.object.UserInfoEvent;
import com.obmebex.gdx.event.object.UserLoginEvent;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.plugin.payment.ProductInfo;
import com.obmebex.gdx.text.FontInfo;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.gdx.util.Rand;
import com.obmebex.gdx.util.StringUtils;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.gdx.core.EnvironmentConfig;
import com.obmebex.lib.gdx.core.FontConfig;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.GlobalFlags;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.account.UserIdStore;
import com.obmebex.lib.gdx.core.entity.hint.HintEntity;
import com.obmebex.lib.gdx.core.entity.user.UserButton;
import com.obmebex.lib.gdx.core.ui.dialog.complaint.UiDialogComplaintGame;
import com.obmebex.lib.gdx.core.ui.dialog.contact.UiDialogContactGame;
import com.obmebex.lib.gdx.core.ui.dialog.market.data.MarketData;
import com.obmebex.lib.gdx.core.ui.dialog.market.data.MarketManager;
import com.obmebex.lib.gdx.core.ui.dialog.parental.UiDialogParentalGame;
import com.obmebex.lib.gdx.core.ui.dialog.usercenter.UiDialogUsercenterGame;
import com.obmebex.lib.gdx.core.ui.moreapps.UiMoreappsGame;

import f.g.b.a.timer.Timer2;
import f.g.b.event.subscriber.TripleEventSubscriber;
import app.render.util.CoordUtil;
import app.audio.ParameterSource;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.plugin.StorageManager;
import app.plugin.base.BaseIapPlugin;
import app.profile.MemoryProfile;
import app.game.core.sprite.async.AsyncSprite;
import app.touch.game.gesture.TapDetector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses override the hooks that return fixed values here (isLocalGame, isAutoLaunchMarket,
 * isRestricted, getTransitionAnimation) to switch on the home-screen buttons, the market icon, the
 * shared background and the transitions.
 */
public class RadWorld<G extends RadGame, A extends RadAsset> extends JadeWorld<G, A> {

    /**
     * Tag for every Gdx.app.log call in this class, including the server-type line logged from
     * ServerInfoCallback.
     */
    final static String TAG = "RadWorld";

    /**
     * Back button offset from the bottom-left corner; the debug layout also reuses the left
     * padding for its x.
     */
    public static final float NAVIGATION_BUTTON_PADDING_TOP = 10;

    /**
     * Added to the top padding on iOS only, so the back button sits at (10, 15) there and at (10,
     * 10) elsewhere.
     */
    public static final float NAVIGATION_BUTTON_PADDING_TOP_IOS_EXTRA = 5;

    public static final float NAVIGATION_BUTTON_PADDING_LEFT = 10;

    /**
     * Stays null when AppConfig.hideUserButton is set or on WebGL. The contact and complaint
     * buttons then fall back to the fixed spot (10, 20), and the user-event subscriber checks for
     * null before syncing its sprite.
     */
    @Deprecated
    protected UserButton userLoginButton;

    protected SpriteEntity moreButton;

    protected SpriteEntity usercenterButton;

    protected SpriteEntity contactButton;

    protected SpriteEntity complaintButton;

    /**
     * Assigned only in createHint and null until that is called.
     */
    protected HintEntity hintEntity;

    // 返回按钮 Back Button
    protected ButtonEntity backButton;

    // 用于header的debug
    TextEntity buildText, buildText2, userText, accountText, typeText, infoText5;

    // 用于footer的debug
    TextEntity infoText6;

    // 上次显示的用户id Last displayed user id
    int lastUserId;

    /**
     * Starts true. queueResetGame clears it when the retry button is tapped, retryLoading and
     * setReady set it again, and markStarted disables the loading animation while it is false.
     */
    private boolean ready2 = true;

    // 视图加载动画 View loading animation
    private SpineAnimationEntity loadingAnimation;

    // 音效音量 Sound volume
    private ParameterSource sizeProvider = new ParameterSource() {
        // Default volume source: every sound name maps to 1, so playSound plays at scale 1 until
        // setSizeProvider installs another source.
        @Override
        public float getParameter(String name) {
            return 1f;
        }
    };

    // 记录上次检查时间 Log last check time
    private long lastCheckTime;

    // 视图点击位置的XY Click position XY
    private TextEntity touchXyText;

    // 视图点击位置的实体 Click the entity in the view position
    private TextEntity touchEntityText;

    // 视图的FPS FPS
    private TextEntity fpsText;

    // 内存使用情况 Memory usage
    private TextEntity memoryText;

    // 当前游戏的基本信息 Basic information about the current game
    private TextEntity gameInfoText;

    // 用户变更事件
    // User alteration
    private TripleEventSubscriber userEventListener;

    /**
     * Uses the design resolution from DisplayConfig as the virtual size.
     */
    public RadWorld(A asset) {
        this(asset, DisplayConfig.designWidth, DisplayConfig.designHeight);
    }

    public RadWorld(A asset, int virtualWidth, int virtualHeight) {
        // An autoScaling of 0 is passed when none is given.
        this(asset, virtualWidth, virtualHeight, 0);
    }

    public RadWorld(A asset, int virtualWidth, int virtualHeight, int autoScaling) {
		super(asset, virtualWidth, virtualHeight, autoScaling);
    }

    @Override
    public void dispose() {
        // The subscriber exists only if init2 took the local path, hence the null check.
        // Unregistering it stops the property bag from calling back into this disposed world.
        super.dispose();

        if (userEventListener != null) {
            ServiceLocator.propertyBag.unregister(userEventListener);
        }
    }

    @Override
    public void init2() {
        super.init2();
        // The local path builds the home-screen buttons; otherwise only the back button is made.
        // Because this class's isLocalGame returns false, the base class always takes the else
        // branch.
        if (shouldLoadLocal()) {
            // Order matters: createUserButton must run before createContactButton and
            // createComplaintButton, since both read userLoginButton's position to place
            // themselves next to it.
            createMoreButton();
            createUserButton();
            createUsercenterButton();
            createContactButton();
            createComplaintButton();

            // Login and done events re-sync the login button's sprite; a UserInfoEvent is accepted
            // but ignored.
            userEventListener = new TripleEventSubscriber() {
                @Override
                public void onEvent(UserLoginEvent event) {
                    if (userLoginButton != null) {
                        userLoginButton.syncSprite();
                    }
                }

                @Override
                public void onEvent(DoneEvent event) {
                    if (userLoginButton != null) {
                        userLoginButton.syncSprite();
                    }
                }

                @Override
                public void onEvent(UserInfoEvent event) {
                }
            };
            ServiceLocator.propertyBag.register(userEventListener);

            // The user id label is shown only for the NAS build id in debug builds, and only once
            // an id is stored.
            if (DisplayConfig.buildId.equals("NAS") && DisplayConfig.debugEnabled && UserIdStore.getInstance().getUserId() != null) {
                showUserIdLabel();
            }

            if (ServiceLocator.worldListener != null) {
                // Reports this world to the listener under the fixed name "UiHomeWorld", whatever
                // the subclass.
                ServiceLocator.worldListener.onWorldSelected("UiHomeWorld");
            }

            // isAutoLaunchMarket returns false here, so the market fetch happens only when a
            // subclass enables it.
            if (isAutoLaunchMarket()) {
                requestMarketData();
            }
        } else {
            showBackground();
        }
    }

    protected void queueResetGame() {
        // Read by markStarted; retryLoading and setReady set it back to true.
        ready2 = false;
    }

    protected void showUserIdLabel() {
        TextEntity userLabel = new TextEntity("user id:" + UserIdStore.getInstance().getUserId(), FontConfig.arialFont);
        // Centred horizontally, with its centre half a label height below the world top so that
        // the label's top edge meets the top of the world.
        userLabel.setCenter(getWorldWidth() / 2, getWorldHeight() - userLabel.getHeight() / 2);
        getContainer().addChild(userLabel);
    }

    protected void showBackground() {
        TextureRegion[] pages;
        // This parses as (resetFlags() && isLocalGame()) || isRestricted(). In either case the
        // shared static frames replace the game's own art.
        if (((RadGame) game).resetFlags() && isLocalGame() || (isRestricted())) {
            pages = asset.loadFrameAnimation(asset.sharedUiBasePath + "/static.txt", "back").getRegions();
        } else {
            // Per-game frames are used when static.txt exists; otherwise the single back.png
            // becomes a one-page button.
            if (asset.exists(asset.uiBasePath + "/static.txt")) {
                // 1静 2静
                pages = asset.loadFrameAnimation(asset.uiBasePath + "/static.txt", "back").getRegions();
            } else {
                // 1静 2视
                pages = new TextureRegion[] {
                    asset.loadTextureRegion(asset.uiBasePath + "/back.png")
                };
            }
        }
        // The number of regions decides the button kind in setBackButton: two build a two-region
        // ButtonEntity, and one builds a single-region button.
        setBackButton(pages);
    }

    protected void createComplaintButton() {
        // The complaint button uses the same "contact" atlas region as the contact button.
        complaintButton = new SpriteEntity(asset.findAtlasRegion(asset.coreUiBasePath + "/locale.txt", "contact"));

        // The button is stacked 5 units above the login button when that button sits in the lower
        // half of the world, and below it otherwise. Example: a login button at y 20 with height
        // 60 in a 720-high world gives y = 20 + 60 + 5 = 85.
        if (userLoginButton != null) {
            complaintButton.setX(userLoginButton.getX());
            if (userLoginButton.getY() < getWorldHeight() / 2) {
                complaintButton.setY(userLoginButton.getY() + userLoginButton.getHeight() + 5f);
            } else {
                // The downward offset uses the contact button's height, so this branch relies on
                // createContactButton having run first, as it does in init2.
                complaintButton.setY(userLoginButton.getY() - contactButton.getHeight() - 5f);
            }
        } else {
            // Without a login button, this button lands at the login button's default spot, (10,
            // 20), the same fallback the contact button uses.
            complaintButton.setX(10f);
            complaintButton.setY(20f);
        }
        getContainer().addChild(complaintButton);

        // Same ScaleTweenHandler settings as every other button built in this class.
        complaintButton.addComponent(new ScaleTweenHandler(0.8f, 0.2f).withDisableDuration(0.5f));
        complaintButton.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                playSound("click_1");
                final UiDialogComplaintGame dialog = UiDialogComplaintGame.getInstance();
                // TV and Speaker launches open the dialog with the "tv" argument; every other
                // launch type gets "app".
                if (GameSetup.launchType == LaunchType.TV || (GameSetup.launchType == LaunchType.Speaker)) {
                    dialog.setArguments(new String[]{"tv"});
                } else {
                    dialog.setArguments(new String[]{"app"});
                }
                // 家长验证后打开对话框 Open the dialog after parental verification
                UiDialogParentalGame.getInstance().verify(new Runnable() {
                    // Unlike the contact button, the complaint dialog is gated by parental
                    // verification on every platform. The dialog's arguments are set before
                    // verification, so the runnable shows the already-configured singleton.
                    @Override
                    public void run() {
                        dialog.show();
                    }
                });
            }
        });
    }

    protected void createContactButton() {
        contactButton = new SpriteEntity(asset.findAtlasRegion(
                asset.coreUiBasePath + "/locale.txt", "contact"));

        if (userLoginButton != null) {
            contactButton.setX(userLoginButton.getX());
            if (userLoginButton.getY() < getWorldHeight() / 2) {
                contactButton.setY(userLoginButton.getY() + userLoginButton.getHeight() + 5f);
            } else {
                contactButton.setY(userLoginButton.getY() - contactButton.getHeight() - 5f);
            }
        } else {
            contactButton.setX(10f);
            contactButton.setY(20f);
        }
        getContainer().addChild(contactButton);

        contactButton.addComponent(new ScaleTweenHandler(0.8f, 0.2f).withDisableDuration(0.5f));
        contactButton.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                playSound("click_1");
                final UiDialogContactGame dialog = UiDialogContactGame.getInstance();
                // Always opened with the "home" argument, which is set before the platform branch
                // so that both paths show the same configuration.
                dialog.setArguments(new String[]{"home"});
                if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                    // iOS上打开联系我们前先验证家长密钥
                    // On iOS the parental key is verified before opening the contact dialog
                    UiDialogParentalGame.getInstance().verify(new Runnable() {
                        @Override
                        public void run() {
                            dialog.show();
                        }
                    });
                } else {
                    dialog.show();
                }
            }
        });
    }

    protected void createHint() {
        hintEntity = new HintEntity(asset.loadAnimation(asset.coreUiBasePath + "/hint.skel"));
        // Scaled to three quarters and added straight to the container rather than through
        // addEntity.
        hintEntity.setScale(0.75f);
        hintEntity.setVisibility(1);
        this.getContainer().addChild(hintEntity);
    }

    /**
     * 请求商店营销数据
     */
    protected void requestMarketData() {
        // Overridable hook that delegates to fetchMarketData; init2 calls it when
        // isAutoLaunchMarket is true.
        fetchMarketData();
    }

    /**
     * 拉取商店数据
     */
    private void fetchMarketData() {
        MarketManager manager = new MarketManager();
        manager.loadHomeApps(new MarketManager.MarketListener() {
            @Override
            public void onLoaded(final List<MarketData> dataList) {
                // A null pick, from a null list or from nothing being left after filtering, shows
                // no icon.
                final MarketData data = RadWorld.this.pickMarketData(dataList);
                if (data != null) {
                    // The icon is built inside a runnable posted with Gdx.app.postRunnable, so
                    // entity creation happens on the render thread rather than inside the loader's
                    // callback.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            showMarketIcon(data);
                        }
                    });
                }
            }

            @Override
            public void onFailure() {
                // A failed load is only reported through the debug exception channel; no icon and
                // no retry follow.
                ExceptionHandler.reportThrowableDebug(new Throwable("fail to fetch market data"));
            }
        });
    }

    private MarketData pickMarketData(List<MarketData> dataList) {
        // A null list yields null, and so does a list that filters down to empty; otherwise
        // Rand.pick chooses one entry.
        if (dataList == null) return null;
        List<MarketData> filteredList = filterMarketData(dataList);
        if (!filteredList.isEmpty()) {
            return Rand.pick(filteredList);
        }
        return null;
    }

    private List<MarketData> filterMarketData(List<MarketData> marketList) {
        // Removals go to this copy while the loop walks marketList. The caller's list stays
        // untouched, and iterating marketList never meets a ConcurrentModificationException.
        List<MarketData> tempList = new ArrayList<MarketData>();

        // 重新保存一份, 避免修改原始的数据
        for (MarketData market : marketList) {
            tempList.add(market);
        }

        // Because of the else-if chain, each entry is tested against the rules in order and only
        // the first matching rule removes it.
        for (MarketData market : marketList) {
            String appId = market.getModule();
            String deepId = market.getAndroidAppId();

            // 过滤当前应用
            if (ServiceLocator.videoController != null && DisplayConfig.appName.equals(appId)) {
                // Drops the entry for this app itself (module equal to DisplayConfig.appName), but
                // only when a videoController is present.
                tempList.remove(market);
            } else if (ServiceLocator.themeManager != null && Gdx.app.getType() == Application.ApplicationType.Android && (ServiceLocator.themeManager.isInstalled(deepId))) {
                // On Android, drops apps that the themeManager reports as installed, checked by
                // their Android app id.
                tempList.remove(market);
            } else if (Services.cacheService != null  && (Services.cacheService instanceof BaseIapPlugin) && Services.cacheService.isLoggedIn()) {
                // 是否被购买过的过滤
                final BaseIapPlugin iapPlugin = (BaseIapPlugin) Services.analytics;
                // Removes the entry when any purchased product's module id equals the entry's
                // module; break stops the scan after the first match.
                for (ProductInfo productInfo : iapPlugin.getPurchasedProducts()) {
                    if (productInfo.isPurchased() && productInfo.getModuleId().equals(appId)) {
                        tempList.remove(market);
                        break;
                    }
                }
            }
        }

        return tempList;
    }

    private void showMarketIcon(final MarketData marketData) {
        // The icon and its touch feedback are created before the image exists; the image is
        // attached later by playPurchaseAnimation.
        final SpineAnimationEntity marketIcon = new SpineAnimationEntity(asset.loadAnimation(asset.coreUiBasePath + "/machine_icon.skel"));

        marketIcon.setVisibility(1);
        marketIcon.setPosition(getWorldWidth() / 2, getWorldHeight() / 2);
        marketIcon.setZOrder(1000);
        // Tag state read by playIdleEffect: {idle plays so far, idle plays before the next effect
        // (from Rand.nextInt(3, 6)), last effect number}. Starting the effect number at 1 makes
        // the first effect "effect2".
        marketIcon.setTag(new int[] {
            0, Rand.nextInt(3, 6), 1
        });

        marketIcon.addComponent(new TouchHandler() {
            @Override
            public void onPress(Entity entity, int pointer, float x, float y) {
                // Pressing plays "click" once; the market action itself comes from
                // MarketIconClickHandler on tap.
                marketIcon.playAnimation("click", false);
            }

            @Override
            public void onRelease(Entity entity, int pointer, float x, float y) {
            }
        });

        marketIcon.addComponent(new MarketIconClickHandler(marketData));

        addEntity(marketIcon);

        // Loads the platform-specific home image asynchronously; PurchasePollTask polls its state.
        final AsyncSprite sheet = new AsyncSprite(asset, marketData.getHomeImagePath(Gdx.app.getType()));

        // 配置成不渲染 no render
        sheet.draw((com.badlogic.gdx.graphics.g2d.Batch) null);

        // Polls every 0.1 s with no initial delay and a repeat count of -1, so it keeps running
        // until PurchaseStatusCheck cancels it through purchasePollTimer.
        purchasePollTimer = runRepeated(new PurchasePollTask(sheet, marketIcon), 0f, 0.1f, -1);
    }

    /**
     * Handle of the market poll timer, written in showMarketIcon and cancelled once the image has
     * loaded.
     */
    Timer2 purchasePollTimer;

    private void playPurchaseAnimation(final SpineAnimationEntity animation, final AsyncSprite sheet) {
        // Puts the loaded image into attachment "att" of slot "att" before the "in" animation is
        // set up with a start time of 1.5.
        animation.setAttachmentRegion("att", "att", sheet);
        animation.setVisibility(0);
        animation.setStartTime(1.5f);
        animation.setAnimation("in", false);
        // When "in" finishes, control passes to playIdleEffect, which keeps re-arming itself from
        // then on.
        animation.setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                playIdleEffect(animation);
            }
        });
        animation.play();
    }

    protected void createMoreButton() {
        TextureRegion region = asset.findAtlasRegion(asset.coreUiBasePath + "/locale.txt", "more");
        moreButton = new SpriteEntity(region);
        // Bottom-right corner: 20 units in from the right edge, at y 0. Example: a 1280-wide world
        // and a 100-wide region give x = 1280 - 100 - 20 = 1160.
        moreButton.setX(getWorldWidth() - moreButton.getWidth() - 20f);
        moreButton.setY(0f);

        this.getContainer().addChild(moreButton);

        moreButton.addComponent(new ScaleTweenHandler(0.8f, 0.2f).withDisableDuration(0.5f));
        moreButton.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                playSound( "click_1");

                // After parental verification, the more-apps game starts only when the device is
                // online. Offline, a connection request is made instead and nothing else happens.
                UiDialogParentalGame.getInstance().verify(new Runnable() {
                    @Override
                    public void run() {
                        if (ServiceLocator.networkConnection.isConnected()) {
                            ServiceLocator.gameState.startGame(UiMoreappsGame.getInstance());
                        } else {
                            ServiceLocator.networkConnection.requestConnection();
                        }
                    }
                });
            }
        });

        // The button is still created and wired, then hidden, in these cases: OPK and DSL build
        // ids, WebGL, no videoController, a disabled game, or a TV launch.
        if (DisplayConfig.buildId.equals("OPK") || DisplayConfig.buildId.equals("DSL")) {
            moreButton.hide();
        } else if (Gdx.app.getType() == Application.ApplicationType.WebGL) {
            moreButton.hide();
        }
        else if (ServiceLocator.videoController == null || isGameDisabled() || GameSetup.launchType == LaunchType.TV) {
            moreButton.hide();
        }
    }

    protected void createUserButton() {

        // With hideUserButton set, no button is made and userLoginButton keeps its previous value,
        // which is null on a fresh world.
        if (!AppConfig.hideUserButton) {

            // && binds tighter than ||, so iOS always gets the single-region button, and Android
            // gets it only with build id NAX. Every platform other than WebGL that is not covered
            // here gets the restore/logout pair.
            if (Gdx.app.getType() == Application.ApplicationType.iOS ||
                    Gdx.app.getType() == Application.ApplicationType.Android && DisplayConfig.buildId.equals("NAX")) {
                userLoginButton = new UserButton(asset.findAtlasRegion(asset.coreUiBasePath + "/locale.txt", "restore"), this);
            } else if (Gdx.app.getType() == Application.ApplicationType.WebGL) {
                userLoginButton = null;
                // Web端不创建登录按钮
                // No login button on the web
            } else {
                userLoginButton = new UserButton(asset.findAtlasRegion(asset.coreUiBasePath + "/locale.txt", "restore"),
                    asset.findAtlasRegion(asset.coreUiBasePath + "/locale.txt", "logout"), this);
            }

            if (userLoginButton != null) {
                // The same (10, 20) spot that the contact and complaint buttons use as their
                // fallback.
                userLoginButton.setX(10f);
                userLoginButton.setY(20f);
                getContainer().addChild(userLoginButton);
            }
        }

        // 登陆按钮初始时隐藏
        // The login button is initially hidden
        if (Gdx.app.getType() != Application.ApplicationType.iOS && userLoginButton != null) {
            userLoginButton.setVisibility(1);
        }
    }
    
    protected void createUsercenterButton() {
        // Shared by both tap paths, this decides the dialog arguments when it runs rather than
        // when the button is built. The dialog gets "cdkey" only when GlobalFlags.enabled is set,
        // the cache service is logged in and the localeManager has at least one item.
        final Runnable openUsercenter = () -> {
            if (GlobalFlags.enabled && Services.cacheService.isLoggedIn() && (ServiceLocator.localeManager.getItems().size() > 0)) {
                UiDialogUsercenterGame.getInstance().setArguments(new String[]{"cdkey"});
            } else {
                UiDialogUsercenterGame.getInstance().setArguments(new String[0]);
            }
            UiDialogUsercenterGame.getInstance().show();
        };

        usercenterButton = new SpriteEntity(asset.findAtlasRegion(
                asset.coreUiBasePath + "/locale.txt", "usercenter"));
        usercenterButton.setX(10f);
        usercenterButton.setY(20f);
        usercenterButton.addComponent(new ScaleTweenHandler(0.8f, 0.2f).withDisableDuration(0.5f));
        usercenterButton.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                playSound( "click_1");
                // Clears any callback left on localeManager before the user center opens.
                ServiceLocator.localeManager.setCallback(null);

                // TV launches open the user center directly; every other launch type needs
                // parental verification first.
                if (GameSetup.launchType == LaunchType.TV) {
                    openUsercenter.run();
                } else {
                    UiDialogParentalGame.getInstance().verify(openUsercenter);
                }
            }
        }.withDisableDuration(0.5f));
        getContainer().addChild(usercenterButton);

        // 用户中心按钮在iOS上初始时隐藏
        // The usercenter button is initially hidden on iOS
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            usercenterButton.setVisible(false);
        }
    }

    /**
     * 显示加载视图
     */
    public void showLoading() {
        // The entity is created and added only once; later calls reuse it and restart its
        // animation.
        if (loadingAnimation == null) {
            loadingAnimation = new SpineAnimationEntity(asset.loadAnimation(asset.coreUiBasePath + "/loading.skel"));
            getContainer().addChild(loadingAnimation);
        }
        loadingAnimation.playAnimationEntry("effect", false);
        // Integer.MAX_VALUE loops keep the "effect" entry playing until stopLoadingAnimation or
        // retryLoading stops it.
        loadingAnimation.setLoopCount(Integer.MAX_VALUE);
        loadingAnimation.setPosition(getWorldWidth() / 2, getWorldHeight() / 2);
        loadingAnimation.setZOrder(-1);
        loadingAnimation.play();
    }

    /**
     * 重试加载
     */
    public void retryLoading() {
        // Requires showLoading to have run first, since loadingAnimation is used without a null
        // check. Re-enabling it undoes the setEnabled(false) applied by markStarted.
        loadingAnimation.setEnabled(true);
        ready2 = true;
        loadingAnimation.stop();
        loadingAnimation.playAnimationEntry("retry", false);
        loadingAnimation.addComponent(new ScaleTweenHandler(0.8f, 0.2f));
        // These handlers are added each time retryLoading runs; the tap's clearComponents removes
        // them again, together with the scale handler.
        loadingAnimation.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                // After 0.2 s the loop restarts and the retry handlers are cleared, so further
                // taps do nothing. queueResetGame then sets ready2 to false for markStarted.
                runAfter(new Runnable() {
                    @Override
                    public void run() {
                        loadingAnimation.stop();
                        loadingAnimation.playAnimationEntry("effect", false);
                        loadingAnimation.setLoopCount(Integer.MAX_VALUE);
                        loadingAnimation.clearComponents();
                        loadingAnimation.play();
                        queueResetGame();
                    }
                }, 0.2f);
            }
        });
        loadingAnimation.play();
    }

    /**
     * 停止加载动画
     */
    protected void stopLoadingAnimation() {
        // Stops only a running animation, so calls made before showLoading or after a stop do
        // nothing.
        if (loadingAnimation != null && loadingAnimation.isPlaying()) {
            loadingAnimation.stop();
            loadingAnimation.setVisibility(1);
        }
    }

    /**
     * 设置就绪状态
     */
    public void setReady() {
        // Lets a subclass mark loading as finished, so that markStarted leaves the loading
        // animation enabled.
        ready2 = true;
    }

    /**
     * 获取返回按钮
     */
    protected ButtonEntity getBackButton() {
        return backButton;
    }

    /**
     * 获取联系方式按钮
     */
    protected SpriteEntity getContactButton() {
        return contactButton;
    }

    /**
     * 获取更多设置的按钮
     */
    protected SpriteEntity getMoreButton() {
        return moreButton;
    }

    /**
     * 获取还原按钮
     */
    protected UserButton getUserButton() {
        return userLoginButton;
    }

    /**
     * 获取音量设置器
     */
    public ParameterSource getSizeProvider() {
        return sizeProvider;
    }

    /**
     * 是否载入本地游戏 Whether to load local games
     */
    public boolean shouldLoadLocal() {
        // Local games load the local UI unless resetFlags reports true. resetFlags also drives
        // isGameDisabled and the choice of shared background in showBackground.
        return isLocalGame() && !((RadGame) game).resetFlags();
    }

    /**
     * 游戏是否被禁用 Whether the game is disabled
     */
    public boolean isGameDisabled() {
        if (game != null) {
            // Without a game there is nothing to disable, so this returns false.
            return ((RadGame) game).resetFlags();
        }
        return false;
    }

    public boolean isLocalGame() {
        // Base default; subclasses return true to get the home-screen buttons from init2.
        return false;
    }

    public SpineAnimationEntity getTransitionAnimation(JadeGame from, JadeGame to) {
        // null means no transition animation, and onGameTransition then runs its callback at once.
        return null;
    }

    // 是否自动拉取商店数据
    // Whether to fetch market data automatically
    public boolean isAutoLaunchMarket() {
        return false;
    }

    // 闲置效果播放 Idle effect is playing
    private void playIdleEffect(final SpineAnimationEntity entity) {
        // Trace with tag {0, 4, 1}: four calls play "idle" and count 1 to 4. The fifth call sees 4
        // < 4 fail, resets the tag to {0, new limit, 2} and plays "effect2"; the next cycle ends
        // with "effect1".
        final int[] data = (int[]) entity.getTag();
        String name = "idle";
        if (data[0] < data[1]) {
            data[0]++;
        } else {
            data[0] = 0;
            data[1] = Rand.nextInt(3, 6);
            data[2] = (data[2] == 1 ? 2 : 1);
            name = "effect" + data[2];
        }
        entity.setAnimation(name, false);
        // A fresh listener is set each time, so the chain re-arms after every animation and
        // continues for as long as the entity keeps playing.
        entity.setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity animationEntity) {
                playIdleEffect(entity);
            }
        });
        entity.play();
    }

    /**
     * 添加返回按钮 Add back button
     * @param entity SpriteEntity
     */
    protected void attachBackButton(SpriteEntity entity) {
        // The entity's single region becomes a one-page back button.
        setBackButton(new TextureRegion[] {
            entity.getTextureRegion()
        });
        // The new button is centred where the entity it replaces was, and that entity is then
        // removed from the world.
        backButton.setCenter(entity.getCenter());
        // removeEntity follows setCenter because the position is read from the entity first.
        removeEntity(entity);
    }

    protected void setBackButton(TextureRegion[] pages) {
        // Any previous back button is taken out of the container before a new one is built.
        if (backButton != null) {
            getContainer().removeChild(backButton);
        }
        if (pages.length == 2) {
            backButton = new ButtonEntity(pages[0], pages[1]);
        } else if (pages.length == 1) {
            backButton = new ButtonEntity(pages[0]);
        } else {
            // Any length other than 1 or 2, including an empty array, builds no button and returns
            // here.
            return;
        }
        getContainer().addChild(backButton);
        backButton.setName("back");
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            backButton.setPosition(NAVIGATION_BUTTON_PADDING_LEFT, NAVIGATION_BUTTON_PADDING_TOP +
                NAVIGATION_BUTTON_PADDING_TOP_IOS_EXTRA);
        } else {
            backButton.setPosition(NAVIGATION_BUTTON_PADDING_LEFT, NAVIGATION_BUTTON_PADDING_TOP);
        }
        // The circular touch area is computed after setPosition, so it follows the final
        // placement; its radius is half the button width.
        backButton.setTouchOverride(new Circle(backButton.getCenterX(), backButton.getCenterY(), backButton.getWidth() /
            2));
        backButton.setPressScale(0.85f, 0.2f);
        backButton.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                playSound( "click_1");
                // handleBack runs 0.2 s after the click sound starts.
                runAfter(new Runnable() {
                    @Override
                    public void run() {
                        GameLauncher.getInstance().handleBack();
                    }
                }, 0.2f);
            }
        });
    }

    protected void centerAnimation(SpineAnimationEntity animation) {
        // Scale grows past 1 only on an axis where the world exceeds the design size, and the
        // larger factor is applied. Example: a 1440×720 world with a 1280×720 design gives scaleX
        // 1.125 and scaleY 1, so the scale is 1.125.
        animation.setPosition(getWorldWidth() / 2, getWorldHeight() / 2);
        float scaleX = 1, scaleY = 1;
        if (getWorldWidth() > DisplayConfig.designWidth) {
            scaleX = (float)getWorldWidth() / DisplayConfig.designWidth;
        }
        if (getWorldHeight() > DisplayConfig.designHeight) {
            scaleY = (float)getWorldHeight() / DisplayConfig.designHeight;
        }
        // 选取最大的比例让动画全屏显示
        animation.setScale(scaleX > scaleY ? scaleX : scaleY);
    }

    protected boolean isRestricted() {
        // Base default; returning true makes showBackground use the shared static frames.
        return false;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        if (DisplayConfig.debugEnabled) {
            // Overlays refresh every 1000 ms, or every 100 ms on Desktop, while super.draw still
            // runs every frame.
            long period = 1000;
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                period = 100;
            }
            if (System.currentTimeMillis() - lastCheckTime > period) {
                if (AppConfig.showUserInfo) {
                    updateUserInfo();
                }
                // fpsText and memoryText exist here because init creates the debug layout under
                // the same debugEnabled and showDebugInfo flags. The touch texts exist only on
                // Desktop, which matches the check below.
                if (AppConfig.showDebugInfo) {
                    updateFps();
                    updateMemory();
                    if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                        updateTouchDebug();
                    }
                }
                // Stamped after the updates, so the period counts from the end of this refresh.
                lastCheckTime = System.currentTimeMillis();
            }
        }
        super.draw(batch);
    }

    @Override
    public Audio playSound(String soundName) {
        // The volume comes from the size provider, looked up by the sound name.
        float scale = getScale(soundName);
        return super.playSoundWithVolume(soundName, scale);
    }

    public float getScale(String sound) {
        return sizeProvider.getParameter(sound);
    }

    public void setSizeProvider(ParameterSource provider) {
        sizeProvider = provider;
    }

    @Override
    public void markStarted() {

        super.markStarted();

        this.enable();
        // A reset requested through the retry tap leaves ready2 false, so the loading animation is
        // disabled for the new start; retryLoading re-enables it.
        if (!ready2) {
            loadingAnimation.setEnabled(false);
        }
        shouldLoadLocal();
    }

    private void createDebugLayout() {
        // The debug rows are 22-point white texts stacked in a VerticalLayout, each with a 10-unit
        // bottom margin.
        VerticalLayout debugLayout = new VerticalLayout();

        fpsText = new TextEntity("FPS: 60", 22, Color.WHITE, FontConfig.defaultFont);
        fpsText.setMarginBottom(10);
        debugLayout.addChild(fpsText);

        memoryText = new TextEntity("Memory: 0/0", 22, Color.WHITE, FontConfig.defaultFont);;
        memoryText.setMarginBottom(10);
        debugLayout.addChild(memoryText);

        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            // XY坐标 XY coordinates
            touchXyText = new TextEntity(" ", 22, Color.WHITE, FontConfig.defaultFont);;
            touchXyText.setMarginBottom(10);
            debugLayout.addChild(touchXyText);

            // 触摸实体 Touch entity
            touchEntityText = new TextEntity(" ", 22, Color.WHITE, FontConfig.defaultFont);;
            touchEntityText.setMarginBottom(10);
            debugLayout.addChild(touchEntityText);
        }

        // Shows the game's name followed by its arguments joined with commas; for example, the
        // arguments "a" and "b" give "[a,b]".
        gameInfoText = new TextEntity("Game:" + ((RadGame) getGame()).getGameName() + " [" + StringUtils.join(((RadGame) getGame()).getArguments(), ",") + "]", 22, Color.WHITE, FontConfig.defaultFont);
        gameInfoText.setMarginBottom(10);
        debugLayout.addChild(gameInfoText);

        // The children are measured first so that getHeight is known; the layout then sits flush
        // with the top edge, at the left padding.
        debugLayout.measureChildren();
        debugLayout.setPosition(NAVIGATION_BUTTON_PADDING_LEFT, getWorldHeight() - debugLayout.getHeight());

        getContainer().addChild(debugLayout);
    }


    private void logBuildInfo() {

	    // Each string carries its label prefix, so the same text can be logged now and shown
	    // unchanged later by ServerInfoDisplay.
	    String buildText = "BUILD:" + (DisplayConfig.debugEnabled ? "debug" : "release");
	    String userText = "USER:" + Services.cacheService.getUserId();
        String accountText = "ACCOUNT:" + Services.cacheService.getAccount().getAccountName();
        String typeText = "TYPE:" + Services.cacheService.getAccount().getLoginType().getName();
        String infoText5 = "CHANNEL:" + DisplayConfig.buildId;
        String infoText6 = "DEVICE:" + ServiceLocator.themeManager.getDeviceName();

        if (LogConfig.debugLogEnabled) {
            Gdx.app.log(TAG, buildText);
            Gdx.app.log(TAG, userText);
            Gdx.app.log(TAG, accountText);
            Gdx.app.log(TAG, typeText);
            Gdx.app.log(TAG, infoText5);
            Gdx.app.log(TAG, infoText6);
        }

        if (DisplayConfig.debugEnabled) {
            // Only debug builds ask the server for its type; the callback captures all six strings
            // for the overlay.
            ServiceLocator.storageManager.fetchServerInfo(EnvironmentConfig.apiUrl + "/payment/server", new ServerInfoCallback(buildText, userText, accountText, typeText, infoText5, infoText6));
        }
    }

    private void updateTouchDebug() {
        // Raw input coordinates are converted by CoordUtil before they are displayed or used for
        // hit testing.
        float touchX = Gdx.input.getX();
        float touchY = Gdx.input.getY();

        // 转换触摸坐标 Convert the touch coordinates
        Vector2 touchPoint = CoordUtil.toScreenPoint2(this, new Vector2(touchX, touchY));

        // Coordinates are truncated to two decimals: 123.456 becomes 12345, which becomes 123.45.
        touchXyText.setText("XY:" + ((int) (touchPoint.x * 100)) / 100f + "," + ((int) (touchPoint.y * 100)) / 100f);

        // Always true here, since draw calls this method only on Desktop.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            List<Entity> entityList = getEntitiesAt2(touchPoint.x, touchPoint.y);
            for (Iterator<Entity> iterator = entityList.iterator(); iterator.hasNext(); ) {
                // Entities with no components are dropped, leaving only those that have components
                // attached.
                if (iterator.next().getComponents().size() == 0) {
                    iterator.remove();
                }
            }

            StringBuilder sb = new StringBuilder();
            for (Entity e : entityList) {
                // Names longer than 20 characters are shown as "(guid)" and null names as
                // "(null)"; each name is followed by its z order in brackets.
                if (e.getName() == null) {
                    sb.append("(null)");
                } else if (e.getName().length() > 20) {
                    sb.append("(guid)");
                } else {
                    sb.append(e.getName());
                }
                sb.append("[" + e.getZOrder() + "]");
            }

            String entities;
            // Text longer than 100 characters is cut to its first 100 and marked with "...".
            if (sb.length() > 100) {
                entities = sb.substring(0, 100) + "...";
            } else {
                entities = sb.toString();
            }
            touchEntityText.setText("Entity:" + entities);
        }
    }

    private void updateFps() {
        fpsText.setText("FPS:" + Gdx.graphics.getFramesPerSecond());
    }

    private void updateMemory() {
        // Heap, native heap and graphics memory are shown in MiB using integer division, followed
        // by the themeManager's maximum. For example, 52428800 bytes / 1024 / 1024 = 50.
        long goMemory = MemoryProfile.getHeapMemory();
        long hpMemory = MemoryProfile.getNativeHeapMemory();
        long vdMemory = MemoryProfile.getGraphicsMemory();

        long max = ServiceLocator.themeManager.getMaxMemory();
        memoryText.setText("Memory: " + goMemory / 1024 / 1024 + "+" + hpMemory / 1024 / 1024 + "+" + vdMemory / 1024 / 1024 + "/" + max / 1024 / 1024);
    }

    private void updateUserInfo() {
        // userText stays null until ServerInfoDisplay has built the header, and the labels are
        // rewritten only when the user id differs from lastUserId.
        if (userText != null && Services.cacheService.getUserId() != lastUserId) {
            // userId
            userText.setText("USER:" + Services.cacheService.getUserId());
            // account
            accountText.setText("ACCOUNT:" + Services.cacheService.getAccount().getAccountName());
            // type
            typeText.setText("TYPE:" + Services.cacheService.getAccount().getLoginType().getName() + "," +
                Services.cacheService.getAccount().getAccountName());
            // 记录
            lastUserId = Services.cacheService.getUserId();
        }
    }

    private List<Entity> getEntitiesAt2(float x, float y) {
        // Private wrapper that reaches the parent's hit test at world coordinates.
        return super.getEntitiesAt(x, y);
    }

    @Override
    public void init() {
        super.init();
        // The debug rows are built once, at init, and only when both debugEnabled and
        // showDebugInfo are set.
        if (DisplayConfig.debugEnabled && AppConfig.showDebugInfo) {
            createDebugLayout();
        }
    }




    /**
     * Holds the market entry chosen when the icon was shown, and opens its store page 0.33 s after
     * a tap.
     */
    private class MarketIconClickHandler extends TapDetector {

        final MarketData data;

        MarketIconClickHandler(MarketData data) {
            this.data = data;
        }

        @Override
        public void onTap(Entity entity) {
            runAfter(new MarketPurchaseRunnable(), 0.33f);
        }

        private class MarketPurchaseRunnable implements Runnable {

            @Override
            public void run() {
                launchMarketPurchase(data);
            }
        }

    }

    private void launchMarketPurchase(MarketData data) {
        // A null entry is reported and then ignored.
        if (data == null) {
            ExceptionHandler.reportThrowableDebug(new Throwable("market data cannot be null"));
            return;
        }

        // The platform decides the store id: Android and Desktop use the Android app id, and iOS
        // uses the Apple id. Other platforms open nothing, and a missing id returns silently.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            String appId = data.getAndroidAppId();
            if (appId == null) {
                return;
            }

            // The HUI and HUI2 build ids also pass the entry's Huawei IAD and deeplink when
            // opening the market.
            if (DisplayConfig.buildId.equals("HUI") || DisplayConfig.buildId.equals("HUI2")) {
                ServiceLocator.videoController.openMarketWithDeeplink(appId, data.getHuaweiIAD(),
                    data.getHuaweiDeeplink());

            } else {
                ServiceLocator.videoController.openMarket(appId);
            }

        } else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            String appId = data.getIosAppleId();
            if (appId != null) {
                ServiceLocator.videoController.openMarket(appId);
            }

        } else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            String appId = data.getAndroidAppId();
            if (appId != null) {
                ServiceLocator.videoController.openMarket(appId);
            }

        }
    }

    /**
     * 播放转场动画然后回调 {@code callback}
     */
    @Override
    public void transition(JadeGame from, JadeGame to, Runnable onFinished) {
        // transition is the entry point, while onGameTransition holds the logic so that subclasses
        // can override it.
        onGameTransition(from, to, onFinished);
    }

    /**
     * The transition the launcher's call of transition plays; subclasses give their own.
     */
    public void onGameTransition(JadeGame from, final JadeGame to, final Runnable callback) {
        // In debug builds with skipTransition set, the callback runs at once and no animation
        // plays.
        if (DisplayConfig.debugEnabled && AppConfig.skipTransition) {

            if (callback != null) {
                callback.run();
            }
          return;
        }
        final SpineAnimationEntity animation = getTransitionAnimation(from, to);
        // The name comes from getTransitionType: "open" when moving into this world's game,
        // otherwise "close".
        String name = getTransitionType(from, to);
        if (animation != null) {
            // If the same named animation is already playing, this call's callback runs now and
            // the playing animation keeps its earlier listener.
            if (animation != null && animation.isPlaying() && animation.getAnimationDrawable() != null) {
                if (animation.getCurrentAnimationName() != null && animation.getCurrentAnimationName().equals(name)) {
                    // 连续调用时只激活一次回调
                    if (callback != null) {
                        callback.run();
                    }
                    return;
                }
            }
            // When the animation has no entry with this name, nothing plays and the callback is
            // not run.
            if (animation.hasAnimation(name)) {
                animation.playAnimationEntry(name, false);
                animation.setVisibility(0);
                animation.setCompleteListener(new AnimationCompleteListener() {
                    @Override
                    public void onComplete(AnimationEntity entity) {
                        // Visibility is set to 1 on completion only for an opening transition into
                        // this world's game.
                        if (to == game) {
                            animation.setVisibility(1);
                        }
                        if (callback != null) {
                            callback.run();
                        }
                    }
                });
                animation.play();
            }
        } else {
            // With no animation, the callback runs synchronously.
            if (callback != null) {
                callback.run();
            }
        }
    }

    public String getTransitionType(JadeGame from, JadeGame to) {
        if (to == game) {
            return "open";
        } else {
            return "close";
        }
    }

    /**
     * Runs on the timer every 0.1 s, but performs its check on the render thread through
     * postRunnable.
     */
    private class PurchasePollTask implements Runnable {
        final AsyncSprite sheet;
        final SpineAnimationEntity animation;
        PurchasePollTask(AsyncSprite sheet, SpineAnimationEntity animation) {
            this.sheet = sheet;
            this.animation = animation;
        }

        @Override
        public void run() {
            Gdx.app.postRunnable(new PurchaseStatusCheck());
        }

        private class PurchaseStatusCheck implements Runnable {
            @Override
            public void run() {
                // State 201 ends the poll: the timer is cancelled and the loaded image is handed
                // to playPurchaseAnimation.
                if (sheet.getState() == 201) {
                    purchasePollTimer.cancel();
                    playPurchaseAnimation(animation, sheet);
                }
            }
        }
    }

	/**
	 * Carries the label strings built in logBuildInfo into the response handler and into the
	 * overlay it posts.
	 */
	private class ServerInfoCallback implements StorageManager.Callback {

        final String build;

        final String user;

        final String account;

        final String type;

        final String channel;

        final String device;

        ServerInfoCallback(String build, String user, String account, String type, String channel, String device) {
            this.build = build;
            this.user = user;
            this.account = account;
            this.type = type;
            this.channel = channel;
            this.device = device;
        }

        @Override
        public void onResponse(StorageManager.Response result) {
            String json = result.getBody();
            JsonValue jsonValue;
            try {
                // An unparsable or empty body ends handling silently.
                jsonValue = new JsonReader().parse(json);
                if (jsonValue == null) {
                    return;
                }
            } catch (SerializationException ex) {
                return;
            }

            // Logged as "SERVER:" plus the type when debug logging is on, whether or not the
            // overlay follows.
            String input = jsonValue.getString("serverType");
            String serverType = "SERVER:" + input;
            if (LogConfig.debugLogEnabled) {
                Gdx.app.log(TAG, serverType);
            }

            // Nothing is shown once the game is no longer ready.
            if (!isGameReady()) {
                return;
            }

            // Only a server type other than "PRODUCTION" adds the red overlay, which is built on
            // the render thread.
            if (!input.equals("PRODUCTION")) {
                // 服务器不为Production
                // Server not Production
                Gdx.app.postRunnable(new ServerInfoDisplay(serverType));
            }
        }

        @Override
        public void onFailure() {
            // A failure shows a toast and builds no overlay.
            ServiceLocator.themeManager.showToast("无法连接到服务器");
        }

		private class ServerInfoDisplay implements Runnable {

			final String text;

			ServerInfoDisplay(String text) {
				this.text = text;
			}

			@Override
            public void run() {
                // Re-checked because the runnable runs later on the render thread, after the check
                // in onResponse.
                if (!isGameReady()) {
                    return;
                }

                // Every overlay label uses red 32-point text in the default font.
                Color defColor = Color.RED;
				FontInfo defFont = FontConfig.defaultFont;

				VerticalLayout container = new VerticalLayout();
				container.setPosition(10, 10);
				// The layouts know no padding or spacing: the container sits 10 in from the corner and its rows 1 apart (topView's bottom margin).
				getContainer().addChild(container);

				// topView holds the six header labels, and bottomView holds the device label.
				HorizontalLayout topView = new HorizontalLayout();
				container.addChild(topView);

				HorizontalLayout bottomView = new HorizontalLayout();
				topView.setMarginBottom(1);
				container.addChild(bottomView);


				// header: build
				buildText = new TextEntity(build, 32, defColor, defFont);
				// Each label keeps a 10-unit right margin from the next label in its row.
				buildText.setMarginRight(10);
				topView.addChild(buildText);

				// header: server
				buildText2 = new TextEntity(text, 32, defColor, defFont);
				buildText2.setMarginRight(10);
				topView.addChild(buildText2);

				// header: userId
				userText = new TextEntity(user, 32, defColor, defFont);
				userText.setMarginRight(10);
				topView.addChild(userText);

				// header: accountName
				accountText = new TextEntity(account, 32, defColor, defFont);
				accountText.setMarginRight(10);
				topView.addChild(accountText);

				// header: AccountType
				typeText = new TextEntity(type, 32, defColor, defFont);
				typeText.setMarginRight(10);
				topView.addChild(typeText);

				// header: DisplayConfig.buildId
				infoText5 = new TextEntity(channel, 32, defColor, defFont);
				infoText5.setMarginRight(10);
				topView.addChild(infoText5);

				// footer: ThemeManager.getDeviceName
				infoText6 = new TextEntity(device, 32, defColor, defFont);
				infoText6.setMarginRight(10);
				bottomView.addChild(infoText6);

				// Records the id just shown, so updateUserInfo rewrites the labels only after the
				// user changes.
				lastUserId = Services.cacheService.getUserId();
			}
		}
	}
}

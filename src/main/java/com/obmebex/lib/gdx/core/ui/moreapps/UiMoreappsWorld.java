/*
 * Builds the more-apps screen. init adds an empty scroll view and starts fetching the app list
 * from MarketManager, then puts a back button on the overlay layer; markReady enables the world
 * and starts looping music. The fetched list is posted to the render thread and used only while
 * the shared game is initialized. populateApps then puts installed apps last, drops the running
 * app, caps the list for some builds, and fills the scroll view with a title and a four-column
 * table per non-empty category. Each AppEntity scales in once its images load and opens its app or
 * store page on tap.
 */
package com.obmebex.lib.gdx.core.ui.moreapps;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.ScrollView;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.gdx.core.ui.dialog.market.data.MarketData;
import com.obmebex.lib.gdx.core.ui.dialog.market.data.MarketManager;

import app.audio.ManagedMusic;
import app.plugin.ServiceLocator;
import app.game.core.sprite.async.AsyncSprite;
import app.touch.game.gesture.TapDetector;
import aurelienribon.tweenengine.Tween;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多app列表
 */
public class UiMoreappsWorld extends JadeWorld<UiMoreappsGame, UiMoreappsAsset> {

    /**
     * Row and column spacing given to every category's TableLayout, with COLUMN_COUNT apps per
     * row.
     */
    public final static float TABLE_LAYOUT_MARGIN_ROW = 18;
    public final static float TABLE_LAYOUT_MARGIN_COLUMN = 50;
    static final int COLUMN_COUNT = 4;

    /**
     * Fixed category order: it sets the order of sections on screen and, for the capped builds,
     * which category fills the six slots first.
     */
    private final static String[] CATEGORIES = new String[]{
            "ai",
            "course",
            "other"
    };


    private SpriteEntity backButton;
    /**
     * Created once in loadAppList; populateApps swaps its content, so it must exist before any
     * list arrives.
     */
    private ScrollView scrollView;

    public UiMoreappsWorld(UiMoreappsAsset asset) {
        super(asset);
    }

    /**
     * The scroll view is added right away but has no content until onLoaded hands over the data.
     */
    private void loadAppList() {

        scrollView = new ScrollView(this);
        // The scroll view starts at y 0 and fills the height above it.
        scrollView.setY(0);
        scrollView.setLayoutWidth(getWorldWidth());
        scrollView.setLayoutHeight((int) (getWorldHeight() - scrollView.getY()));
        scrollView.setLayoutGravity(17);
        addEntity(scrollView);

        MarketManager marketManager = new MarketManager();
        marketManager.loadMoreApps(new MarketManager.MarketListener() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onLoaded(final List<MarketData> appData) {

                // postRunnable moves the layout work onto the libGDX render thread, whatever
                // thread calls onLoaded.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The data is used only while the shared game reports itself initialized;
                        // otherwise it is dropped.
                        if (UiMoreappsGame.getInstance().isInitialized()) {
                            populateApps(appData);
                        }
                    }
                });

            }
        });

    }

    /**
     * The button goes on the overlay layer rather than into the scroll view.
     */
    private void initBackButton() {
        backButton = new SpriteEntity(asset.getTextureRegion("back"));
        backButton.setName("back");
        getOverlayLayer().addChild(backButton);
        // On iOS the button sits 5 units higher, at y 15 instead of 10.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            backButton.setPosition(10, 15);
        } else {
            backButton.setPosition(10, 10);
        }
        // The touch area is a circle at the sprite's center with a radius of half its width, taken
        // after setPosition so it matches the final place; taps on the image corners miss it.
        backButton.setTouchBounds(new Circle(backButton.getCenterX(), backButton.getCenterY(), backButton.getWidth() / 2));
        backButton.addTouchHandler(new ScaleTweenHandler(0.85f, 0.2f));
        backButton.addTapListener(new TapDetector() {
            @Override
            public void onTap(Entity e) {
                playSound("click_1");
                // The back action runs at once, while GameLauncher.goBack waits 0.2 seconds;
                // resetGame, by contrast, leaves with no delay and no click sound.
                if (game.backAction != null) {
                    game.backAction.run();
                }
                runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GameLauncher.getInstance().goBack();
                    }
                }, 0.2f);
            }
        });
    }

    /**
     * Picks the title image by category id, e.g. category ai uses texture title_ai, with 40 of top
     * margin above it in the vertical container.
     */
    private Entity createTitle(String id) {
        Entity title = new SpriteEntity(asset.getTextureRegion("title_" + id));
        title.setMarginTop(40f);
        return title;
    }

    /**
     * Same back action as the back button, but leaves immediately, with no click sound or delay.
     */
    @Override
    public void resetGame() {
        if (game.backAction != null) {
            game.backAction.run();
        }
        GameLauncher.getInstance().goBack();
    }

    /**
     * Starts the bgm voice looping at volume 0.7; markReady calls it, so the music begins only
     * once the world is enabled.
     */
    public void queueResetGame() {
        ManagedMusic bgm = asset.getVoice("bgm");
        bgm.setLooping(true);
        bgm.setVolume(0.7f);
        bgm.play();
    }

    @Override
    public void init() {
        super.init();
        // loadAppList must come first, since it creates the scrollView that populateApps later
        // fills.
        loadAppList();

        initBackButton();
    }

    @Override
    public void markReady() {
        super.markReady();
        enable();
        queueResetGame();
    }

    /**
     * Table of COLUMN_COUNT columns using the spacing constants, with 50 of top margin.
     */
    private TableLayout createAppTable(List<AppEntity> dataList) {
        TableLayout tableLayout = new TableLayout(dataList, COLUMN_COUNT, TABLE_LAYOUT_MARGIN_ROW, TABLE_LAYOUT_MARGIN_COLUMN);
        tableLayout.setMarginTop(50f);
        tableLayout.setLayoutGravity(3);
        return tableLayout;
    }

    private void populateApps(List<MarketData> appsData) {
        // Installed apps are moved behind the others before anything is filtered, so the capped
        // selection below favours apps not yet installed.
        appsData = sortApps(appsData);

        // equals is called on appName, so it must not be null; every entry whose module differs is
        // kept.
        String exceptApp = DisplayConfig.appName;
        List<AppEntity> appEntityList = new ArrayList<AppEntity>();
        for (final MarketData data : appsData) {
            //去掉本身app
            if (exceptApp.equals(data.getModule())) {
                continue;
            }
            // Each tile gets this world, which it uses for its tap delay and its tween manager.
            appEntityList.add(new AppEntity(data, this));
        }

        // For builds VIO and VIK the list is cut to at most six apps, filled category by category
        // in CATEGORIES order. Example with 4 ai, 5 course and 3 other apps: all 4 ai apps fit
        // since 4 ≤ 6; course gives 4 + 5 = 9 > 6, so ListUtils.sample is asked for 6 − 4 = 2;
        // other is skipped because the list already holds 6.
        if (DisplayConfig.buildId.equals("VIO") || DisplayConfig.buildId.equals("VIK")) {
            List<AppEntity> newAppList = new ArrayList<AppEntity>();
            List<AppEntity> filterResult;

            filterResult = filterByCategory(appEntityList, CATEGORIES[0]);
            if (newAppList.size() < 6) {
                if (newAppList.size() + filterResult.size() <= 6) {
                    newAppList.addAll(filterResult);
                } else {
                    newAppList.addAll(ListUtils.sample(filterResult, (4 + 2) - newAppList.size()));
                }
            }

            filterResult = filterByCategory(appEntityList, CATEGORIES[1]);
            if (newAppList.size() < 6) {
                if (newAppList.size() + filterResult.size() <= 6) {
                    newAppList.addAll(filterResult);
                } else {
                    newAppList.addAll(ListUtils.sample(filterResult, (4 + 2) - newAppList.size()));
                }
            }

            filterResult = filterByCategory(appEntityList, CATEGORIES[2]);
            if (newAppList.size() < 6) {
                if (newAppList.size() + filterResult.size() <= 6) {
                    newAppList.addAll(filterResult);
                } else {
                    newAppList.addAll(ListUtils.sample(filterResult, (4 + 2) - newAppList.size()));
                }
            }
            // From here on only the capped selection is shown, still grouped by category below.
            appEntityList = newAppList;
        }

        // One vertical container stacks a title and then a table for each category, and becomes
        // the scroll view's only child.
        VerticalLayout container = new VerticalLayout();
        container.setLayoutGravity(49);

        // Only the three listed categories are shown: an app with any other category never
        // appears, and a category with no apps gets no title.
        for (String c : CATEGORIES) {
            List<AppEntity> filterResult = filterByCategory(appEntityList, c);
            if (filterResult.size() == 0) {
                continue;
            }
            container.addChild(createTitle(c));
            container.addChild(createAppTable(filterResult));
            container.prepare();
        }

        // Old children are cleared first, so a second call replaces the grid instead of adding
        // another one below it.
        scrollView.clearChildren();
        scrollView.addChild(container);
        scrollView.prepare();
        // Centered on the world's horizontal middle after prepare.
        scrollView.setCenterX((float) (getWorldWidth() / 2));
    }

    /**
     * 将已安装的app移到后面
     */
    private static List<MarketData> sortApps(List<MarketData> appsData) {
        // Outside Android, or with no theme manager to ask, the input order is returned unchanged.
        if (ServiceLocator.themeManager == null || Gdx.app.getType() != Application.ApplicationType.Android) {
            return appsData;
        }
        // One pass splits the list and keeps the order within each group: apps not installed
        // (freeList) come first, then installed ones (paidList). E.g. [A installed, B, C
        // installed] becomes [B, A, C].
        List<MarketData> freeList = new ArrayList<MarketData>();
        List<MarketData> paidList = new ArrayList<MarketData>();
        for (MarketData data : appsData) {
            String pkg = data.getAndroidAppId();
            if (ServiceLocator.themeManager.isInstalled(pkg)) {
                paidList.add(data);
            } else {
                freeList.add(data);
            }
        }
        freeList.addAll(paidList);
        return freeList;
    }


    /**
     * Returns a new list of entities whose category equals the id exactly, in input order, and
     * leaves the input untouched; each category must be non-null, and no match gives an empty
     * list.
     */
    private static List<AppEntity> filterByCategory(List<AppEntity> entityList, String category) {
        List<AppEntity> newList = new ArrayList<AppEntity>();
        for (AppEntity o : entityList) {
            if (o.appData.getCategory().equals(category)) {
                newList.add(o);
            }
        }
        return newList;
    }

    /**
     * Tile for one app: an async icon, followed by a second async image when the app is installed,
     * scaled from 0 to full size once its images have loaded.
     */
    private class AppEntity extends FrameLayout {
        public static final String TAG = "AppEntity";
        /**
         * Size of the region cut from the asset's placeholder texture for each async image.
         */
        public static final int IMAGE_WIDTH = 246;
        public static final int IMAGE_HEIGHT = 272;
        private MarketData appData;
        /**
         * Read once at construction; it decides whether the extra image is added and whether a tap
         * launches the app or opens the store.
         */
        private boolean isAppInstalled;
        private AsyncSprite netIcon;
        private AsyncSprite netInstalled;
        private SpriteEntity iconEntity;
        private SpriteEntity installedEntity;

        /**
         * Lets the repeating check start the scale-in tween only once.
         */
        private boolean isTransitionAnimationStarted = false;

        public AppEntity(final MarketData data, final JadeWorld world) {
            this.appData = data;

            this.isAppInstalled = false;
            // Install checks happen only on Android with a theme manager present; elsewhere every
            // app counts as not installed.
            if (ServiceLocator.themeManager != null && Gdx.app.getType() == Application.ApplicationType.Android) {
                String pkg = data.getAndroidAppId();
                this.isAppInstalled = ServiceLocator.themeManager.isInstalled(pkg);
            }

            // A 246 by 272 region of the asset's placeholder texture is given to AsyncSprite
            // together with the image path chosen for the current platform type.
            Sprite standbyDrawable = new Sprite(new TextureRegion(UiMoreappsWorld.this.asset.getPlaceholderTexture(), IMAGE_WIDTH, IMAGE_HEIGHT));
            String imagePath = data.getImagePath(Gdx.app.getType());
            netIcon = new AsyncSprite(UiMoreappsWorld.this.asset, imagePath, standbyDrawable);
            iconEntity = new SpriteEntity(netIcon);
            iconEntity.setLayoutGravity(17);

            addChild(iconEntity);
            if (this.isAppInstalled) {
                // The extra image uses the same placeholder size and the shared
                // MarketManager.INSTALLED_IMAGE path for every installed app.
                Sprite standbyDrawable2 = new Sprite(new TextureRegion(UiMoreappsWorld.this.asset.getPlaceholderTexture(), IMAGE_WIDTH, IMAGE_HEIGHT));
                String imagePath2 = MarketManager.INSTALLED_IMAGE;
                netInstalled = new AsyncSprite(UiMoreappsWorld.this.asset, imagePath2, standbyDrawable2);
                installedEntity = new SpriteEntity(netInstalled);
                installedEntity.setLayoutGravity(17);
                addChild(installedEntity);
            }


            iconEntity.addTouchHandler(new ScaleTweenHandler(0.8f, 0.2f));
            if (this.isAppInstalled) {
                iconEntity.addTouchHandler(new ScaleTweenHandler(0.8f, 0.2f));
            }

            // Only the icon listens for taps; the platform action runs 0.4 seconds later through
            // the world's runDelayed.
            iconEntity.addTapListener(new TapDetector() {
                @Override
                public void onTap(Entity e) {

                    world.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Nothing happens without a video controller. On Android an installed
                            // app is launched by package; otherwise the store opens, with the
                            // deeplink variant for builds HUI and HUI2. iOS opens the store by
                            // Apple id, and Desktop by the Android package id.
                            if (ServiceLocator.videoController != null) {
                                if (Gdx.app.getType() == Application.ApplicationType.Android) {
                                    String pkg = data.getAndroidAppId();
                                    if (isAppInstalled) {
                                        ServiceLocator.videoController.launchApp(pkg, 0);
                                    } else {
                                        if (DisplayConfig.buildId.equals("HUI") || DisplayConfig.buildId.equals("HUI2")) {
                                            ServiceLocator.videoController.openStoreWithDeeplink(pkg, data.getHuaweiIAD(), data.getHuaweiDeeplink());
                                        } else {
                                            ServiceLocator.videoController.openStore(pkg);
                                        }

                                    }
                                } else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                                    String appleId = data.getIosAppleId();
                                    ServiceLocator.videoController.openStore(appleId);
                                } else if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                                    String pkg = data.getAndroidAppId();
                                    ServiceLocator.videoController.openStore(pkg);
                                }
                            }
                        }
                    }, 0.4f);
                }
            });

            // The tile starts at scale 0 and stays hidden until the tween below grows it.
            this.setScale(0);

            // start the scale-in animation once the images have loaded
            UiMoreappsWorld.this.runRepeatedly(new Runnable() {
                @Override
                public void run() {
                    // Runs every 0.05 seconds from the start; the first tick that finds all images
                    // loaded starts a 0.4 second tween to 1.0 on the world's tween manager, and
                    // later ticks do nothing.
                    if (isImagesLoaded() == true && isTransitionAnimationStarted == false) {
                        isTransitionAnimationStarted = true;
                        Tween.to(AppEntity.this, 303, 0.4f).target(1.0f).start(world.getTweenManager());
                    }
                }
            }, 0f, 0.05f);

        }

        /**
         * netInstalled exists only when isAppInstalled is true, so an installed tile waits for
         * both images, and any other tile waits only for its icon.
         */
        private boolean isImagesLoaded() {
            if (this.isAppInstalled) {
                return this.netInstalled.isLoaded() && this.netIcon.isLoaded();
            } else {
                return this.netIcon.isLoaded();
            }
        }

    }
}

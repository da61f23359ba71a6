/*
 * Builds the market dialog, which shows a scrolling three-column grid of apps loaded
 * asynchronously through MarketManager. init creates frameSet, wires the cancel button and starts
 * the load. The loaded list is filtered, sorted and turned into entities on the GL thread, then
 * placed in a table inside the scroll view. markReady bounces the frame in from below the screen
 * and, once that finishes, fades up the dim and tweens the cancel button.
 */
package com.obmebex.lib.gdx.core.ui.dialog.market;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.text.FreeTypeFont;
import com.obmebex.gdx.tween.target.FloatObject;
import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.ScrollView;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;
import com.obmebex.lib.gdx.core.ui.dialog.market.data.MarketData;
import com.obmebex.lib.gdx.core.ui.dialog.market.data.MarketManager;
import com.obmebex.lib.gdx.core.ui.dialog.market.entity.UiDialogMarketEntity;

import f.g.b.i0.orbit.BounceTween;
import app.plugin.ServiceLocator;
import app.touch.game.gesture.TapDetector;

import java.util.ArrayList;
import java.util.List;

public class UiDialogMarketWorld extends DialogWorld<UiDialogMarketGame, UiDialogMarketAsset> {

    static final String TAG = "UiDialogMarketWorld";

    static final int COLUMN_COUNT = 3;

    public static final float DURATION_DIM = 1.0f;
    public static final float MAX_DIM = 0.6f;

    public EntitySet frameSet;
    public ButtonEntity cancelButton;

    public FreeTypeFont label;

    public FloatObject dimValue;

    public static final float TABLE_LAYOUT_MARGIN_ROW = 18;
    public static final float TABLE_LAYOUT_MARGIN_COLUMN = 40;

    /**
     * Cap used by filterApps when sampling for the listed build ids on Android.
     */
    private static final int MAX_VISIBLE_APPS = 6;

    private ScrollView scrollView;

    public UiDialogMarketWorld(UiDialogMarketAsset asset) {
        super(asset, DisplayConfig.designWidth, DisplayConfig.designHeight);
    }

    private void initScrollView() {
        scrollView = new ScrollView(this);
        // 设置滚动区域
        scrollView.setPosition(getContentOffsetX() + 190, getContentOffsetY() + 111);
        // The scroll view starts at (190, 111) from the content offset, and its height runs from
        // that y to the top of the world.
        scrollView.setLayoutGravity(51);
        scrollView.setLayoutWidth(getWorldWidth());
        scrollView.setLayoutHeight((int) (getWorldHeight() - scrollView.getY()));
        scrollView.setLayoutGravity(17);
        addEntity(scrollView);
        frameSet.addEntity(scrollView);


        MarketManager marketManager = new MarketManager();
        marketManager.loadMoreApps(new MarketManager.MarketListener() {
            @Override
            public void onLoaded(final List<MarketData> apps) {
                // 回调可能不在 GL 线程, 切回 GL 线程后再更新界面
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The result arrives later, so it is dropped when the dialog's game is no
                        // longer initialised at the time the runnable runs.
                        if (UiDialogMarketGame.getInstance().isInitialized()) {
                            showApps(apps);
                        }
                    }
                });
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void initCancelButton() {
        cancelButton = (ButtonEntity) getEntity2("cancel");
        frameSet.addEntity(cancelButton);

        cancelButton.setPressScale(0.8f, 0.2f);
        cancelButton.addComponent(new TapDetector() {
            @Override
            public void onTap(Entity entity) {
                playSound("click_1");
                // Flags are reset before the listener's onCancel, and a missing listener is
                // skipped.
                dialogGame.resetFlags();

                if (dialogGame.getListener3() != null) {
                    dialogGame.getListener3().onCancel();
                }
            }
        });
    }

    private List<MarketData> filterApps(List<MarketData> rawApps) {
        List<MarketData> apps = new ArrayList<MarketData>();
        String moduleName = DisplayConfig.appName;
        // An app is kept when its module is null or differs from this app's name, so the running
        // app does not list itself.
        for (MarketData app : rawApps) {

            // 过滤游戏自身
            if (app.getModule() == null || !app.getModule().equals(moduleName)) {
                apps.add(app);
            }
        }

        // 特定渠道在 Android 上只展示部分条目
        if (Gdx.app.getType() == Application.ApplicationType.Android && (DisplayConfig.buildId.equals("VIO") || DisplayConfig.buildId.equals("VIK")) && rawApps.size() > MAX_VISIBLE_APPS) {
            return ListUtils.sample(apps, MAX_VISIBLE_APPS);
        }

        return apps;
    }

    private void showApps(List<MarketData> rawApps) {
        // Filtering runs before sorting, so the installed check only covers the apps that will be
        // shown.
        List<MarketData> apps = sortApps(filterApps(rawApps));
        List<Entity> list = new ArrayList<Entity>();
        for (MarketData app : apps) {
            list.add(new UiDialogMarketEntity(app, this));
        }

        TableLayout tableLayout = new TableLayout(list, COLUMN_COUNT, TABLE_LAYOUT_MARGIN_ROW, TABLE_LAYOUT_MARGIN_COLUMN);
        // Clearing first means a repeated load replaces the grid instead of adding a second table.
        scrollView.clearChildren();
        scrollView.addChild(tableLayout);
        scrollView.prepare();
    }

    /**
     * Moves installed apps after not-installed ones and keeps the order within each group, e.g. [A
     * installed, B, C installed] becomes [B, A, C]. Off Android, or with no theme manager, the
     * input list is returned as is.
     */
    public static List<MarketData> sortApps(List<MarketData> apps) {
        if (ServiceLocator.themeManager == null || Gdx.app.getType() != Application.ApplicationType.Android) {
            return apps;
        }

        List<MarketData> notInstalledApps = new ArrayList<MarketData>();
        List<MarketData> installedApps = new ArrayList<MarketData>();
        for (MarketData app : apps) {
            String appId = app.getAndroidAppId();
            if (ServiceLocator.themeManager.isInstalled(appId)) {
                installedApps.add(app);
            } else {
                notInstalledApps.add(app);
            }
        }

        notInstalledApps.addAll(installedApps);

        return notInstalledApps;
    }

    @Override
    public void init() {
        super.init();

        // frameSet must be created before initCancelButton and initScrollView, since both add
        // entities to it.
        frameSet = new EntitySet(getEntity2("frame"));

        initCancelButton();
        initScrollView();

        // The frame set gets visibility 1 here and is switched to 0 in markReady, just before it
        // is moved and animated.
        frameSet.setVisibility(1);
    }

    @Override
    public void markReady() {
        enable();

        dimValue = new FloatObject(0f);

        frameSet.setVisibility(0);

        float popupHeight = frameSet.getHeight();
        float popupY = frameSet.getY();

        // The frame starts one popup height below zero and travels up to its layout y, e.g. height
        // 400 and y 100 start it at -400 and move it 500 over 0.75 seconds.
        float startPosition = popupHeight * -1f;
        float endPosition = popupY;
        frameSet.setY(startPosition);

        f.g.b.i0.orbit.BaseTween moveEffect = new BounceTween(endPosition - startPosition, 30, 0.15f).setDuration(0.75f);

        frameSet.startTween(moveEffect).setCallback(new TweenCallback() {

            @Override
            public void onEvent(int arg0, BaseTween<?> arg1) {
                // The dim and the cancel button tween start only in the move's callback, so they
                // follow the bounce instead of running with it.
                Tween.to(dimValue, 2001, DURATION_DIM).target(0.6f).start(getTweenManager());

                Timeline timeline = Timeline.createParallel();
                timeline.push(Tween.to(cancelButton, 303, 0.2f).target(1.0f));
                timeline.start(getTweenManager());
            }
        });
    }

}

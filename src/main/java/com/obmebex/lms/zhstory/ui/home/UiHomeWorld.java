/*
 * The home screen world builds up to six story icons from the release names, and also from the
 * debug names when cacheEnabled is set. It loops the leaf animation and the bg voice, and wires
 * the words button to open the word board. Product-map events, DLC-install events and closing the
 * download dialog all call onPauseClicked, which refreshes every icon. init must run before
 * markStarted, which reads entities5 and the saved book index. dispose unregisters the subscribers
 * that init registered. On TV, either markStarted or onPauseClicked creates the selection manager
 * component, whichever runs first.
 */
package com.obmebex.lms.zhstory.ui.home;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.event.object.DLCInstallEvent;
import com.obmebex.gdx.event.object.ProductMapEvent;
import com.obmebex.gdx.event.object.ProgressEvent;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.dialog.DialogGame;
import com.obmebex.lib.gdx.core.purchase.PurchaseFlow;
import com.obmebex.lib.gdx.core.ui.dialog.download.UiDialogDownloadGame;
import com.obmebex.lms.zhstory.AppConfig;
import com.obmebex.lms.zhstory.BaseZhstoryWorld;
import com.obmebex.lms.zhstory.framework.progress.BookProgressCache;
import com.obmebex.lms.zhstory.framework.info.StoryInfo;
import com.obmebex.lms.zhstory.ui.dialog.wordboard.UiDialogWordboardGame;
import com.obmebex.lms.zhstory.ui.home.entity.UiHomeEntity;

import f.g.b.event.subscriber.DualEventSubscriber;
import f.g.b.event.subscriber.StateEventSubscriber;
import app.plugin.ServiceLocator;
import app.touch.game.PointerListener;
import app.touch.game.gesture.TapDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * 世界表现层, 主要处理用户交互, 动画表现
 */
public class UiHomeWorld extends BaseZhstoryWorld implements PointerListener {

    /**
     * Upper bound on story icons; filterMarketData stops adding once iconCount reaches it.
     */
    public static final int TOTAL_ICONS = 6;

    /**
     * Number of icons made so far; init resets it, and both filterMarketData passes share it.
     */
    private int iconCount;
    public SpineAnimationEntity leafAnimation;
    /** 汉字板按钮 */
    public ButtonEntity wordsButton;

    /**
     * Icons are kept in creation order, so a list index equals the icon's buttonIndex; markStarted
     * relies on this when it picks the TV default from the saved book index.
     */
    public List<UiHomeEntity> entities5;
    private StateEventSubscriber downloadListener;
    private DualEventSubscriber dlcListener;
    private PurchaseFlow iapController;

    public static final int Z_ORDER_BUTTON = 11;
    public static final int Z_ORDER_WORD_LIST = Z_ORDER_BUTTON - 1;

    public UiHomeWorld(JadeAsset ja) {
        super(ja);
    }

    @Override
    public boolean isLocalGame() {
        return true;
    }

    /** 添加按钮 */
    private void addIcon(String name, int buttonIndex) {
        StoryInfo.getValue(name);
        // Each icon's skeleton is loaded from the game folder as yuwen_<name>.skel and placed on
        // the position anchor for its index. The UiHomeEntity constructor then removes this
        // animation from the world and draws it itself.
        SpineAnimationEntity animation = new SpineAnimationEntity(asset.loadAnimation(asset.getGameFolder() + '/' + "yuwen_" + name + ".skel"));
        animation.setPosition(findEntity("position", buttonIndex).getPosition());
        addEntity(animation);
        // iapController must already be set, so init creates it before calling createPauseButton.
        UiHomeEntity icon = new UiHomeEntity(animation, buttonIndex, iapController);
        icon.setPosition(findEntity("position", buttonIndex).getPosition());
        entities5.add(icon);
    }

    /** 筛选可用的入口并创建 */
    private void filterMarketData(List<String> names) {
        // Example: with five release names and three debug names, the first pass makes icons 0 to
        // 4, and the second pass adds only one more before the cap of six stops it.
        for (int i = 0; i < names.size() && iconCount < TOTAL_ICONS; ++i) {
            addIcon(names.get(i), iconCount);
            iconCount++;
        }
    }

    /** 创建各游戏入口 */
    private void createPauseButton() {
        entities5 = new ArrayList<>();
        filterMarketData(StoryInfo.getReleaseNames());
        if (AppConfig.cacheEnabled) {
            filterMarketData(StoryInfo.getDebugNames());
        }
    }

    /**
     * Re-reads every icon's lock and purchase state. On TV it also shows and enables the selection
     * manager, creating one if markStarted has not.
     */
    private void onPauseClicked() {
        if (entities5 != null) {
            for (int i = 0; i < entities5.size(); i++) {
                UiHomeEntity entity = entities5.get(i);
                if (entity != null) {
                    entity.refreshState();
                }
            }
        }
        if (GameSetup.launchType == LaunchType.TV) {
            TVSelectManager tvim = (TVSelectManager) getComponent(TVSelectionControl.class);
            if (tvim != null) {
                tvim.showIndicator();
                tvim.enable();
            } else {
                tvim = new TVSelectManager(this);
                putComponent(TVSelectionControl.class, tvim);
                tvim.enable();
            }

            enable();
        }
    }

    @Override
    public void reload() {
        super.reload();
        // Input is disabled first, so nothing can be tapped during the half second before the game
        // exits.
        disable();
        schedule(new Timer.Task() {

            @Override
            public void run() {
                game.exit();
            }
        }, 0.5f);
    }

    @Override
    protected void createComplaintButton() {
        super.createComplaintButton();
        complaintButton.setRegion(asset.getTextureRegion("complaint"));

        // Sets the button's x to 20.
        complaintButton.setX(20);
        complaintButton.setYAligned(getWorldHeight() - 20, 80);
    }

    @Override
    protected void createContactButton() {
        super.createContactButton();
        contactButton.setRegion(asset.getTextureRegion("contact"));
    }

    @Override
    protected void createMoreButton() {
        super.createMoreButton();
        if (moreButton != null) {
            // Puts the button 20 above the bottom edge.
            moreButton.setY(getWorldHeight() - moreButton.getHeight() - 20);
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // init sets both of these, so the checks confirm that init ran and registered the
        // subscribers.
        if (iapController != null && dlcListener != null) {
            ServiceLocator.propertyBag.unregister(downloadListener);
            ServiceLocator.propertyBag.unregister(dlcListener);
        }
    }

    @Override
    public void init() {
        super.init();
        iconCount = 0;
        // A new controller is made on each init and passed to every icon built below.
        this.iapController = new PurchaseFlow(ServiceLocator.textStore.get("zhstory"));
        // Product-map and DLC-install events each trigger a full icon refresh; progress events are
        // ignored.
        this.downloadListener = new StateEventSubscriber() {

            @Override
            public void onEvent(ProductMapEvent event) {
                onPauseClicked();
            }
        };
        this.dlcListener = new DualEventSubscriber() {

            @Override
            public void onEvent(DLCInstallEvent event) {
                onPauseClicked();
            }

            @Override
            public void onEvent(ProgressEvent event) {

            }
        };
        ServiceLocator.propertyBag.register(this.downloadListener);
        ServiceLocator.propertyBag.register(this.dlcListener);

        // 获取动画实体
        leafAnimation = (SpineAnimationEntity) this.getEntity2("leaf");
        leafAnimation.setAnimation("Interface", true);
        leafAnimation.setFrameRate(0.3f);
        leafAnimation.play();
        // 创建游戏入口
        createPauseButton();

        wordsButton = (ButtonEntity) getEntity2("words");
        wordsButton.setPressScale(0.8f, 0.2f);
        // Right alignment: a world 1280 wide and a 100-wide button give x = 1170.
        wordsButton.setZOrder(9);
        // Sets x from world width minus button width and a 10 margin.
        wordsButton.setX(getWorldWidth() - wordsButton.getWidth() - 10);
        wordsButton.addTouchListener(new TapDetector<Entity>() {

            @Override
            public void onTap(Entity entity) {
                playSharedClip("click_1");
                // 点击之后,弹出汉字板
                UiDialogWordboardGame.getInstance().show();
            }
        });

        if (AppConfig.cacheEnabled) {
            // The construction image shows only when cacheEnabled is set, the same flag that adds
            // the debug story icons.
            getEntity2("construction").setVisibility(1);
        }
        pauseButton.setVisibility(1);

        if (GameSetup.launchType == LaunchType.TV) {
            // On TV the pause button's touch components are removed, leaving navigation to the
            // selection manager.
            pauseButton.clearComponents();
        }

        // Closing the download dialog triggers the same icon refresh as the product and DLC
        // events.
        UiDialogDownloadGame.getInstance().setDismissListener(new DialogGame.DismissListener() {

            @Override
            public void onDismiss() {
                onPauseClicked();
            }
        });
    }

    @Override
    public void markStarted() {
        super.markStarted();
        playVoiceLooped("bg", null, true, 0.5f);
        enable();
        if (GameSetup.launchType == LaunchType.TV) {
            // On TV the default selection is the icon at the saved book index; that index must be
            // below entities5.size() or get throws.
            TVSelectManager tvimButton = (TVSelectManager) getComponent(TVSelectionControl.class);
            if (tvimButton != null) {
                // 设置选中项
                tvimButton.setDefaultEntity(entities5.get(BookProgressCache.getInstance().getBookIndex()));
            } else {
                tvimButton = new TVSelectManager(this);
                tvimButton.setDefaultEntity(entities5.get(BookProgressCache.getInstance().getBookIndex()));
                putComponent(TVSelectionControl.class, tvimButton);
            }
        }
    }
}

/*
 * Builds a scrollable grid of numbered circle buttons, one for each story known to StoryNavigator,
 * and opens the story whose button is tapped. init sets the starting story from the game's first
 * argument. Then createPauseButton sizes a ScrollView to the world and fills it with the
 * VerticalLayout from onPauseClicked, made of three-column TableLayout rows. Every chapter
 * container is also gathered in focusEntities. On TV launches that list, together with the back
 * button, feeds a FocusNavigator so that key navigation can move between chapters.
 */
package com.obmebex.lms.zhstory.test.ui.game;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.entity.ContainerEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.touch.handler.ScaleTweenHandler;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.widget.FrameLayout;
import com.obmebex.gdx.widget.ScrollView;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.BaseZhstoryAsset;
import com.obmebex.lms.zhstory.BaseZhstoryWorld;
import com.obmebex.lms.zhstory.framework.tv.FocusNavigator;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import app.touch.game.gesture.TapDetector;

import java.util.ArrayList;
import java.util.List;

public class TestUiGameWorld extends BaseZhstoryWorld {

    /**
     * This is the number of stories per row: the outer loop steps by it, and the inner loop fills
     * at most this many cells.
     */
    private final static int COLUMN_COUNT = 3;

    private final static int SCROLL_PADDING = 100;

    // 物品间的纵向间距
    private final static int ROW_SPACING = 25;

    private ScrollView scrollView;

    /**
     * Holds the chapter containers in creation order. init reads this list only on TV, where
     * element 0 becomes the default focus.
     */
    private List<Entity> focusEntities = new ArrayList<Entity>();

    public TestUiGameWorld(BaseZhstoryAsset asset){
        super(asset);
    }

    /**
     * 创建滚动视图
     */
    private void createPauseButton() {
        scrollView = new ScrollView(this);
        scrollView.setLayoutWidth(getWorldWidth());
        scrollView.setLayoutHeight(getWorldHeight());
        // Centres the view on the scene entity by subtracting half the view's size from the
        // scene's centre. For example, a 1200 by 800 world with the scene centred at (600, 400)
        // gives the position (0, 0).
        scrollView.setPosition(getEntity2("scene").getCenter().sub(scrollView.getLayoutWidth() / 2, scrollView.getLayoutHeight() / 2));
        // 居中
        scrollView.setLayoutGravity(17);
        scrollView.setZOrder(100);
        addEntity(scrollView);

        // onPauseClicked reads scrollView's layout size, so scrollView must be assigned and sized
        // before this call.
        scrollView.addChild(onPauseClicked());
    }

    /**
     * 创建章节列表
     */
    private VerticalLayout onPauseClicked() {
        VerticalLayout verticalLayout = new VerticalLayout();
        // The list is given exactly the scroll view's width and height.
        verticalLayout.setLayoutWidth(scrollView.getLayoutWidth());
        verticalLayout.setLayoutHeight(scrollView.getLayoutHeight());
        verticalLayout.setScene(this);

        // 每行三个章节
        for (int k = 0; k < StoryNavigator.getInstance().getStories().length; k += COLUMN_COUNT) {
            List<Entity> rowEntities = new ArrayList<Entity>();
            for (int i = 0; i < COLUMN_COUNT; i++) {
                if (k + i < StoryNavigator.getInstance().getStories().length) {
                    // 背景与文字
                    ContainerEntity containerEntity = new FrameLayout();

                    // The label is the zero-based story index, so the first chapter shows 0.
                    String chapterString = String.valueOf(k + i);
                    Entity textEntity = new TextEntity(chapterString, 50, Color.WHITE, asset.getDefaultFontConfig());
                    textEntity.setLayoutGravity(17);
                    containerEntity.addChild(textEntity);
                    SpriteEntity circleEntity = new SpriteEntity(asset.getTextureRegion("circle"));
                    // The tag carries the story index to the tap handler, which casts it back to
                    // int.
                    circleEntity.setTag(k + i);
                    circleEntity.setLayoutGravity(17);
                    containerEntity.addChild(circleEntity);
                    circleEntity.addComponent(new ScaleTweenHandler(0.8f, 0.2f));
                    // A second identical scale tween is pointed at the label through setEntity, so
                    // the circle and its text get the same tween.
                    circleEntity.addComponent(new ScaleTweenHandler(0.8f, 0.2f).setEntity(textEntity));
                    circleEntity.addComponent(new TapDetector() {
                        @Override
                        public void onTap(Entity entity) {
                            // 切换到具体的章节
                            int gameIndex = (int) entity.getTag();
                            // setIndex must come before openCurrentStory, which opens whichever
                            // story the index points at.
                            StoryNavigator.getInstance().setIndex(gameIndex);
                            StoryNavigator.getInstance().openCurrentStory();
                        }
                    });

                    rowEntities.add(containerEntity);
                    // The container, not the circle, is both the table cell and the focus target.
                    focusEntities.add(containerEntity);
                }
            }

            // The column count is the row's real size, so a short last row lays out only the cells
            // it has.
            TableLayout tableLayout = new TableLayout(rowEntities, rowEntities.size(), 80.0f, 100.0f);
            tableLayout.setLayoutGravity(3);
            tableLayout.setMarginLeft(200);
            tableLayout.setMarginTop(ROW_SPACING);

            verticalLayout.addChild(tableLayout);
        }

        return verticalLayout;
    }

    @Override
    public void init() {
        super.init();
        // 设置第一个关卡
        StoryNavigator.getInstance().setStory(game.getArguments()[0]);

        createPauseButton();

        enable();

        // 在TV版中需要手动加入
        if (GameSetup.launchType == LaunchType.TV) {
            // 返回键
            focusEntities.add(getBackButton());
            FocusNavigator focusNavigator = new FocusNavigator(this, scrollView, 1);
            focusNavigator.setFocusables(focusEntities.toArray(new Entity[0]));
            // Element 0 is the first chapter container when at least one story exists. With no
            // stories it is the back button.
            focusNavigator.setDefaultEntity(focusEntities.get(0));
            focusNavigator.setTolerance(100);

            // The navigator is registered under the TVSelectionControl type, so it is looked up by
            // that class.
            putComponent(TVSelectionControl.class, focusNavigator);
        }
    }

}

/*
 * Word board dialog world: init loads category names and their words, prepares the hidden paper
 * and cancel button, and builds a scrollable list with an icon row, a table of tappable words and
 * a divider per category. markReady pops the paper in; once it settles, the list shows, the cancel
 * button scales in and is enabled, and on TV a focus navigator is installed. hidePaper reverses
 * this and then runs the caller's action.
 */
package com.obmebex.lms.zhstory.ui.dialog.wordboard;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.gdx.widget.HorizontalLayout;
import com.obmebex.gdx.widget.ScrollView;
import com.obmebex.gdx.widget.TableLayout;
import com.obmebex.gdx.widget.VerticalLayout;
import com.obmebex.lib.gdx.core.FontConfig;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;
import com.obmebex.lms.zhstory.AppConfig;
import com.obmebex.lms.zhstory.framework.info.StoryInfo;
import com.obmebex.lms.zhstory.framework.info.WordInfo;
import com.obmebex.lms.zhstory.framework.tv.FocusNavigator;
import com.obmebex.lms.zhstory.ui.dialog.BaseDialogWorld;

import app.touch.game.gesture.TapDetector;
import app.touch.game.key.BackKeyAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UiDialogWordboardWorld extends BaseDialogWorld {

    /**
     * Z order given to the paper and the cancel button; the scroll view built in buildWordList is
     * set to 100 instead.
     */
    public static final int Z_ORDER_WORD_LIST = 10;
    public SpriteEntity paper;
    public ButtonEntity cancelButton;
    public ScrollView scrollView;
    public VerticalLayout wordLayout;
    /**
     * Index-aligned with categories: wordGroups[i] holds the words listed under categories[i].
     */
    private String[][] wordGroups;
    private String[] categories;
    /**
     * Every word entity from all categories in build order; on TV these become the focusables,
     * with the first as default.
     */
    private List<Entity> wordEntities = new ArrayList<>();

    public UiDialogWordboardWorld(DialogAsset gameAsset) {
        super(gameAsset);
    }


    /**
     * Fetches the paper and cancel entities and leaves both hidden; the paper becomes visible when
     * showPaperAnimation starts, the cancel button only in its callback.
     */
    private void queueResetGame() {
        paper = (SpriteEntity) getEntity2("paper");
        paper.setZOrder(Z_ORDER_WORD_LIST);
        paper.setVisibility(1); // hidden

        cancelButton = (ButtonEntity) getEntity2("cancel");
        cancelButton.setPressScale(.8f, 0.2f);
        cancelButton.setZOrder(Z_ORDER_WORD_LIST);
        cancelButton.setVisibility(1);
        // Tapping cancel plays the click sound and calls the dialog game's resetFlags, the same
        // path the back key takes.
        cancelButton.addComponent(new TapDetector<Entity>() {
            @Override
            public void onTap(Entity entity4) {
                playSound2("click_1");
                ((DialogGame<?, ?>) game).resetFlags();
            }
        });
    }

    /**
     * Every category must have an entry in WordInfo.wordsByGroup, because buildWordList reads the
     * length of each row.
     */
    private void loadWordData() {

        HashMap<String, String[]> cWords = WordInfo.wordsByGroup;
        // Categories come from WordInfo.wordList when caching is on, otherwise from the story
        // release names.
        if (AppConfig.cacheEnabled) {
            List<String> stringList = WordInfo.wordList;
            categories = stringList.toArray(new String[stringList.size()]);
        } else {
            categories = StoryInfo.getReleaseNames().toArray(new String[StoryInfo.getReleaseNames().size()]);
        }
        wordGroups = new String[categories.length][];
        for (int i = 0; i < categories.length; i++) {
            String group = categories[i];
            wordGroups[i] = cWords.get(group);
        }
    }

    private void buildWordList() {
        // build word list
        scrollView = new ScrollView(this);
        // The scroll view is sized 690 by 587 and placed 255 and 125 from the content offset;
        // wordLayout gets the same size after the loop.
        scrollView.setLayoutWidth(690);
        scrollView.setLayoutHeight(587);
        scrollView.setPosition(getContentOffsetX() + 255, getContentOffsetY() + 125);
        scrollView.setLayoutGravity(17);
        scrollView.setZOrder(100);
        addEntity(scrollView);

        wordLayout = new VerticalLayout();
        scrollView.addChild(wordLayout);
        for (int i = 0; i < wordGroups.length; i++) {

            // title
            HorizontalLayout layout1 = new HorizontalLayout();
            layout1.setWidth(690);
            layout1.setMarginTop(10);
            // The icon path is the game folder plus icon_, the category and .png; a category named
            // fruit ends in /icon_fruit.png.
            TextureRegion region = asset.loadTextureRegion(asset.getGameFolder() + "/icon_" + categories[i] + ".png");
            Entity entity1 = new SpriteEntity(region);
            entity1.setLayoutGravity(17);
            layout1.addChild(entity1);

            // words
            List<Entity> entityList = new ArrayList<Entity>();
            for (int j = 0; j < wordGroups[i].length; j++) {
                TextEntity entity2 = new TextEntity(wordGroups[i][j], asset.loadFont(FontConfig.sourceHanSansLightFont));
                // The key is the category name plus the word's 1-based position, so the first word
                // of fruit gets fruit1; WordClickListener uses it to find the word's audio.
                String key = categories[i] + (j + 1);
                entity2.setFontSize(72);
                entity2.setColor(Color.valueOf("a76509"));
                entity2.setMargin(10);
                entity2.addComponent(new WordClickListener(this, key, entity2));
                entityList.add(entity2);
                wordEntities.add(entity2);
            }
            Entity entity3 = new TableLayout(entityList, 4, 30, 30);
            entity3.setLayoutGravity(17);
            entity3.setMarginLeft(30);
            layout1.addChild(entity3);

            wordLayout.addChild(layout1);

            // line
            HorizontalLayout layout2 = new HorizontalLayout();
            // Divider row below each category, from the line region of the static.txt atlas, with
            // 40 of margin above and below.
            layout2.setWidth(690);
            layout2.setMarginTop(40);
            layout2.setMarginBottom(40);
            TextureRegion region2 = asset.findAtlasRegion(asset.getGameFolder() + "/static.txt", "line");
            Entity entity5 = new SpriteEntity(region2);
            entity5.setLayoutGravity(17);
            layout2.addChild(entity5);
            wordLayout.addChild(layout2);
        }
        wordLayout.setLayoutWidth(690);
        wordLayout.setLayoutHeight(587);
        wordLayout.setScene(this);

        // The list stays hidden until the paper animation's callback shows it.
        scrollView.setVisibility(1);
    }

    /**
     * The paper is shown at scale 0, then a sequence on it targets 1.15 over 0.3 and 1 over 0.15,
     * 0.45 in total, before the callback runs.
     */
    private void showPaperAnimation() {
        paper.setVisibility(0); // visible
        paper.setScale(0);
        Timeline.createSequence()
                .push(Tween.to(paper, 303, 0.3f)
                        .target(1.15f))
                .push(Tween.to(paper, 303, 0.15f)
                        .target(1))
                .start(getTweenManager())
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        scrollView.setVisibility(0);
                        // Any tween still running on the cancel button is killed before its scale
                        // is reset to 0, so no earlier tween keeps acting on it during the 0.1
                        // pop-in.
                        getTweenManager().killTarget(cancelButton);
                        cancelButton.setScale(0);
                        Tween.to(cancelButton, 303, 0.1f)
                                .target(1)
                                .start(getTweenManager());
                        cancelButton.setVisibility(0);
                        cancelButton.setEnabled(true);

                        // On TV the navigator covers every word plus the cancel button and
                        // defaults to the first word, so wordEntities must not be empty here.
                        if (GameSetup.launchType == LaunchType.TV) {
                            FocusNavigator focusNavigator = new FocusNavigator(UiDialogWordboardWorld.this, scrollView, 1);
                            focusNavigator.setFocusables(wordEntities.toArray(new Entity[0]));
                            focusNavigator.setDefaultEntity(wordEntities.get(0));
                            focusNavigator.addFocusables(new Entity[]{cancelButton});
                            focusNavigator.setTolerance(100);
                            putComponent(TVSelectionControl.class, focusNavigator);
                            focusNavigator.disable();
                            focusNavigator.setFocusLocked(false);
                        }
                    }
                });
    }

    @Override
    public void init() {
        // loadWordData must come before buildWordList, which reads categories and wordGroups.
        super.init();
        loadWordData();
        queueResetGame();
        buildWordList();

        // handle key listener
        addListener(new BackKeyAdapter() {
            @Override
            public void onBackPressed() {
                ((DialogGame<?, ?>) game).resetFlags();
            }
        });
    }

    @Override
    public void markReady() {
        // Unlike the pause world, the parent markReady runs before the entrance animation rather
        // than after it.
        super.markReady();
        showPaperAnimation();

    }

    @Override
    public void markStarted() {
        super.markStarted();
        // The TVSelectionControl component must already be registered and be a TVSelectManager for
        // this cast to succeed.
        if (GameSetup.launchType == LaunchType.TV) {
            ((TVSelectManager) getComponent(TVSelectionControl.class)).setIndicatorEnabled(false);
        }
    }

    /**
     * The cancel button and list are disabled or hidden at once, then the paper targets 1.15 over
     * 0.15 and 0 over 0.3; onHidden runs after that and must not be null.
     */
    public void hidePaper(final Runnable onHidden) {
        cancelButton.setEnabled(false);
        cancelButton.setVisibility(1);
        scrollView.setVisibility(1);
        Timeline.createSequence()
                .push(Tween.to(paper, 303, 0.15f)
                        .target(1.15f))
                .push(Tween.to(paper, 303, 0.3f)
                        .target(0f))
                .start(getTweenManager())
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        onHidden.run();
                    }
                });
    }
}

/*
 * Runs an assembly popup in which players drag the pieces of each item group onto matching display
 * spots, group by group. init reads the theme from the first game argument and loads that theme's
 * item info. It builds the slide, paper, item and display collections, plus three clothes for the
 * "nezha" theme. markReady slides the boards in, then shows papers or the first group.
 * advanceGroup steps through the groups, and after the last one the closing sequence either shows
 * the clothes or slides everything out and exits. On TV launches, each stage installs a RoundTVIM
 * so the remote can drag pieces to focused targets.
 */
package com.obmebex.lms.zhstory.nezha.popup.assemble;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeItem;
import com.obmebex.gdx.jade.JadeItemInfo;
import com.obmebex.gdx.tv.effect.TVEffect;
import com.obmebex.gdx.tv.manager.RoundTVIM;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.BasePopupWorld;
import com.obmebex.lms.zhstory.nezha.popup.assemble.entity.NezhaPopupAssembleClothEntity;
import com.obmebex.lms.zhstory.nezha.popup.assemble.entity.NezhaPopupAssembleEntity;
import com.obmebex.lms.zhstory.nezha.popup.assemble.entity.NezhaPopupAssemblePaperEntity;

import app.touch.game.PointerListener;
import app.text.StringFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NezhaPopupAssembleWorld extends BasePopupWorld implements PointerListener {

    public static final String UP = "up";
    public static final String DOWN = "down";

    private static final int DISPLAY_LINE_Z = 30;
    private static final int CLOTH_Z = 40;
    private static final int CLOTH_COUNT = 3;

    public static final int STATUS_SETTLE = 1;
    public static final int STATUS_UNSETTLE = 2;

    private static final int INDEX_FIRST = 0;
    private static final int INDEX_SECOND = 1;
    private static final int INDEX_THIRD = 2;

    /**
     * One list per item group, in the order given by item attribute 1. groupIndex picks the group
     * that is currently in play.
     */
    private List<List<NezhaPopupAssembleEntity>> itemGroups = new ArrayList<List<NezhaPopupAssembleEntity>>();
    /**
     * Set to 0 in init and raised only by advanceGroup. isLastGroup compares it against the number
     * of groups.
     */
    private int groupIndex;
    private JadeItemInfo itemInfo;
    /**
     * Maps the comma-stripped attribute 2 string to its display sprites. For example, "arm,leg" is
     * stored under "armleg" as [display_arm, display_leg].
     */
    public HashMap<String, List<SpriteEntity>> displayGroups = new HashMap<String, List<SpriteEntity>>();
    /**
     * Holds the "up" and "down" lists moved by slideEntities. The init methods fill them, and
     * onClothSettled later adds the clothes to "down".
     */
    public HashMap<String, List<Entity>> slideGroups = new HashMap<String, List<Entity>>();
    private SpriteEntity displayLine;

    /**
     * Filled only by initClothes, which init calls just for the "nezha" theme.
     */
    private NezhaPopupAssembleClothEntity[] clothes = new NezhaPopupAssembleClothEntity[CLOTH_COUNT];
    /**
     * Its length comes from item attribute 0. markReady checks that length to choose between
     * showing papers and starting the first group.
     */
    public NezhaPopupAssemblePaperEntity[] papers;
    private String themeName;

    public NezhaPopupAssembleWorld(JadeAsset asset) {
        super(asset);
    }

    private void initSelectItems() {
        // Attribute 1 holds the size of each item group, separated by ';'
        String[] groupSizes = itemInfo.Attributes[1].split(";");
        // Runs across all groups, so group 1 continues the numbering where group 0 stopped. With
        // sizes "3;2", group 0 pairs display/select 0..2 and group 1 pairs 3..4.
        int itemCursor = 0;
        for (int i = 0; i < groupSizes.length; i++) {
            int size = Integer.parseInt(groupSizes[i]);
            List<NezhaPopupAssembleEntity> list = new ArrayList<NezhaPopupAssembleEntity>();
            for (int j = 0; j < size; j++) {
                SpriteEntity dest = (SpriteEntity) findEntity("display", itemCursor);
                dest.setVisibility(1);
                dest.setTag(STATUS_UNSETTLE);
                SpriteEntity sprite = (SpriteEntity) findEntity("select", itemCursor);
                // Names each piece with a letter from its overall index: cursor 0 gives "a" and
                // cursor 3 gives "d".
                NezhaPopupAssembleEntity entity = new NezhaPopupAssembleEntity(sprite, "" + (char) ('a' + itemCursor));
                entity.setTouchPaddingAll(50.0f);
                entity.setDestinationEntity(dest);
                entity.setDragAttachment(dest.getSprite());
                entity.setZOrder(dest.getZOrder());
                entity.setVisibility(1);
                list.add(entity);
                itemCursor++;
            }
            itemGroups.add(list);
        }
        // Adds one optional "select_hint" sprite per item of the first group to the "down" slide
        // group. A missing hint is skipped, so the hint count can be lower than the group size.
        int selectIndex = 0;
        for (int i = 0; i < itemGroups.get(0).size(); i++) {
            SpriteEntity hint = (SpriteEntity) findEntity("select_hint", selectIndex);
            selectIndex++;
            if (hint != null) {
                slideGroups.get(DOWN).add(hint);
            }
        }
    }

    private void initDisplayGroups() {
        String name = itemInfo.Attributes[2];
        // Computed before the empty check. An empty attribute 2 adds no display group.
        String tag = name.replace(",", "");
        if (!name.equals("")) {
            String[] names = name.split(",");
            List<SpriteEntity> list = new ArrayList<SpriteEntity>();
            for (int i = 0; i < names.length; i++) {
                SpriteEntity sprite = (SpriteEntity) getEntity("display_" + names[i]);
                list.add(sprite);
            }
            displayGroups.put(tag, list);
        }

    }

    private void initClothes() {
        // The "line" entity is set to z 50, above the clothes at 40.
        getEntity("line").setVisibility(1);
        getEntity("line").setZOrder(50);
        // Cloth i pairs "select_nezha" i with "display_nezha" i as its drag target.
        for (int i = 0; i < clothes.length; i++) {
            SpriteEntity dest = (SpriteEntity) findEntity("display_nezha", i);
            dest.setVisibility(1);
            SpriteEntity sprite = (SpriteEntity) findEntity("select_nezha", i);
            NezhaPopupAssembleClothEntity entity = new NezhaPopupAssembleClothEntity(sprite);
            entity.setDragAttachment(dest.getSprite());
            entity.setDestinationEntity(dest);
            entity.setVisibility(1);
            entity.setZOrder(CLOTH_Z);
            if (game.getArgs()[0].equals("nezha")) {
                // The third cloth drops to z 39 so it sorts beneath the other two.
                if (i == INDEX_THIRD) {
                    entity.setZOrder(CLOTH_Z - 1);
                }
            }
            clothes[i] = entity;
        }
        addEntities(clothes);
    }

    private boolean isLastGroup() {
        // Returns true when no group follows the current one. With 2 groups, index 1 yields 1 + 1
        // >= 2, which is true.
        return groupIndex + 1 >= itemGroups.size();
    }

    private void showCurrentGroup() {
        // Pops in every piece of the current group in parallel over 0.5s. On TV it then registers
        // the pieces with a RoundTVIM according to the theme.
        List<NezhaPopupAssembleEntity> current = itemGroups.get(groupIndex);
        Timeline timeline = Timeline.createParallel();
        for (int i = 0; i < current.size(); i++) {
            Entity entity = current.get(i);
            entity.setVisibility(0);
            entity.setScale(0);
            timeline.push(Tween.to(entity, 303, 0.5f).target(1).ease(Linear.INOUT));
        }

        Timeline t = timeline.start(getController());
        t.setCallback(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {

            }
        });
        if (GameSetup.launchType == LaunchType.TV) {
            if (game.getArgs()[0].equals("palace")) {
                // The "palace" branch reads exactly the first three pieces, so the current group
                // needs at least three items or get(i) throws.
                final RoundTVIM tvim = new RoundTVIM(this);
                List<Object> entities = new ArrayList<Object>();
                List<Entity> panels = new ArrayList<Entity>();
                for (int i = 0; i < 3; i++) {
                    panels.add(current.get(i));
                    entities.add(current.get(i).getDestinationEntity());
                }
                // Shuffling the destinations randomizes the order in which the targets are added
                // to the TV control. Each target accepts any of the three panels.
                Collections.shuffle(entities);
                for (int i = 0; i < 3; i++) {
                    ((Entity) entities.get(i)).setVisibility(0);
                    ((Entity) entities.get(i)).setAlpha(0);
                    tvim.addEntry((Entity) entities.get(i), panels.toArray(new Entity[0]));
                }
                tvim.setEnterKeyAction(RoundTVIM.EnterKeyAction.DragToFocus);
                tvim.setFocusEnabled(false);
                tvim.setFocusListener(new TVEffect() {
                    @Override
                    public void apply(Entity entity, boolean isInFocus) {
                        // Builds the focus overlay lazily on first focus. It loads an image named
                        // after the entity, places it at z 100 over the entity's centre, and
                        // caches it in the "tv" param so later focus events reuse it.
                        if (!entity.hasParam("tv")) {
                            TextureRegion region = NezhaPopupAssembleWorld.this.asset.loadTextureRegion(StringFormatter.format("zhstory/nezha/tv/palace_tv/%s.png", entity.getName()));
                            Entity sprite = new SpriteEntity(region);
                            addEntity(sprite);
                            sprite.setZOrder(100);
                            sprite.setCenter(entity.getCenter());
                            entity.setParam("tv", sprite);
                        }

                    }
                });
                putComponent(TVSelectionControl.class, tvim);

            } else if (game.getArgs()[0].equals("spear")) {
                final RoundTVIM tvim = new RoundTVIM(this);
                List<Entity> entities = new ArrayList<Entity>();
                for (NezhaPopupAssembleEntity btn : current) {
                    // For "spear", the destinations stay visible but transparent so they can act
                    // as focus targets. Each one accepts any piece of the current group.
                    Entity panel = btn.getDestinationEntity();
                    panel.setVisible(true);
                    panel.setAlpha(0);
                    entities.add(btn.getDestinationEntity());
                }
                for (Entity btn : entities) {
                    tvim.addEntry(btn, current);
                }
                tvim.setEnterKeyAction(RoundTVIM.EnterKeyAction.DragToFocus);
                tvim.setFocusEnabled(false);
                tvim.setFocusListener(new TVEffect() {
                    @Override
                    public void apply(Entity entity, boolean isInFocus) {
                        if (!entity.hasParam("tv")) {
                            TextureRegion region = NezhaPopupAssembleWorld.this.asset.loadTextureRegion(StringFormatter.format("zhstory/nezha/tv/spear_tv/%s.png", entity.getName()));
                            Entity sprite = new SpriteEntity(region);
                            addEntity(sprite);
                            sprite.setZOrder(100);
                            sprite.setCenter(entity.getCenter());
                            entity.setParam("tv", sprite);
                        }

                    }
                });
                putComponent(TVSelectionControl.class, tvim);

            } else if (game.getArgs()[0].equals("nezha")) {
                final RoundTVIM tvim = new RoundTVIM(this);
                List<Entity> entities = new ArrayList<Entity>();
                for (NezhaPopupAssembleEntity btn : current) {
                    Entity panel = btn.getDestinationEntity();
                    panel.setVisible(true);
                    panel.setAlpha(0);
                    entities.add(btn.getDestinationEntity());
                }
                for (Entity btn : entities) {
                    tvim.addEntry(btn, current);
                }
                tvim.setEnterKeyAction(RoundTVIM.EnterKeyAction.DragToFocus);
                tvim.setFocusEnabled(false);
                tvim.setFocusListener(new TVEffect() {
                    @Override
                    public void apply(Entity entity, boolean isInFocus) {
                        if (!entity.hasParam("tv")) {
                            TextureRegion region = NezhaPopupAssembleWorld.this.asset.loadTextureRegion(StringFormatter.format("zhstory/nezha/tv/nezha_tv/%s.png", entity.getName()));
                            Entity sprite = new SpriteEntity(region);
                            addEntity(sprite);
                            sprite.setZOrder(100);
                            sprite.setCenter(entity.getCenter());
                            entity.setParam("tv", sprite);
                        }

                    }
                });
                putComponent(TVSelectionControl.class, tvim);
            }
        }

        // Registers a press handler on the content that prints touch coordinates. This happens on
        // every call.
        getContent().addTouchHandler(new TouchHandler<Entity>() {
            @Override
            public void onPress(Entity entity, int pointer, float touchX, float touchY) {
                super.onPress(entity, pointer, touchX, touchY);
                System.out.println("touchX: " + touchX + " touchY: " + touchY);
            }
        });

    }

    /**
     * Called by advanceGroup after the last group. It tweens the display line to 0, then either
     * shows the clothes ("nezha") or slides everything out and exits through reload.
     */
    private void showFirstGroup() {
        Tween t = Tween.to(displayLine, 400, 0.5f).target(0);
        t.start(getController()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
            	
                if (themeName.equals("nezha")) {
                    showClothes();
                } else {
                    slideEntities(false, new Runnable() {
						
						@Override
						public void run() {
							reload();
						}
					});
                }

            }
        });
    }

    private void showPapers() {
        // Pops in every paper in parallel. In this path, markReady does not start the first item
        // group.
        Timeline timeline = Timeline.createParallel();
        for (int i = 0; i < papers.length; i++) {
            papers[i].setVisibility(0);
            papers[i].setScale(0);
            timeline.push(Tween.to(papers[i], 303, 0.5f).target(1));
        }

        Timeline t = timeline.start(getController());
        t.setCallback(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {

            }
        });
    }

    /**
     * Plays the clip named by the third game argument. One parallel timeline pops in the clothes
     * and the line and tweens every piece of every group to 0.
     */
    private void showClothes() {
        playSoundClip(game.getArgs()[2]);
        Timeline timeline = Timeline.createParallel();
        for (int i = 0; i < clothes.length; i++) {
            Entity entity = clothes[i];
            entity.setVisibility(0);
            entity.setScale(0);
            timeline.push(Tween.to(entity, 303, 0.5f).target(1));
        }

        for (int i = 0; i < itemGroups.size(); i++) {
            for (int j = 0; j < itemGroups.get(i).size(); j++) {
                timeline.push(Tween.to(itemGroups.get(i).get(j), 400, 0.5f).target(0));
            }
        }

        Entity lineSprite = (SpriteEntity) getEntity("line");
        lineSprite.setVisibility(0);
        lineSprite.setScale(0);
        timeline.push(Tween.to(lineSprite, 303, 0.5f).target(1));

        timeline.start(getController());
        if (GameSetup.launchType == LaunchType.TV) {
            final RoundTVIM tvim = new RoundTVIM(this);
            List<Entity> entities = new ArrayList<Entity>();
            for (NezhaPopupAssembleClothEntity btn : clothes) {
                Entity cloth = btn.getDestinationEntity();
                // On TV, each cloth and its destination get a 4×4 collision box around their
                // centres. A centre of (100, 200) gives a box at (98, 198), so a drop counts only
                // near the centre.
                btn.setCollisionOverride(new Rectangle(btn.getCenterX() - 2, btn.getCenterY() - 2, 4, 4));
                cloth.setCollisionOverride(new Rectangle(cloth.getCenterX() - 2, cloth.getCenterY() - 2, 4, 4));
                cloth.setVisible(true);
                cloth.setAlpha(0);
                entities.add(btn.getDestinationEntity());
            }
            for (Entity btn : entities) {
                tvim.addEntry(btn, clothes);
            }
            tvim.setEnterKeyAction(RoundTVIM.EnterKeyAction.DragToFocus);
            tvim.setFocusEnabled(false);
            tvim.setFocusListener(new TVEffect() {
                @Override
                public void apply(Entity entity, boolean isInFocus) {

                    if (!entity.hasParam("tv")) {
                        TextureRegion region = NezhaPopupAssembleWorld.this.asset.loadTextureRegion(StringFormatter.format("zhstory/nezha/tv/nezha_tv/%s.png", entity.getName()));
                        Entity sprite = new SpriteEntity(region);
                        addEntity(sprite);
                        sprite.setZOrder(100);
                        sprite.setCenter(entity.getCenter());
                        entity.setParam("tv", sprite);
                    }

                }
            });
            // The TV control is installed 0.6s later, just after the 0.5s tweens end.
            runAfter(new Runnable() {
                @Override
                public void run() {
                    putComponent(TVSelectionControl.class, tvim);
                }
            }, 0.6f);
        }
    }

    private void initSlideGroups() {
        // These lists must exist before initPapers and initSelectItems run, because both add into
        // them.
        slideGroups.put(UP, new ArrayList<Entity>());
        slideGroups.put(DOWN, new ArrayList<Entity>());

        slideGroups.get(UP).add(getEntity("board_s"));
        slideGroups.get(DOWN).add(getEntity("board_d"));

        displayLine = (SpriteEntity) getEntity("display_line");
        displayLine.setVisibility(1);
        displayLine.setZOrder(DISPLAY_LINE_Z);
    }

    private void initPapers() {
        // Throws if attribute 0 is not an integer. A count of 0 leaves papers empty and skips
        // adding the "paper" board.
        int count = Integer.parseInt(itemInfo.Attributes[0]);
        papers = new NezhaPopupAssemblePaperEntity[count];
        for (int i = 0; i < count; i++) {
            // Only the first paper is created with the dead flag set.
            boolean isDead = i == 0;
            SpriteEntity paper = (SpriteEntity) findEntity("paper", i);
            NezhaPopupAssemblePaperEntity entity = new NezhaPopupAssemblePaperEntity(paper, isDead);
            entity.setVisibility(1);
            entity.setZOrder(paper.getZOrder());
            papers[i] = entity;
            slideGroups.get(UP).add(papers[i]);
        }
        if (papers.length != 0) {
            addEntities(papers);
            // The "paper" board joins the "down" slide group only when papers exist and the entity
            // is found.
            Entity board = (SpriteEntity) getEntity("paper");
            if (board != null) {
                slideGroups.get(DOWN).add(board);
            }
        }
    }

    @Override
    public void reload() {
        // Disables the world at once and exits the game 0.5s later, after the slide-out tweens
        // finish.
        disable();
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game.exit();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        super.init();
        // Clears the groups and resets the index so that a repeated init starts from the first
        // group.
        itemGroups.clear();
        groupIndex = 0;

        themeName = game.getArgs()[0];
        itemInfo = new JadeItem(game).getItem(themeName);

        // Gives each named entity a z-order equal to its position in the asset list. Later calls
        // such as initClothes can override it.
        for (int i = 0; i < asset.getAssetInfos().size(); i++) {
            String displaySpriteName = asset.getAssetInfos().get(i).Name;
            if (getEntities().containsKey(displaySpriteName)) {
                Entity entity = (Entity) getEntities().get(displaySpriteName);
                entity.setZOrder(i);
            }
        }

        // The order matters: slide groups first, because papers and select items add into them.
        initSlideGroups();
        initPapers();
        initSelectItems();
        initDisplayGroups();
        if (themeName.equals("nezha")) {
            initClothes();
        }
    }

    public boolean isGroupSettled() {
        boolean result = true;
        // Calls syncToEntity on every piece of the current group without stopping early, and
        // returns true only if all succeed. An empty group returns true.
        for (int i = 0; i < itemGroups.get(groupIndex).size(); i++) {
            if (!itemGroups.get(groupIndex).get(i).syncToEntity()) {
                result = false;
            }
        }
        return result;
    }

    public boolean isClothSettled() {
        boolean result = true;
        // Unlike isGroupSettled, this returns at the first unsettled cloth, so later clothes are
        // not synced on that call.
        for (int i = 0; i < clothes.length; i++) {
            if (clothes[i].syncToEntity()) {
                result = true;
            } else {
                return false;
            }
        }
        return result;
    }

    public void showFirstGroupAnimation() {
        // Pops in the display line over 0.5s, then shows the group at groupIndex.
        displayLine.setVisibility(0);
        displayLine.setScale(0);
        Tween t = Tween.to(displayLine, 303, 0.5f).target(1).start(getController());
        t.setCallback(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                showCurrentGroup();
            }
        });
    }

    public void advanceGroup() {
        // After the last group this runs the closing sequence. Otherwise it moves to the next
        // group and shows it.
        if (isLastGroup()) {
            showFirstGroup();
        } else {
            groupIndex++;
            showCurrentGroup();
        }
    }

    @Override
    public void markReady() {
        // Enables input and plays the clip from the second argument. The boards slide in before
        // the papers or the first group appear.
        enable();
        playSoundClip(game.getArgs()[1]);
        slideEntities(true, new Runnable() {
            @Override
            public void run() {
                if (papers.length != 0) {
                    showPapers();
                } else {
                    // Only "palace" plays the third-argument clip here. "nezha" plays it later, in
                    // showClothes.
                    if (game.getArgs()[0].equals("palace")) {
                        playSoundClip(game.getArgs()[2]);
                    }
                    showFirstGroupAnimation();
                }
            }
        });
    }

    public void onClothSettled() {
        getEntity("line").setVisibility(1);
        // The clothes join "down" so the final slide-out carries them off too.
        for (int i = 0; i < clothes.length; i++) {
            slideGroups.get(DOWN).add(clothes[i]);
        }
        slideEntities(false, new Runnable() {
			@Override
			public void run() {
				reload();
			}
		});
    }

    // Moves the "up" and "down" groups vertically by the world height, in when show is true, out otherwise
    private void slideEntities(boolean show, final Runnable complete) {
        // With height 720 and show true, an "up" entity at y = 100 is moved to -620 and tweened
        // back to 100, and a "down" entity is moved to 820 and tweened back. With show false, they
        // tween from 100 to -620 and to 820 respectively.
        final float yOffset = getWorldHeight();
        Timeline timeline = Timeline.createParallel();

        Iterator iter = slideGroups.keySet().iterator();
        float offset = 0;
        while (iter.hasNext()) {
            String key = (String) iter.next();
            List<Entity> list = slideGroups.get(key);

            switch (key) {
            case UP:
                offset = yOffset;
                break;
            case DOWN:
                offset = -1 * yOffset;
                break;
            default:
                break;
            }

            if (!show) {
                offset *= -1;
            }

            for (int i = 0; i < list.size(); i++) {
                Entity entity = list.get(i);
                if (show) {
                    entity.setY(entity.getY() - offset);
                }
                // Each target comes from the already shifted y plus the offset, so a slide-in ends
                // at the entity's original position.
                timeline.push(Tween.to(entity, 201, 0.5f).target(entity.getY() + offset));
            }
        }
        Timeline t = timeline.start(getController());
        // Runs complete once after the whole parallel timeline ends. A null complete is ignored.
        t.setCallback(new TweenCallback() {

            @Override
            public void onEvent(int type, BaseTween<?> source) {
                if (complete != null) {
                    complete.run();
                }
            }
        });

    }

}

/*
 * Builds a scene with no player task: init fetches the characters and props, flips some, and
 * queues two steps, one starting idle animations with a transition voice line and one moving the
 * story navigator on. markReady enables the world and restarts that queue; reload leaves the game.
 */
package com.obmebex.lms.zhstory.snowwhite.scene26;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.navigation.StoryNavigator;
import com.obmebex.lms.zhstory.snowwhite.voice.shared.VoiceInfoSnowwhite;

public class SnowwhiteScene26World extends BaseStoryWorld {
    /**
     * Each of these is null until setUpEntities assigns it during init.
     */
    public BaseStoryEntity cloud;
    public BaseStoryEntity tree;
    public BaseStoryEntity door;
    public BaseStoryEntity snow;
    public BaseStoryEntity dwarfBlue;
    public BaseStoryEntity dwarfOrange;
    public BaseStoryEntity dwarfPink;
    public BaseStoryEntity dwarfPurple;
    public BaseStoryEntity dwarfRed;
    public BaseStoryEntity dwarfYellow1;
    public BaseStoryEntity dwarfYellow2;
    public SpriteEntity item;

	public SnowwhiteScene26World(JadeAsset asset) {
		super(asset);
	}

    /**
     * This looks up the scene entities and prepares them; it must run before
     * addClosingSteps, which uses these fields.
     */
    private void setUpEntities() {
        cloud = (BaseStoryEntity) getEntityByName("cloud");
        tree = (BaseStoryEntity) getEntityByName("tree");
        door = (BaseStoryEntity) getEntityByName("door");
        snow = (BaseStoryEntity) getEntityByName("snow");
        // Replaces the AssetInfo position with one relative to the content offset; with an offset
        // of (40, 0) Snow White stands at (790, 450).
        snow.setPosition(this.getContentOffsetX() + 750, this.getContentOffsetY() + 450);
        // Flipping the root bone on X mirrors the whole skeleton; the blue, orange and first
        // yellow dwarf get the same flip, the other dwarfs keep their drawn direction.
        snow.getEntity().setBoneFlipX("root", true);

        dwarfBlue = (BaseStoryEntity) getEntityByName("dwarf_blue");
        dwarfBlue.getEntity().setBoneFlipX("root", true);

        dwarfOrange = (BaseStoryEntity) getEntityByName("dwarf_orange");
        dwarfOrange.getEntity().setBoneFlipX("root", true);

        dwarfPink = (BaseStoryEntity) getEntityByName("dwarf_pink");
        dwarfPurple = (BaseStoryEntity) getEntityByName("dwarf_purple");
        dwarfRed = (BaseStoryEntity) getEntityByName("dwarf_red");

        dwarfYellow1 = (BaseStoryEntity) getEntityByName("dwarf_yellow_1");
        dwarfYellow1.getEntity().setBoneFlipX("root", true);
        dwarfYellow2 = (BaseStoryEntity) getEntityByName("dwarf_yellow_2");

        this.item = (SpriteEntity) getEntityByName("item");
        this.item.setVisibility(1);
    }

    @Override
    public void reload() {
        this.disable();
        this.runLater(new Timer.Task() {
            @Override
            public void run() {
                SnowwhiteScene26World.this.game.exit();
            }
        }, 0.5f);
    }

    public void addClosingSteps() {

        // Puts the idle animations of Snow White, tree, cloud and all seven dwarfs together with
        // the transition voice in one chain step; the navigation step is queued after it with
        // runAfter.
        this.runAfter(this.createChainStep(
                new AnimationAction(snow,"","s9_g_idle3"),
                new AnimationAction(tree,"","bg2"),
                new AnimationAction(cloud,"","bg2"),

                new AnimationAction(dwarfBlue,"","s11_dwarf_idle1"),
                new AnimationAction(dwarfOrange,"","s11_dwarf_idle1"),
                new AnimationAction(dwarfPink,"","s11_dwarf_idle1"),
                new AnimationAction(dwarfPurple,"","s11_dwarf_idle1"),
                new AnimationAction(dwarfRed,"","s11_dwarf_idle1"),
                new AnimationAction(dwarfYellow1,"","s11_dwarf_idle1"),
                new AnimationAction(dwarfYellow2,"","s11_dwarf_idle1"),
                new VoiceAction(tree, VoiceInfoSnowwhite.s15_transition)));
        this.runAfter(this.createChainStep(new RunnableAction(new Runnable() {
            @Override
            public void run() {
                // Navigation comes first; nextButton, which is not declared in this class, is then
                // disabled, and the null check lets this run in a world that has no next button.
                StoryNavigator.getInstance().goNext();
                if (nextButton != null) {
                    nextButton.setEnabled(false);
                }
            }
        })));

    }

    /**
     * 初始化本场景中的实体
     */
    @Override
    public void init() {
        super.init();
        this.setUpEntities();
        this.addClosingSteps();
    }

    /**
     * Enables the world, then restarts the step queue filled by addClosingSteps.
     */
    @Override
    public void markReady() {
        this.enable();
        this.restartSteps();
    }
}

/*
 * Runs the diy popup as rounds of three choices. init builds the two board groups and the
 * per-round entities; markReady plays the two intro voices from game arguments 0 and 1, slides the
 * boards in and animates round 0. fadeOutUnsettled tweens the round's unchosen entities to 0 and
 * then calls nextRound, which either plays the next round's argument and animates that round, or
 * on the last round shows the belt, slides the boards out and exits through reload. On TV the
 * finish voice plays in between, wrapped by the story world's loopTalk and playTalk. currentRound
 * indexes roundEntities and must stay below roundCount.
 */
package com.obmebex.lms.zhstory.nezha.popup.diy;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.easing.Linear;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.BasePopupWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.nezha.popup.diy.entity.NezhaPopupDiyEntity;

import app.audio.MusicSequence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 课件的场景类。
 */

public class NezhaPopupDiyWorld extends BasePopupWorld {

    public static final String UP = "up";
    public static final String DOWN = "down";

    public static final int DEFAULT_NUM_ROUNDS = 3;
    public static final int DEFAULT_NUM_ALTERNATIVE_ENTITIES = 3;

    /**
     * Set to DEFAULT_NUM_ROUNDS in init and used both to build rounds and to detect the last one.
     */
    public int roundCount; // 轮数
    public int currentRound; // 当前轮
    /**
     * One list per round, each holding DEFAULT_NUM_ALTERNATIVE_ENTITIES entities in option order.
     */
    public List<List<NezhaPopupDiyEntity>> roundEntities = new ArrayList<>(); // 组件

    // 分组
    public HashMap<String, List<Entity>> groupEntities = new HashMap<>();

    /**
     * Made visible at the end of the game and again after each round has animated in.
     */
    public SpineAnimationEntity beltAnimation;

    public NezhaPopupDiyWorld(JadeAsset asset) {
        super(asset);
    }

    /**
     * Despite the name, it disables the world and exits the game after a 0.5 delay rather than
     * rebuilding the scene.
     */
    @Override
    public void reload() {
        disable();
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game.exit();
            }
        }, .5f);
    }

    @Override
    public void init() {
        super.init();

        playTrack("success");
        // Cleared first so that a repeated init does not append a second set of rounds behind the
        // old ones.
        roundEntities.clear();
        currentRound = 0;
        roundCount = DEFAULT_NUM_ROUNDS;

        initGroups();
        createRoundEntities();
    }

    /**
     * True when currentRound is the last index; with roundCount 3, round 2 gives 3 >= 3.
     */
    public boolean isLastRound() {
        return currentRound + 1 >= roundCount;
    }

    /**
     * Only entities whose syncToEntity is false are tweened to 0, so the chosen option stays on
     * screen while the round moves on.
     */
    public void fadeOutUnsettled() {
        List<NezhaPopupDiyEntity> items = roundEntities.get(currentRound);
        Timeline currentTimeline = Timeline.createParallel();
        for (int i = 0; i < items.size(); i++) {
            NezhaPopupDiyEntity item = items.get(i);
            if (!item.syncToEntity()) {
                currentTimeline.push(Tween.to(item, 303, 0.5f).target(0).ease(Linear.INOUT));
            }
        }
        // nextRound is called only after every fade tween in the parallel timeline has finished.
        currentTimeline.start(getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                nextRound();
            }
        });
    }

    public void nextRound() {
        // On the last round the game ends instead of advancing.
        if (isLastRound()) {
            // end
            beltAnimation.setVisibility(1);

            if (GameSetup.launchType == LaunchType.TV) {
                JadeGame currentGame = GameLauncher.getInstance().getCurrentGame();
                if (currentGame != null) {
                    JadeWorld currentWorld = currentGame.getWorld();
                    // The talk call runs only when the launcher's current world is ready and is a
                    // BaseStoryWorld.
                    if (currentWorld != null && currentWorld.isGameReady() && currentWorld instanceof BaseStoryWorld) {
                        BaseStoryWorld baseStoryWorld = ((BaseStoryWorld) currentWorld);
                        baseStoryWorld.loopTalk();
                    }
                }
                // The boards slide out only after the finish voice ends, and the talk resumes just
                // before that.
                playMusicSequenceThen(asset.getVoice("s4_g1_finish"), new Runnable() {
                    @Override
                    public void run() {
                        JadeGame currentGame = GameLauncher.getInstance().getCurrentGame();
                        if (currentGame != null) {
                            JadeWorld currentWorld = currentGame.getWorld();
                            if (currentWorld != null && currentWorld.isGameReady() && currentWorld instanceof BaseStoryWorld) {
                                ((BaseStoryWorld) currentWorld).playTalk();
                            }
                        }
                        moveBoards(false, new Runnable() {
                            @Override
                            public void run() {
                                reload();
                            }
                        });
                    }
                });
            } else {
                moveBoards(false, new Runnable() {
                    @Override
                    public void run() {
                        reload();
                    }
                });
            }
        } else {
            // The index is raised before the clip is picked, so round 1 plays argument 2 and round
            // 2 plays argument 3; with three rounds the arguments need at least four entries.
            currentRound += 1;
            playSoundClip(game.getArguments()[currentRound + 1]);
            animateRound();
        }
    }

    @Override
    public void markReady() {
        enable();

        // Arguments 0 and 1 are played back to back as one intro sequence.
        MusicSequence musicSequence = new MusicSequence(loadSharedVoice(game.getArguments()[0]), loadSharedVoice(game.getArguments()[1]));
        playMusicSequence(musicSequence);

        // Round 0 appears only after the boards have finished sliding in.
        moveBoards(true, new Runnable() {
            @Override
            public void run() {
                animateRound();
            }
        });
    }

    /**
     * UP holds board_s and DOWN holds board_d; moveBoards moves them apart by direction.
     */
    private void initGroups() {
        groupEntities.put(UP, new ArrayList<Entity>());
        groupEntities.put(DOWN, new ArrayList<Entity>());

        groupEntities.get(UP).add(getEntity("board_s"));
        groupEntities.get(DOWN).add(getEntity("board_d"));

        beltAnimation = (SpineAnimationEntity) getEntity("belt");
        beltAnimation.setAnimation("idle", false);
    }

    /**
     * Each board moves half the world height, up for UP and down for DOWN, with the sign flipped
     * when sliding out. When sliding in, each entity is first shifted away by the distance and
     * tweened back to its own Y; with height 720, an UP board at 500 jumps to 140 and tweens back
     * to 500, and sliding out tweens it from 500 to 140.
     */
    private void moveBoards(final boolean right, final Runnable onDone) {

        float distance = 0;
        float height = getWorldHeight() / 2;

        Timeline timeline = Timeline.createParallel();

        for (String key : groupEntities.keySet()) {
            List<Entity> entities = groupEntities.get(key);
            switch (key) {
                case UP:
                    distance = height;
                    break;
                case DOWN:
                    distance = -1 * height;
                    break;
            }
            if (!right) {
                distance *= -1;
            }
            for (int i = 0; i < entities.size(); i++) {
                Entity entity = entities.get(i);
                // The shift happens only on the way in, so the tween ends at the layout position.
                if (right) {
                    entity.setY(entity.getY() - distance);
                }
                // The target is read after the shift, so on the way in it equals the original Y.
                timeline.push(Tween.to(entity, 201, 0.5f)
                        .target(entity.getY() + distance));
            }
        }
        timeline.start(getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                // onDone may be null, in which case the timeline just ends.
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
    }

    /**
     * Each entity of the current round is reset to visibility 0 and scale 0, then tweened with
     * type 303 toward 1, all in parallel.
     */
    private void animateRound() {
        final List<NezhaPopupDiyEntity> entities = roundEntities.get(currentRound);
        Timeline timeline = Timeline.createParallel();
        for (int i = 0; i < entities.size(); i++) {
            final NezhaPopupDiyEntity entity = entities.get(i);
            entity.setVisibility(0);
            entity.setScale(0);
            timeline.push(Tween.to(entity, 303, 0.5f)
                    .target(1)
                    .ease(Linear.INOUT));
        }
        timeline.start(getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                // The do/while(false) lets each null check break out early; the belt is looked up
                // through the launcher's current world, not this world's field.
                do {
                    if (GameLauncher.getInstance().getCurrentGame() == null) {
                        break;
                    }
                    if (GameLauncher.getInstance().getCurrentGame().getWorld() == null) {
                        break;
                    }
                    BaseStoryEntity beltAnimation = (BaseStoryEntity) GameLauncher.getInstance().getCurrentGame().getWorld().getEntity("belt");
                    if (beltAnimation == null) {
                        break;
                    }
                    beltAnimation.setVisibility(1);
                } while (false);
            }
        });
    }

    /**
     * For round i and option j it pairs the select sprite with its display sprite; every pair must
     * exist, as both are used right away.
     */
    private void createRoundEntities() {
        for (int i = 0; i < roundCount; i++) {
            List<NezhaPopupDiyEntity> entities = new ArrayList<>();
            for (int j = 0; j < DEFAULT_NUM_ALTERNATIVE_ENTITIES; j++) {
                SpriteEntity selectEntity = (SpriteEntity) findEntity("select", i, j);
                SpriteEntity displayEntity = (SpriteEntity) findEntity("display", i, j);
                displayEntity.setVisibility(1);
                // The option index j is handed to the entity, and the display sprite becomes both
                // its tag object and its drag attachment.
                NezhaPopupDiyEntity nezhaPopupDiyEntity = new NezhaPopupDiyEntity(selectEntity, j);
                nezhaPopupDiyEntity.setVisibility(1);
                nezhaPopupDiyEntity.setTagObject(displayEntity);
                nezhaPopupDiyEntity.setDragAttachment(displayEntity.getSprite());
                entities.add(nezhaPopupDiyEntity);
            }
            roundEntities.add(entities);
        }
    }
}

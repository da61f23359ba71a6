/*
 * Builds and runs the scene where the girl brushes her teeth. init first pulls entities from the
 * asset table, hides the game props and creates the gem, then queues story steps with runAfter in
 * play order, ending with a step of tap-triggered voice lines. markReady enables the world and
 * restarts the steps. GiftIntroStep plays the spirit's gift speech while tweening the toothbrush
 * in, and DragMatchStep waits for a prop to be dropped on the girl. Each step that waits on the
 * player moves on by calling advanceStep from its own callback.
 */
package com.obmebex.lms.zhstory.fairytask.scene5;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationLoopListener;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.dialogue.StoryDialogue;
import com.obmebex.lms.zhstory.fairytask.function.GemEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.ActionCallback2;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.action.VoiceAction;
import com.obmebex.lms.zhstory.framework.entity.DragAndDropEntityContainer;
import com.obmebex.lms.zhstory.framework.drag.DragCallback;
import com.obmebex.lms.zhstory.framework.phase.GameStep;
import com.obmebex.lms.zhstory.framework.phase.InteractionPhase;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;
import com.obmebex.lms.zhstory.framework.task.EntityTaskGroup;

/**
 * 场景5：米米刷牙
 */
public class FairytaskScene5World extends BaseStoryWorld {

    // 妈妈
    public BaseStoryEntity mom;

    public BaseStoryEntity curtain;

    // 米米
    public BaseStoryEntity migirl;

    /**
     * The select entities are the draggable props; each one's tag holds its display entity, which
     * is shown in its place once the drop is accepted.
     */
    public BaseStoryEntity displayCup;
    public BaseStoryEntity selectCup;
    public BaseStoryEntity displayToothbrush;
    public BaseStoryEntity selectToothbrush;

    public BaseStoryEntity faucet;

    // 游戏中的米米
    public BaseStoryEntity gameGirl;
    // 游戏书桌
    public BaseStoryEntity gameBluedesk;

    // 牙刷精灵
    public BaseStoryEntity spirit;

    /**
     * Created in setUpEntities from the shared gem skeleton rather than taken from the asset
     * table.
     */
    public GemEntity gem;

    public FairytaskScene5World(JadeAsset data) {
        super(data);
    }

    /**
     * 初始化场景实体
     */
    private void setUpEntities() {

        // spirit must be fetched before the gem is built below, because GemEntity takes it as an
        // argument.
        curtain = (BaseStoryEntity) getEntity2("sc5_curtain");
        mom = (BaseStoryEntity) getEntity2("sc5_mom");

        migirl = (BaseStoryEntity) getEntity2("sc3_migirl");
        migirl.setScale(1.5f);
        // Position is the content offset plus (0, 550), so the girl keeps the same place within
        // the content area.
        migirl.setPosition(getContentOffsetX() + 0, getContentOffsetY() + 550);

        spirit = (BaseStoryEntity) getEntity2("spirit2");
        spirit.setScale(0.8f);
        spirit.setPosition(getContentOffsetX() + 0, getContentOffsetY() + 400);

        faucet = (BaseStoryEntity) getEntity2("sc5_faucet");
        displayCup = (BaseStoryEntity) getEntity2("sc5_display_cup");
        displayCup.setTag((Object) "display_cup");
        displayCup.setVisibility(Entity.INVISIBLE);
        displayToothbrush = (BaseStoryEntity) getEntity2("sc5_display_toothbrush");
        displayToothbrush.setVisibility(Entity.INVISIBLE);

        // Both select entities start hidden; GiftIntroStep shows the toothbrush and the first G2
        // step shows both.
        selectToothbrush = (BaseStoryEntity) getEntity2("sc5_select_toothbrush");
        selectToothbrush.setDestinationEntity(displayToothbrush);
        // acceptEntity casts this tag back to BaseStoryEntity, so it must stay an entity and not a
        // string like the display cup's own tag.
        selectToothbrush.setTag(displayToothbrush);
        selectToothbrush.setVisibility(Entity.INVISIBLE);

        selectCup = (BaseStoryEntity) getEntity2("sc5_select_cup");
        selectCup.setDestinationEntity(displayCup);
        selectCup.setTag(displayCup);
        selectCup.setVisibility(Entity.INVISIBLE);


        gameBluedesk = (BaseStoryEntity) getEntity2("sc5_game_bluedesk");
        gameBluedesk.setVisibility(Entity.INVISIBLE);
        gameGirl = (BaseStoryEntity) getEntity2("sc5_game_girl");
        gameGirl.setVisibility(Entity.INVISIBLE);

        // The gem skeleton is loaded by path directly instead of through the asset table.
        SpineAnimationEntity sa = new SpineAnimationEntity(asset2.loadAnimation("zhstory/fairytask/shared/sc1_gem.skel"));

        GemEntity gem = new GemEntity(sa, spirit,
                findEntity("offset", 1).getPosition());
        // Z order 22 places the gem in the draw order relative to the other entities.
        gem.setZOrder(22);
        gem.loopEffect2();
        addEntity(gem);
        // The field is set only after the local gem is added, so the final story step can play its
        // effect.
        this.gem = gem;
        updateUserInfo();
    }

    /**
     * init calls this after addStorySteps, so this plain step follows the last story step; it
     * holds three voice triggers each for the mom, the girl and the spirit, each bound to its
     * entity.
     */
    private void addTalkTriggers() {
        InteractionPhase step = createPlainStep();
        runAfter(step);
        step.addTrigger(new EntityTaskGroup(mom, new VoiceAction(mom, "s5_mom_1", "米米真是个好孩子")));
        step.addTrigger(new EntityTaskGroup(mom, new VoiceAction(mom, "s5_mom_2", "米米真是个好孩子")));
        step.addTrigger(new EntityTaskGroup(mom, new VoiceAction(mom, "s5_mom_3", "米米真是个好孩子")));
        step.addTrigger(new EntityTaskGroup(migirl, new VoiceAction(migirl, "g_talk_1", "s5_mimi_1", "牙好胃口就好")));
        step.addTrigger(new EntityTaskGroup(migirl, new VoiceAction(migirl, "g_talk_1", "s5_mimi_2", "牙好胃口就好")));
        step.addTrigger(new EntityTaskGroup(migirl, new VoiceAction(migirl, "g_talk_1", "s5_mimi_3", "牙好胃口就好")));
        step.addTrigger(new EntityTaskGroup(spirit, new VoiceAction(spirit, "s5_yellow_1", "我很喜欢爱干净的米米。")));
        step.addTrigger(new EntityTaskGroup(spirit, new VoiceAction(spirit, "s5_yellow_2", "我很喜欢爱干净的米米。")));
        step.addTrigger(new EntityTaskGroup(spirit, new VoiceAction(spirit, "s5_yellow_3", "我很喜欢爱干净的米米。")));

    }

    /**
     * Each runAfter appends one step and the steps play in call order; a chain step runs its
     * several actions as one step, as in the A1 opening.
     */
    private void addStorySteps() {
        // A1 米米被吓醒，去找妈妈
        runAfter(createChainStep(
                new AnimationAction(curtain, "", "curtain"),
                new AnimationAction(migirl, "s4_g_a1", "s4_g_ide1"),
                new AnimationAction(mom, "m_a1", "m_idel1"),
                new VoiceAction(curtain, "s5_a1_aside_1", "米米被梦里可怕的情形吓醒了。她马上爬起来去找妈妈。"),
                new AnimationAction(spirit, "", "spirit2_idle1")));
        runAfter(createChainStep(
                new VoiceAction(migirl, "g_talk_1", "s5_a1_mimi_1", "妈妈，我刚刚偷吃了糖果，要刷牙了才能睡觉")));
        runAfter(createChainStep(
                new VoiceAction(mom, "s5_a1_mom_1", "宝贝，今天你怎么这么乖，竟然主动要刷牙。")));
        runAfter(createChainStep(
                new VoiceAction(migirl, "g_talk_1", "s5_a1_mimi_2", "妈妈，我做了一个好可怕的梦，梦里面我因为吃了糖果不刷牙，\n引来了好多小恶魔，他们把我的牙齿都啃光了。简直太可怕了！")));
        runAfter(createChainStep(
                new VoiceAction(mom, "s5_a1_mom_2", "宝是的米米，只要你每天晚上都好好刷牙，就不用担心那些小恶魔。")));

        runAfter(createChainStep(
                new VoiceAction(spirit, "s5_a1_yellow_1", "米米真棒！我要送给你一个礼物。")));

        // G1 认识魔法牙刷
        runAfter(new PopupInstructionPhase(this, "s5_g1_aside_1"));
        // The string concatenations give "fairytask25" and "2" as the first two dialog arguments;
        // the third is null.
        runAfter(createDialogStep("popup.write", new String[]{"fairytask" + 25, "" + 2, null}));

        // This step advances itself when the spirit's speech ends.
        runAfter(new GiftIntroStep(this));

        // G2 魔法牙刷演示
        runAfter(createChainStep(
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        playSoundClip("s5_g2_aside_1");

                        displayCup.setVisibility(Entity.VISIBLE);
                        displayToothbrush.setVisibility(Entity.VISIBLE);

                        selectToothbrush.setVisibility(Entity.VISIBLE);
                        selectCup.setVisibility(Entity.VISIBLE);
                        gameBluedesk.setVisibility(Entity.VISIBLE);
                        gameGirl.setVisibility(Entity.VISIBLE);

                        selectToothbrush.getEntity().playAnimation("select_toothbrush", true);
                        selectToothbrush.getEntity().play();
                        selectCup.getEntity().playAnimation("select_cup", true);
                        selectCup.getEntity().play();

                        gameGirl.getEntity().playAnimation("g_idle1", true);
                        gameGirl.getEntity().play();
                    }
                })));

        runAfter(createChainStep(new AnimationAction(gameGirl, "g_a1", "g_idle2")));
        // Blocks until the toothbrush is dropped onto the game girl; the drop then hides it and
        // shows the display toothbrush.
        runAfter(new DragMatchStep(this, selectToothbrush, gameGirl));
        runAfter(createChainStep(
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // Played without looping, so the loop listener marks its end and hides the
                        // display toothbrush.
                        displayToothbrush.getEntity().playAnimation("display_tootnbrush", false);
                        displayToothbrush.getEntity().play();
                        displayToothbrush.getEntity().setLoopListener(new AnimationLoopListener() {
                            @Override
                            public void onLoop(AnimationEntity entity) {
                                displayToothbrush.setVisibility(Entity.INVISIBLE);
                            }
                        });

                        // Slows the girl to 0.75 for the g_a2 action that follows; the cup step
                        // sets it back to 1 before g_a3.
                        gameGirl.getEntity().setFrameRate(0.75f);
                    }
                }),
                new AnimationAction(gameGirl, "g_a2", "g_idle3")));
        runAfter(createChainStep(new VoiceAction(gameGirl, StoryDialogue.S5G2Aside2)));

        // 选择杯子
        runAfter(new DragMatchStep(this, selectCup, gameGirl));

        runAfter(createChainStep(
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        displayCup.getEntity().playAnimation("display_cup", false);
                        displayCup.getEntity().play();
                        displayCup.getEntity().setLoopListener(new AnimationLoopListener() {
                            @Override
                            public void onLoop(AnimationEntity entity) {
                                displayCup.setVisibility(Entity.INVISIBLE);
                            }
                        });

                        gameGirl.getEntity().setFrameRate(1f);
                        // g_a3 runs, its loop listener starts g_a4 and swaps in a new listener,
                        // and when g_a4 ends the girl and desk are hidden; each setLoopListener
                        // replaces the previous one.
                        gameGirl.getEntity().playAnimation("g_a3", false);
                        gameGirl.getEntity().play();
                        gameGirl.getEntity().setLoopListener(new AnimationLoopListener() {
                            @Override
                            public void onLoop(AnimationEntity entity) {
                                gameGirl.getEntity().playAnimation("g_a4", false);
                                gameGirl.getEntity().play();
                                gameGirl.getEntity().setLoopListener(new AnimationLoopListener() {
                                    @Override
                                    public void onLoop(AnimationEntity entity) {
                                        gameGirl.setVisibility(Entity.INVISIBLE);
                                        gameBluedesk.setVisibility(Entity.INVISIBLE);
                                    }
                                });

                            }
                        });
                    }
                })));
        // The empty second name gives this animation action no follow-up animation.
        runAfter(createChainStep(
                new AnimationAction(migirl, "s5_g_a1", "")));

        runAfter(createChainStep(
                new VoiceAction(migirl, "g_talk_1", "s5_g2_mimi_1", "好棒哦~~~魔力牙刷可真好用，把我的牙齿刷的好干净。谢谢你小精灵。"),
                new AnimationAction(migirl, "s5_g_a2", "g_idle1")));

        runAfter(createChainStep(
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        // The scene ends on the gem effect, using the field set in setUpEntities.
                        gem.playEffect3ThenLoop4();
                    }
                })));
    }


    @Override
    public void reload() {
        disable();
        schedule(new Timer.Task() {
            @Override
            public void run() {
                game2.restart();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        // setUpEntities must come before addStorySteps, because the actions and steps capture
        // entity fields when built; with the order swapped they would hold null.
        super.init();


        setUpEntities();

        addStorySteps();
        addTalkTriggers();
    }

    @Override
    public void markReady() {
        // Enables input and runs the queued steps again from the start.
        enable();
        restartSteps();
    }

    /**
     * Makes dragEntity movable when started and decides on each drop whether it landed on
     * targetEntity.
     */
    public class DragMatchStep extends InteractionPhase {

        public BaseStoryEntity dragEntity;

        public BaseStoryEntity targetEntity;

        public DragMatchStep(BaseStoryWorld world, BaseStoryEntity dragEntity, BaseStoryEntity targetEntity) {
            super(world);

            this.dragEntity = dragEntity;
            this.targetEntity = targetEntity;
        }

        @Override
        public void start() {
            dragEntity.setMovable(true);

            dragEntity.setDragCallback(new DragCallback() {

                @Override
                public void onDragMove(DragAndDropEntityContainer dragged, float x, float y, float newX, float newY, float pointerX, float pointerY) {
                }

                @Override
                public void onDragFinish(DragAndDropEntityContainer dragged, float x, float y, float newX, float newY, float pointerX, float pointerY) {
                    // A drop that overlaps the target is accepted and advances the story; any
                    // other drop sends the prop back over 0.5 seconds and the step keeps waiting.
                    if (targetEntity.collidesWith(dragged)) {
                        acceptEntity((BaseStoryEntity) dragged);
                    } else {
                        rejectEntity((BaseStoryEntity) dragged);
                    }
                }
            });
        }

        public void rejectEntity(BaseStoryEntity dragged) {
            dragged.revertToNormal(0.5f);
        }

        public void acceptEntity(BaseStoryEntity dragged) {
            // The dragged prop's tag is its display entity, set in setUpEntities; the prop is
            // hidden and the display entity shown in its place.
            Entity newSetEntity = (BaseStoryEntity) dragged.getTag();
            dragged.setVisibility(Entity.INVISIBLE);
            newSetEntity.setVisibility(Entity.VISIBLE);

            FairytaskScene5World.this.advanceStep();
        }

    }

    /**
     * Plays the spirit's gift speech and, at the same time, slides the toothbrush into view; the
     * step ends only when the speech completes.
     */
    public class GiftIntroStep extends GameStep {

        public GiftIntroStep(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {

            VoiceAction vaction = new VoiceAction(spirit, "s5_g1_yellow_1", "米米，这把有魔力的牙刷送给你，只要你每天用它刷牙，\n它会自动帮你把牙齿都刷的干干净净，再也不用担心有小恶魔来吃掉你的牙齿了。");

            // The action is driven by a direct update call instead of being queued in a chain
            // step, and its completion callback advances the story.
            vaction.update();
            vaction.setCallback(new ActionCallback2() {
                @Override
                public void onComplete(Action action) {
                    FairytaskScene5World.this.advanceStep();
                }
            });

            selectToothbrush.setVisibility(Entity.VISIBLE);
            // Target centre is (679, 723) past the content offset; half the entity's size is
            // subtracted so its centre lands there, e.g. a width of 100 gives x = offsetX + 629.
            Vector2 pos = new Vector2(getContentOffsetX() + 679, getContentOffsetY() + 723);
            Tween.to(selectToothbrush, 202, 0.5f)
                    .target(pos.x - selectToothbrush.getWidth() / 2, pos.y - selectToothbrush.getHeight() / 2)
                    .start(getActionManager()).setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                }
            });
        }
    }

}

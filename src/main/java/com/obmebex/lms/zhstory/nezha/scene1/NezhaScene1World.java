/*
 * Runs the scene's scripted story world. After the base init, it looks up the mom, dad, nezha and
 * egg entities, then adds custom actions to the story steps. At step "start_voice2" the egg rises
 * 300 units while fading in. At step "3" an async action waits for an event from dad's animation,
 * then plays the egg effect and brings nezha in; the step finishes only when nezha has switched to
 * idle. Reload leaves the game after a short delay, and markReady re-enables input and restarts
 * the steps.
 */
package com.obmebex.lms.zhstory.nezha.scene1;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationEventListener;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.action.ActionCallback;
import com.obmebex.lms.zhstory.framework.action.AnimationAction;
import com.obmebex.lms.zhstory.framework.action.AsyncRunnableAction;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;

import app.touch.game.PointerListener;

public class NezhaScene1World extends BaseStandardWorld implements PointerListener{
    public BaseStoryEntity momEntity;
    public BaseStoryEntity dadEntity;
    public BaseStoryEntity nezhaEntity;
    /**
     * This action is completed from inside its own nested callbacks, once nezha's entrance
     * animation ends.
     */
    private AsyncRunnableAction stepTask;
    public BaseStoryEntity eggEntity;
    public NezhaScene1World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }

    /**
     * Must run before addStepActions, because the listeners below use these fields.
     */
    private void setUpEntities(){
        momEntity = (BaseStoryEntity) getEntity2("mom");
        dadEntity = (BaseStoryEntity) getEntity2("dad");
        nezhaEntity = (BaseStoryEntity) getEntity2("nezha");
        // Nezha and the egg start with visibility 1; the step actions later switch each to 0 when
        // it appears.
        nezhaEntity.setVisibility(1);
        eggEntity = (BaseStoryEntity)getEntity2("egg");
        eggEntity.setVisibility(1);
    }

    private void addStepActions(){
      stepTask = new AsyncRunnableAction(new Runnable() {
          @Override
          public void run() {
              // The listener ignores the event name and value, so any event from dad's animation
              // starts the reveal.
              dadEntity.getAnimationEntity().setEventListener(new AnimationEventListener() {
                  @Override
                  public void onEvent(AnimationEntity entity, String event, String value) {
                      // The egg effect runs on its own, and its callback only resets the egg's
                      // visibility to 1.
                      AnimationAction nezhaShow = new AnimationAction(eggEntity,"effect_2","");
                      nezhaShow.update();
                      nezhaShow.setListener(new ActionCallback() {
                          @Override
                          public void onComplete(Action action) {
                              eggEntity.setVisibility(1);
                          }
                      });
                      nezhaEntity.setVisibility(0);
                      // Nezha starts at half scale and fully transparent; the two tweens below
                      // then run in parallel for 0.5 s on the world's tween manager.
                      nezhaEntity.setScale(0.5f);

                      nezhaEntity.setAlpha(0);
                      nezhaEntity.getAnimationEntity().setAnimation("n_a1");
                      playSoundWithListener("appear_1",null,false,1);
                      Tween.to(nezhaEntity,400,0.5f).target(1).start(getTweenManager());
                      Tween slide = Tween.to(nezhaEntity,303,0.5f).target(1).start(getTweenManager());
                      // Only the second tween has a callback. When it ends, nezha switches from
                      // n_a1 to n_idle1, and that switch completing marks stepTask complete.
                      slide.setCallback(new TweenCallback() {
                          @Override
                          public void onEvent(int i, BaseTween<?> baseTween) {
                              AnimationAction actionSwitch = new AnimationAction(nezhaEntity,"n_a1","n_idle1");
                              actionSwitch.update();
                              actionSwitch.setListener(new ActionCallback() {
                                  @Override
                                  public void onComplete(Action action) {
                                      stepTask.complete();
                                  }
                              });
                          }
                      });

                  }
              });
          }
      });
      storyBuilder.addAction("start_voice2", new RunnableAction(new Runnable() {
          @Override
          public void run() {
              eggEntity.setVisibility(0);
              Timeline timeline = Timeline.createParallel();
              // The target is read after the shift, so it equals the original Y: for example, Y
              // 500 becomes 200 and the tween targets 500 again.
              eggEntity.setY(eggEntity.getY()-300);
              eggEntity.setAlpha(0f);
              timeline.push(Tween.to(eggEntity, 201,0.5f).target(eggEntity.getY()+300));
              timeline.push(Tween.to(eggEntity,400,0.5f).target(1));
              timeline.start(getTweenManager());
          }
      }));
      storyBuilder.addAction("3", stepTask);
      addPhaseSteps();
    }

    /**
     * Input is disabled first, so no touches register during the 0.5 s before the game exits
     * instead of reloading.
     */
    @Override
    public void reload() {
        disableInput();
        runAfter(new Timer.Task() {
            @Override
            public void run() {
                game.exit();
            }
        },0.5f);
    }

    /**
     * Entities are looked up after the base setup, and step actions are added only once those
     * fields are set.
     */
    @Override
    public void init() {
        super.init();
        setUpEntities();
        addStepActions();
    }

    /**
     * Input switched off by reload is turned back on, and the step sequence starts again from the
     * beginning.
     */
    @Override
    public void markReady() {
        enableInput();
        restartSteps();
    }
}

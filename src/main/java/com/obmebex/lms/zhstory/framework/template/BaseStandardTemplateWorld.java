/*
 * A story world template that, during init, registers a demo step, an action and four interactions
 * on storyBuilder, then restarts its step sequence once the world is marked ready. init runs the
 * parent init first, then addJumpButton, then addTemplateActions, which ends by calling
 * addPhaseSteps. The step kept under "4" is a Gate1Action, which prints a marker and advances
 * straight away, so the sequence never waits on it. reload turns input off and hands
 * game2.reload() to a timer task.
 */
package com.obmebex.lms.zhstory.framework.template;

import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.zhstory.framework.BaseStandardWorld;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.action.RunnableAction;
import com.obmebex.lms.zhstory.framework.phase.GameStep;

import app.touch.game.PointerListener;

public class BaseStandardTemplateWorld extends BaseStandardWorld implements PointerListener {
    public BaseStandardTemplateWorld(JadeAsset jadeAsset) {
        super(jadeAsset);
    }


    /**
     * Registers the scripted actions and interactions, then resolves entities through
     * addPhaseSteps, which runs last in this method.
     */
    private void addTemplateActions() {
        // Gate1Action gets this world as its GameStep world and, being an inner class, also
        // advances this same instance.
        storyBuilder.putGameStep("4", new Gate1Action(this));
        // Action "1" does nothing but print a marker line to standard output.
        storyBuilder.addAction("1",
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("*******RUNNABLE********");
                    }
                }));
        // Two interactions are registered under "nezha" and two under "*nezha"; each name keeps
        // all of its interactions, in order.
        storyBuilder.addGlobalAction("nezha",
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("*******INTERACTION RUNNABLE 1********");
                    }
                }));
        storyBuilder.addGlobalAction("nezha",
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("*******INTERACTION RUNNABLE 2 ********");
                    }
                }));
        storyBuilder.addGlobalAction("*nezha",
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("*******INTERACTION RUNNABLE 3 ********");
                    }
                }));
        storyBuilder.addGlobalAction("*nezha",
                new RunnableAction(new Runnable() {
                    @Override
                    public void run() {
                        System.out.println("*******INTERACTION RUNNABLE 4 ********");
                    }
                }));
        addPhaseSteps();

    }


    @Override
    public void reload() {
        // The game reload is delayed 0.5 seconds after input is turned off.
        disable();
        runAfter(new Timer.Task() {

            @Override
            public void run() {
                game2.reload();
            }
        }, 0.5f);
    }

    @Override
    public void init() {
        super.init();
        addJumpButton();

        // Called after super.init() and addJumpButton, so storyBuilder is filled only once the
        // parent init has run.
        addTemplateActions();
    }

    @Override
    public void markReady() {
        // The world is marked ready before restartSteps, so the step sequence restarts only after
        // that.
        super.markReady();
        restartSteps();
    }

    private void addJumpButton() {
    }

    /**
     * A step that finishes inside start(): it prints a marker and calls advanceStep on the
     * enclosing world, not on the world passed to the constructor, so creating one needs a
     * BaseStandardTemplateWorld instance.
     */
    public class Gate1Action extends GameStep {

        public Gate1Action(BaseStoryWorld world) {
            super(world);
        }

        @Override
        public void start() {
            System.out.println("*******S2G1********");

            BaseStandardTemplateWorld.this.advanceStep();
        }
    }
}

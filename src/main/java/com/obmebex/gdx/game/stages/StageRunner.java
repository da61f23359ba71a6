package com.obmebex.gdx.game.stages;

import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.jade.JadeStage;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.log.ExceptionHandler;

import app.action.Action;
import app.action.ActionHelper;
import app.action.game.WorldAction;
import app.action2.SequenceAction;

import java.util.Arrays;
import java.util.List;

/**
 * Runs stages one after another and lets the current one be advanced.
 */
public class StageRunner implements StageControl {


    /**
     * Reloaded once every stage in a sequence has run.
     */
    private JadeWorld world;

    /**
     * Null until the first successful startStages call; replaced on each later one.
     */
    protected SequenceAction<?> currentHandle;

    public StageRunner(JadeWorld world) {
        this.world = world;
    }

    /**
     * Forces the current stage to finish.
     */
    public void advance() {
        // Does nothing when no stage is current or the current one has not started or has already
        // finished.
        JadeStage stage = getStage();
        if (stage != null) {
            if ((stage.isStarted())
                    && (!stage.isFinished()) ) {
                // The stage is finished before it is stopped.
                stage.finish();
                stage.stop();
            }
        }
    }

    /**
     * Returns the current stage, or null if there is none.
     */
    public <T extends JadeStage> T getStage() {
        // The sequence's current step is assumed to be a WorldAction whose world is the stage; any
        // other step type fails the cast.
        if (currentHandle == null || currentHandle.getCurrent() == null) {
            return null;
        }

        return (T) ((WorldAction) currentHandle.getCurrent()).getWorld();
    }

    /**
     * Returns the sequence that runs the stages.
     */
    public SequenceAction getCurrentHandle() {
        return currentHandle;
    }

    /**
     * Starts the given stages one after another.
     *
     * @param stages the stages to run
     * @return the sequence running the stages
     */
    public SequenceAction runStages(JadeStage... stages) {
        // The array is wrapped as a list, so an empty argument list hits the empty-stages check.
        return startStages(Arrays.asList(stages));
    }

    /**
     * Starts the given stages one after another and reloads the world when they are done.
     *
     * @param stages the stages to run
     */
    public SequenceAction startStages(List<JadeStage> stages) {

        // Null or empty input is reported and answered with a fresh, empty list that is not
        // stored, so currentHandle keeps the previous sequence.
        if (stages == null || stages.size() == 0) {
            ExceptionHandler.reportThrowableDebug(new IllegalStateException("Invalid stages"));
            return ActionHelper.newCheckableList();
        }


        // A second sequence is refused while one runs; the caller gets a detached empty list
        // instead.
        if (currentHandle != null && currentHandle.isRunning()) {
            ExceptionHandler.reportThrowableDebug(new IllegalStateException("Previous stage is still running"));
            return ActionHelper.newCheckableList();
        }

        currentHandle = ActionHelper.newCheckableList();


        for (JadeStage stage : stages) {
            // Stages run in list order.
            currentHandle.addUnitAlias(stage);
        }
        // Added after every stage, so the world reloads only when the last stage is done.
        currentHandle.thenRun(world::reload);
        currentHandle.addTo(world);

        return currentHandle;
    }



    /**
     * Advances to the next stage once the action is complete, or right away if it is null.
     *
     * @param action the action
     */
    public void runAfter(Action action) {
        // A non-null action advances the stage when it completes; it is also handed to the world's
        // action manager through addTo.
        if (action != null) {
            action.then(() -> advance());
            action.addTo(world.getActionManager());
        }
        else {
            advance();
        }
    }

    /**
     * Advances to the next stage once the condition is met.
     *
     * @param condition the condition to wait for
     */
    public void waitUntil(Condition condition) {
        // advance checks the stage state when it fires, so a stage finished by then is left alone.
        world.runWhen(condition, this::advance);
    }


    /**
     * Advances to the next stage after the given time.
     *
     * @param second delay in seconds
     */
    public void waitSeconds(float second) {
        // The delay is in seconds.
        world.runAfter(() -> advance(), second);
    }

}

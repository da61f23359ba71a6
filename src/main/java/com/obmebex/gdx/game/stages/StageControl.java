package com.obmebex.gdx.game.stages;

import com.obmebex.gdx.condition.Condition;
import com.obmebex.gdx.jade.JadeStage;

import app.action.Action;
import app.action2.ActionContainer;

import java.util.List;

/**
 * Drives a sequence of stages; the wait methods decide when the current stage is advanced.
 */
public interface StageControl {


    /**
     * Forces the current stage to finish.
     */
    public void advance();

    /**
     * Returns the current stage, or null if there is none.
     */
    public <T extends JadeStage> T getStage();

    /**
     * Returns the sequence that runs the stages.
     */
    public ActionContainer getCurrentHandle();

    /**
     * Starts the given stages one after another.
     *
     * @param stages the stages to run
     * @return the sequence running the stages
     */
    public ActionContainer runStages(JadeStage... stages);

    /**
     * Advances to the next stage once the action is complete, or right away if it is null.
     *
     * @param action the action
     */
    public void runAfter(Action action);

    /**
     * Starts the given stages one after another.
     *
     * @param stages the stages to run
     */
    ActionContainer startStages(List<JadeStage> stages);

    /**
     * Advances to the next stage once the condition is met.
     *
     * @param condition the condition to wait for
     */
    public void waitUntil(Condition condition);

    /**
     * Advances to the next stage after the given time.
     *
     * @param second delay in seconds
     */
    public void waitSeconds(float second);
}

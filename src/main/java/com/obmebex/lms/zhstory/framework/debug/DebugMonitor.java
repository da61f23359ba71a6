/*
 * Keeps a debug text panel showing the current step, lists of actions per entity and free
 * messages, and rebuilds its whole text from that state on each refresh. The constructor creates
 * the text entities with the world's asset font. It adds the panel to the overlay layer only when
 * AppConfig.debugOverride is set. setStep, addMessage and removeMessage each redraw at once. The
 * action methods and their short aliases only change the stored lists, so their changes show with
 * the next redraw.
 */
package com.obmebex.lms.zhstory.framework.debug;

import com.obmebex.gdx.text.TextEntity;
import com.obmebex.lms.zhstory.AppConfig;
import com.obmebex.lms.zhstory.framework.BaseStoryAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.phase.StoryStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 调试信息面板，显示：
 * 当前step信息包括type
 * 当前可见动画以及动画的动作
 * 附加的消息
 */
public class DebugMonitor {


    protected BaseStoryWorld world;
    protected BaseStoryAsset asset;

    private List<String> messages = new ArrayList<>();
    /**
     * Action names per entity. An entity gets an empty list on its first addAction, and duplicate
     * names are kept.
     */
    private HashMap<BaseStoryEntity, List<String>> entityActions = new HashMap<>();
    private StoryStep currentStep;
    private int stepIndex;

    public DebugMonitor(BaseStoryWorld world) {
        this.world = world;
        asset = world.getAsset();
        createTexts();

    }

    public void setStep(int stepIndex, StoryStep currentStep) {
        this.stepIndex = stepIndex;
        this.currentStep = currentStep;

        // defineType runs before the type is read by the log line and by refreshMonitor, so both
        // read type after it has run.
        currentStep.defineType();
        // the log names the scene and the step, as the panel does (printed like the world's own
        // "next" line: the app's gdx log level is off)
        System.out.println("step " + stepIndex + " of " + world.getGame().getGameName() + ": " + currentStep.type);
        refreshMonitor();
    }


    public void removeMessage(String message) {
        // List.remove drops only the first equal message, so a message added twice needs two
        // calls.
        messages.remove(message);
        refreshMonitor();
    }


    public void removeAction(BaseStoryEntity targetAnim, String action) {
        if (entityActions.containsKey(targetAnim)) {
            entityActions.get(targetAnim).remove(action);
        }
    }

    public boolean hasAction(BaseStoryEntity targetAnim, String action) {
        if (!entityActions.containsKey(targetAnim)) {
            return false;
        }
        return entityActions.get(targetAnim).contains(action);
    }

    public void addMessage(String message) {
        messages.add(message);
        refreshMonitor();
    }

    /**
     * Builds the text from scratch: the header, then one line for each entity whose
     * getVisibility() is 0, then each message in insertion order. With a step set, the step line
     * replaces the header. For example, index 3 gives "Step  3 ：" followed by the type.
     */
    private void refreshMonitor() {
        messageBuffer = "monitor message\n";
        if (currentStep != null) {
            messageBuffer = "Step  " + stepIndex + " ：" + currentStep.type + "\n";
        }
        for (BaseStoryEntity entity : entityActions.keySet()) {
            if (entity.getVisibility() == 0) {
                messageBuffer = messageBuffer + "animation : " + entity.getAnimationEntity().getName() + ",";
                for (String action : entityActions.get(entity)) {
                    messageBuffer += action + "  ";
                }
                messageBuffer += "\n";
            }

        }

        for (int i = 0; i < messages.size(); i++) {
            messageBuffer = messageBuffer + messages.get(i) + "\n";
        }
        monitorText.setText(messageBuffer);
    }

    public void addAction(BaseStoryEntity entity, String message) {
        if (!entityActions.containsKey(entity)) {
            entityActions.put(entity, new ArrayList<String>());
        }


        entityActions.get(entity).add(message);

    }

    /**
     * Empties the list but keeps the key, so hasAction then returns false while refreshMonitor
     * still prints an "animation :" line for the entity.
     */
    public void clearActions(BaseStoryEntity anim) {
        if (entityActions.containsKey(anim)) {
            entityActions.get(anim).clear();
        }
    }


    // The action list under the names the actions and scenes call it by.
    public void add(BaseStoryEntity entity, String action) {
        addAction(entity, action);
    }

    public void clear(BaseStoryEntity entity) {
        clearActions(entity);
    }

    public void remove(BaseStoryEntity entity, String action) {
        removeAction(entity, action);
    }

    public boolean contains(BaseStoryEntity entity, String action) {
        return hasAction(entity, action);
    }

    private TextEntity monitorText;
    private String messageBuffer;
    private TextEntity stepText;

    /**
     * Must run after asset is assigned in the constructor, because both texts take asset.textFont.
     * The panel sits at the world's content y offset plus 120.
     */
    private void createTexts() {
        messageBuffer = "monitor message\n";

        monitorText = new TextEntity(messageBuffer, asset.textFont);
        monitorText.setY(world.getContentOffsetY() + 120);
        if (AppConfig.debugOverride) {
            world.getOverlayLayer().addChild(monitorText);
        }
        stepText = new TextEntity(world.getGame().getGameName(), asset.textFont);
        stepText.setPosition(world.getContentOffsetX() + 1000, world.getContentOffsetY() + 50);

    }
}

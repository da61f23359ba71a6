/*
 * Ends a card's tap cycle. WordFlipListener schedules it half a second after the card is back on
 * its word face. It re-enables the world's input and, on TV launches only, moves selection focus.
 * Focus goes to the next button if it is visible, else to the card after the tapped one in
 * wordEntities, else to an unsettled card. Each of these choices also re-enables the selection
 * manager and shows its indicator.
 */
package com.obmebex.lms.zhstory.popup.start.board;

import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;

class FlipNextTask implements Runnable {

    final WordFlipListener listener;

    FlipNextTask(WordFlipListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Undoes the world.setEnabled(false) made by the tap handler in WordTouchTask, so taps are
        // accepted again.
        listener.world.setEnabled(true);
        if (GameSetup.launchType == LaunchType.TV) {
            if (listener.world.getNextButton().isVisible()) {
                ((TVSelectManager) listener.world.getManager(TVSelectionControl.class)).selectEntity(listener.world.getNextButton());
                ((TVSelectManager) listener.world.getManager(TVSelectionControl.class)).enable();
                ((TVSelectManager) listener.world.getManager(TVSelectionControl.class)).showIndicator();
            } else {
                // Index + 1 is the card after the tapped one in creation order, whatever its tag
                // says. With 4 cards and card 1 tapped, card 2 gets focus. Tapping the last card
                // falls through to the search below.
                if (listener.world.wordEntities.indexOf(listener.wordEntity) + 1 < listener.world.wordEntities.size()) {
                    ((TVSelectManager) listener.world.getManager(TVSelectionControl.class)).selectEntity(listener.world.wordEntities.get(listener.world.wordEntities.indexOf(listener.wordEntity) + 1));
                    ((TVSelectManager) listener.world.getManager(TVSelectionControl.class)).enable();
                    ((TVSelectManager) listener.world.getManager(TVSelectionControl.class)).showIndicator();
                } else {
                    // Tag slot 2 holds "unsettle" or "settle". The loop keeps overwriting
                    // nextEntity, so the unsettled card latest in the list wins.
                    BaseStoryEntity nextEntity = null;
                    for (int a = 0; a < listener.world.wordEntities.size(); a++) {
                        if (((String[]) listener.world.wordEntities.get(a).getTag())[2].equals("unsettle")) {
                            nextEntity = listener.world.wordEntities.get(a);
                        }
                    }
                    // If every card is settled and the next button is hidden, no card is selected,
                    // and the selection manager the tap disabled stays disabled.
                    if (nextEntity != null) {
                        ((TVSelectManager) listener.world.getManager(TVSelectionControl.class)).selectEntity(nextEntity);
                        ((TVSelectManager) listener.world.getManager(TVSelectionControl.class)).enable();
                        ((TVSelectManager) listener.world.getManager(TVSelectionControl.class)).showIndicator();

                    }
                }

            }
        }
    }
}

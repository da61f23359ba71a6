/*
 * A popup instruction phase built from a world, the name of the voice to play and the popup game,
 * all forwarded unchanged to PopupInstructionPhase.
 */
package com.obmebex.lms.zhstory.framework.step;

import com.obmebex.lms.zhstory.BasePopupGame;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.framework.phase.PopupInstructionPhase;

/**
 * Plays a popup's instruction voice and prepares the popup: the popup instruction phase.
 */
public class PopupStep extends PopupInstructionPhase {

    public PopupStep(BaseStoryWorld world, String voiceName, BasePopupGame<?, ?> popup) {
        super(world, voiceName, popup);
    }
}

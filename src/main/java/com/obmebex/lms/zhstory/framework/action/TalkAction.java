/*
 * A voice action for a character's line: one constructor passes an animation name along with the
 * cue, the other only the entity and the cue.
 */
package com.obmebex.lms.zhstory.framework.action;

import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.text.SoundCue;

/**
 * A character's spoken line: the voice action with an optional talk animation.
 */
public class TalkAction extends VoiceAction {

    public TalkAction(BaseStoryEntity entity, String animationName, SoundCue cue) {
        super(entity, animationName, cue);
    }

    public TalkAction(BaseStoryEntity entity, SoundCue cue) {
        super(entity, cue);
    }
}

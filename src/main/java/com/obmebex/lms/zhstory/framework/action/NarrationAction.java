/*
 * A voice action built from an entity and a sound cue only, with no animation name, both passed to
 * VoiceAction.
 */
package com.obmebex.lms.zhstory.framework.action;

import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.text.SoundCue;

/**
 * The narrator's line, shown at the entity it tells about: the voice action.
 */
public class NarrationAction extends VoiceAction {

    public NarrationAction(BaseStoryEntity entity, SoundCue cue) {
        super(entity, cue);
    }
}

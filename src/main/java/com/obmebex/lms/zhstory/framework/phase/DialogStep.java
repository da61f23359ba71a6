/*
 * A popup game phase built from a world, the popup's name and optional string arguments, all
 * passed to PopupGamePhase.
 */
package com.obmebex.lms.zhstory.framework.phase;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

/**
 * The step BaseStoryWorld.createDialogStep builds: it opens the named popup game.
 */
public class DialogStep extends PopupGamePhase {

    public DialogStep(BaseStoryWorld world, String name, String... args) {
        super(world, name, args);
    }
}

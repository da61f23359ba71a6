/*
 * Base for story steps of type "game": it fixes the type string to "game" and leaves start for
 * each concrete step to implement.
 */
package com.obmebex.lms.zhstory.framework.phase;

import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

public abstract class GameStep extends StoryStep {

	public GameStep(BaseStoryWorld world) {
		super(world);
	}

	@Override
	public void defineType () {
		type = "game";
	}

	@Override
	public abstract void start ();
}

/*
 * Base for story steps: it keeps the world and the world's asset, taken once at construction, plus
 * a type string that subclasses fill in through defineType. The constructor does not call
 * defineType, so type stays null until that method has run.
 */
package com.obmebex.lms.zhstory.framework.phase;

import com.obmebex.lms.zhstory.framework.BaseStoryAsset;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

public abstract class StoryStep {

	// 剧情步骤类型
	public String type;

	// 公共资源
	protected BaseStoryWorld world;
	protected BaseStoryAsset asset;

	public StoryStep(BaseStoryWorld world) {
		this.world = world;
		this.asset = world.getAsset();
	}

	// 定义步骤类型
	public abstract void defineType ();

	// 开始执行步骤
	public abstract void start ();

}

package com.obmebex.lms.zhstory.framework.action;

import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.text.SoundCue;

/**
 * 物体的配音动画行动
 *
 */
public class EntityAnimationAction extends VoiceAction {

	/**
	 * 构造函数
	 * @param entity 需要播放动画的物体
	 * @param soundEffect 配音
	 */
	public EntityAnimationAction(BaseStoryEntity entity, SoundCue soundEffect) {
		// Same as VoiceAction, with its third argument fixed to true.
		super(entity, soundEffect, true);
	}
}

/*
 * Plain holder linking a debug text and a note to a step, an action and an entity; it has no
 * behavior.
 */
package com.obmebex.lms.zhstory.framework.debug;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.lms.zhstory.framework.action.Action;
import com.obmebex.lms.zhstory.framework.phase.StoryStep;

public class DebugState {
    //绑定的step
    public StoryStep step;
    //绑定的动作
    public Action part;
    //绑定的实体
    public Entity entity;

    public String text;
    //其他标记
    public String note;
}

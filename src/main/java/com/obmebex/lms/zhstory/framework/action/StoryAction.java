package com.obmebex.lms.zhstory.framework.action;

/**
 * The type every story action has; scenes build their step lists as StoryAction arrays.
 */
public interface StoryAction {
}

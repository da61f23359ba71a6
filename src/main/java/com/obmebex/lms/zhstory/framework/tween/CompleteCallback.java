/*
 * No-argument callback that TweenSequence runs after all its actions finish.
 */
package com.obmebex.lms.zhstory.framework.tween;

public interface CompleteCallback {
	void run();
}

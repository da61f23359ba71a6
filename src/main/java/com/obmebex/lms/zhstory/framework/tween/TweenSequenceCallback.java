package com.obmebex.lms.zhstory.framework.tween;

/**
 * What a TweenSequence calls when it has finished (see CompleteCallback).
 */
public interface TweenSequenceCallback extends CompleteCallback {
}

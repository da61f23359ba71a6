/*
 * Holds the string tags that name each kind of action description. Subclasses of ActionInfo store
 * one of them in their inherited type field from their no-argument constructor, as TweenActionInfo
 * does with typeTween and WaitActionInfo does with typeWait.
 */
package com.obmebex.gdx.action.data;

public class ActionType {

    public static String typeGame = "game";

    public static String typeWorld = "world";

    public static String typeEntity = "entity";

    public static String typeActor = "actor";

    public static String typeAnimation = "animation";

    public static String typeMusic = "music";

    public static String typeSound = "sound";

    public static String typeVoice = "voice";

    public static String typeTransition = "transition";

    public static String typeTween = "tween";

    /**
     * Synchronous runnable tag, kept apart from typeAsyncRunnable below.
     */
    public static String typeRunnable = "runnable";

    /**
     * 异步Runnable
     */
    public static String typeAsyncRunnable = "async_runnable";

    /**
     * 等待Action
     */
    public static String typeWait = "wait";

    /**
     * 计算条件
     */
    public static String typeCondition = "condition";

    /**
     * ActionSequence
     */
    public static String typeSequence = "sequence";

    /**
     * Parallel group
     */
    public static String typeParallel = "parallel";

    /**
     * Mark
     */
    public static String typeMark = "mark";

    /**
     * Delay
     */
    public static String typeDelay = "delay";
}

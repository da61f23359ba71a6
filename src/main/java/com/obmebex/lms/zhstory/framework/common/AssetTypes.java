/*
 * String constants naming asset kinds, plus the prefix that marks prop entity names; TweenInfo
 * checks entity names against PROP_PREFIX to pick the prop lookup.
 */
package com.obmebex.lms.zhstory.framework.common;

public class AssetTypes {

    public static final String SPINE_TYPE = "SPINE";
    public static final String EFFECT_TYPE = "effect";
    public static final String HINT_TYPE = "hint";

    // 口型动画类型
    public static final String MOUTH_TYPE = "mouth";

    /**
     * 道具名称前缀
     */
    public static final String PROP_PREFIX = "prop_";
}

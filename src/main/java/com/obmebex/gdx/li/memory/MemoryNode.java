/*
 * Models how well one concept is remembered. Retention decays with the square root of elapsed
 * minutes over stability, and each review raises stability and moves the review time forward by an
 * amount scaled by easy. Retention is cached per millisecond, so repeated reads such as sorting
 * reuse one value.
 */
package com.obmebex.gdx.li.memory;

import com.obmebex.gdx.proguard.KeepMarker;

/**
 * 记忆节点，时间单位用分钟。
 */
public class MemoryNode implements KeepMarker, Comparable<MemoryNode> {

    public static final float SPACING_EFFECT_COEFFICIENT = -1.0f;
    public static final float MEMORY_DECAY_COEFFICIENT = 1.1f;
    public static final float STABILITY_INCREASE_DIMINISHING_RETURN = 0.075f;
    public static final float MAX_STABILITY_INCREASE = 10;

    public static final float DEFAULT_STABILITY = 10;

    public static final float MILLIS_IN_ONE_MINUTE = 1000 * 60;


    public String concept; // 概念
    public float stability = DEFAULT_STABILITY; // 记忆稳定性
    public long lastReviewTime; // 上次复习的时间

    // stability 和 lastReview 决定了，除了取当前时间外以下属性都是常量
    private transient boolean retentionStale = true;
    private transient float cachedRetention;
    private transient long cachedRetentionTime;

    public MemoryNode() {
    }

    public MemoryNode(String concept) {
        this.concept = concept;
    }

    public String getConcept() {
        return concept;
    }

    public float getRetention() {
        long now = System.currentTimeMillis();
        // With stability 10, a 10-minute delay gives 1.1^-1 ≈ 0.91 and 40 minutes gives 1.1^-2 ≈
        // 0.83; a never-reviewed node has lastReviewTime 0, so its delay runs from the epoch and
        // retention is near 0.
        if (retentionStale || now != cachedRetentionTime) {
            float delayMinutes = (now - this.lastReviewTime) / MILLIS_IN_ONE_MINUTE;
            float delayStability = delayMinutes / stability;
            cachedRetention = (float) Math.pow(MEMORY_DECAY_COEFFICIENT, SPACING_EFFECT_COEFFICIENT * Math.sqrt(delayStability));
            cachedRetentionTime = now;
            retentionStale = false;
        }

        return cachedRetention;
    }

    public void review(float easy) {
        float retention = getRetention();
        // 用幂模型，间隔效果的稳定性增加
        float stabilityIncrease = (float) (Math.pow(this.stability, -1.f * STABILITY_INCREASE_DIMINISHING_RETURN) * DEFAULT_STABILITY * Math.exp(-1 * retention));

        this.stability += stabilityIncrease * easy;
        // easy 1 sets the review time to now, 0.5 moves it halfway there, 0 leaves it unchanged.
        this.lastReviewTime += (long) ((double) (System.currentTimeMillis() - lastReviewTime) * easy);

        this.retentionStale = true;
    }

    /**
     * 升序。
     * 将retention低的排在前。
     */
    @Override
    public int compareTo(MemoryNode o) {
        return Float.compare(getRetention(), o.getRetention());
    }
}

/*
 * A value object for one recognized unit: its text, an optional tag, a confidence, and a start
 * time and duration. Every constructor chains into the five-argument one. A tag that is not given
 * becomes null, and timings that are not given become -1.
 */
package com.obmebex.gdx.asr;

import com.obmebex.gdx.util.StringUtils;

/**
 * 识别的词
 */
public class RecognizedWord {

    /**
     * 文本
     */
    private String text;

    /**
     * 标签, 如<SPOKEN_NOISE>
     */
    private String tag;

    /**
     * 置信度
     */
    private float confidence;

    /**
     * 开始时间
     */
    private float startTime;

    /**
     * 持续时间
     */
    private float duration;

    public RecognizedWord(String text, float confidence) {
        this(text, null, confidence);
    }

    public RecognizedWord(String text, String tag, float confidence) {
        // -1 marks a start time or duration the recognizer did not supply.
        this(text, tag, confidence, -1, -1);
    }

    public RecognizedWord(String text, float confidence, float startTime, float duration) {
        this(text, null, confidence, startTime, duration);
    }

    public RecognizedWord(String text, String tag, float confidence, float startTime, float duration) {
        this.text = text;
        this.tag = tag;
        this.confidence = confidence;
        this.startTime = startTime;
        this.duration = duration;
    }

    /**
     * @return 置信度
     */
    public float getConfidence() {
        return confidence;
    }

    /**
     * @return 词的持续时间
     */
    public float getDuration() {
        return duration;
    }

    /**
     * @return 词的开始时间
     */
    public float getStartTime() {
        return startTime;
    }

    /**
     * @return 标签
     */
    public String getTag() {
        return tag;
    }

    /**
     * @return 文本
     */
    public String getText() {
        return text;
    }

    /**
     * 判断文本是否为空, 见 {@link StringUtils#isEmpty}
     */
    public boolean isTextEmpty() {
        return StringUtils.isEmpty(text);
    }

    /**
     * 判断是否为杂音
     */
    public boolean isSpokenNoise() {
        // hasTag is checked first so equals is never called on a null tag. The comparison is exact
        // and case-sensitive.
        return this.hasTag() && this.tag.equals("<SPOKEN_NOISE>");
    }

    /**
     * 判断是否有标签
     */
    public boolean hasTag() {
        // An empty tag counts the same as having no tag.
        return !StringUtils.isEmpty(this.tag);
    }

    @Override
    public String toString() {
        return "{ text:" + text + ", tag:" + tag + ", confidence:" + confidence + ", start time:" + startTime + ", duration:" + duration + "}";
    }
}

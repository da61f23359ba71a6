/*
 * Holds a recognizer's output as one sentence plus its separate words, and scores how well a
 * target phrase matches it. Underscores in a target become spaces before any comparison.
 * getMatchScore returns only MIN_SCORE, MID_SCORE or MAX_SCORE. isExactMatch and isPartialMatch
 * are thresholds on that score. Scoring asks ServiceLocator.asrPlugin for each target word's
 * weight and aliases, so results depend on that plugin's data.
 */
package com.obmebex.gdx.asr;

import app.plugin.ServiceLocator;

import com.obmebex.gdx.util.ListUtils;
import com.obmebex.gdx.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 表示语音识别结果
 */
public class RecognitionResult {

    /**
     * 最低匹配分值
     */
    public static final float MIN_SCORE = 0.0f;

    /**
     * 中等匹配分值
     */
    public static final float MID_SCORE = 0.5f;

    /**
     * 完美匹配分值
     */
    public static final float MAX_SCORE = 1.0f;

    /**
     * 空的语音识别结果
     */
    public static final RecognitionResult EMPTY = new RecognitionResult(new RecognizedWord("", 1), new RecognizedWord[] {});

    /**
     * 语音识别句子
     */
    private RecognizedWord sentence;

    /**
     * 识别的词
     */
    private RecognizedWord[] words;


    /**
     * @param sentence 识别的句子
     * @param words 识别的词
     */
    public RecognitionResult(RecognizedWord sentence, RecognizedWord[] words) {
        this.sentence = sentence;
        this.words = words;
    }

    /**
     * 当前的识别结果是否包含指定的单词
     * 
     * @param targetWord 要匹配的目标单词
     * 
     * @return 如果包含该词返回true, 否则返回false
     */
    public boolean containsWord(String targetWord) {
        targetWord = AsrTextUtils.replaceUnderscores(targetWord);
        for (RecognizedWord word : words) {
            // This is a substring test on each word, so "ice" is found inside a recognized "nice".
            if (word.getText().contains(targetWord)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @return 识别的句子
     */
    public final RecognizedWord getSentence() {
        return sentence;
    }

    /**
     * @return 识别的词
     */
    public RecognizedWord[] getWords() { 
        return words;
    }

    /**
     * 检查当前输入是否目标词匹配
     * 
     * @param targetWord 要匹配的目标单词
     * 
     * @return 如果较好匹配中返回true, 否则返回false
     */
    public boolean isPartialMatch(String targetWord) {
        // Passes for MID_SCORE or MAX_SCORE.
        return getMatchScore(targetWord) >= MID_SCORE;
    }

    @Override
    public String toString() {
        StringBuilder word = new StringBuilder();
        word.append("{\n");
        word.append("\tsentence:" + sentence + ",\n");
        word.append("\twords:[\n");
        for (int i = 0; i < words.length; ++i) {
            word.append("\t\t" + words[i]);
            // 末尾的ele不加逗号
            if (i < words.length - 1) {
                word.append(",");
            }
            word.append("\n");
        }
        word.append("\t]\n");
        word.append("}");
        return word.toString();
    }

    /**
     * 监测匹配分数
     * 
     * @param targetWord 目标单词
     * 
     * @return 匹配的分数
     */
    public float getMatchScore(String targetWord) {
        targetWord = AsrTextUtils.replaceUnderscores(targetWord);

        // A missing or empty sentence scores lowest before the target is looked at.
        if (this.sentence == null || StringUtils.isEmpty(sentence.getText())) {
            return MIN_SCORE;
        }

        // If the whole target appears in the sentence text, the score is full at once. For
        // example, "good_morning" becomes "good morning" and is found in "good morning everyone".
        if (sentence.getText().contains(targetWord)) {
            return MAX_SCORE;
        }

        if (this.words == null || this.words.length == 0) {
            return MIN_SCORE;
        }

        // 全部精确匹配为高分
        // group1 全部匹配(含别名)且有匹配时为中等分数
        // 其余为低分
        List<String> targetWords = Arrays.asList(targetWord.split(" "));
        List<String> recognizedWords = new ArrayList<String>();

        for (int i = 0; i < this.words.length; ++i) {
            recognizedWords.add(this.words[i].getText());
        }

        int perfectGroup1 = 0;
        int validGroup1 = 0;
        int totalGroup1 = 0;
        int perfectGroup2 = 0;
        int validGroup2 = 0;
        int totalGroup2 = 0;
        for (String target : targetWords) {
            if (StringUtils.isEmpty(target)) {
                continue;
            }
            // Words whose weight is above 1 go into group 1; every other word goes into group 2.
            List<String> aliases = ServiceLocator.asrPlugin.getAliases(target);
            // group 1
            if (ServiceLocator.asrPlugin.getWeight(target) > 1) {
                // perfect match
                if (recognizedWords.contains(target)) {
                    perfectGroup1++;
                } else if (ListUtils.intersect(recognizedWords, aliases).size() > 0) {
                    validGroup1++;
                }
                totalGroup1++;
            }
            // group 2
            else {
                // perfect match
                if (recognizedWords.contains(target)) {
                    perfectGroup2++;
                } else if (ListUtils.intersect(recognizedWords, aliases).size() > 0) {
                    validGroup2++;
                }
                totalGroup2++;
            }
        }

        // Example with target "red apple", where "red" has weight 2 and "crimson" as an alias, and
        // "apple" has weight 1. Recognized ["crimson","apple"] gives perfect1=0, valid1=1,
        // total1=1, perfect2=1, total2=1. The first test fails, but every group 1 word matched and
        // the total is above zero, so the result is MID_SCORE. If no target pieces are left after
        // skipping empty ones, all counters are zero and the result is MAX_SCORE.
        if (perfectGroup1 == totalGroup1 && perfectGroup2 == totalGroup2) {
            return MAX_SCORE;
        } else if (perfectGroup1 + validGroup1 == totalGroup1 && perfectGroup1 + validGroup1 + perfectGroup2 + validGroup2 > 0) {
            return MID_SCORE;
        }

        return MIN_SCORE;
    }

    /**
     * 检查当前输入是否目标词匹配
     * 
     * @param targetWord 要匹配的目标单词
     * 
     * @return 如果完美匹配返回true, 否则返回false
     */
    public boolean isExactMatch(String targetWord) {
        return getMatchScore(targetWord) == MAX_SCORE;
    }

    /**
     * 是否是空的语音识别结果
     * 
     * @return 如果是空的结果返回true, 否则返回false.
     */
    public boolean isBlank() {
        // A sentence that has only a tag, such as a noise tag with empty text, does not count as
        // blank.
        return StringUtils.isEmpty(sentence.getText()) && StringUtils.isEmpty(sentence.getTag());
    }
}

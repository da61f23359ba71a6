/*
 * Keeps the latest MAX_PRACTICES practice results and rates recall as the share of correct
 * answers, each weighted by how recent it is under exponential decay.
 */
package com.obmebex.gdx.li.skill;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能历史类。记录最后K次练习。
 * 使用指数衰减模型
 */
public class SkillHistory {

    static final int MAX_PRACTICES = 20;
    /**
     * 回忆衰减常数（毫秒）
     */
    static final float DECAY_CONSTANT = 1.296E08F;
    public List<SkillPractice> practices = new ArrayList<SkillPractice>();

    /**
     * 添加最新状态，最新状态放在List最后。
     * @param practice
     */
    public void addPractice(SkillPractice practice){
        practices.add(practice);
        // The oldest entry, at the front, is dropped once the list passes 20.
        if (practices.size() > MAX_PRACTICES) {
            practices.remove(0);
        }
    }

    public float computeRecall() {
        float sum = 0, recall = 0;
        float[] weights = new float[practices.size()];
        // Ages are measured from the newest practice; normalization cancels the common factor.
        double latest = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < practices.size(); i++) {
            latest = Math.max(latest, practices.get(i).time);
        }
        for (int i = 0; i < practices.size(); i++) {
            SkillPractice practice = practices.get(i);
            // Ages count back from the newest practice; one 1.296E08 ms older weighs e^-1 ≈ 0.37
            // of the newest before normalization makes the weights sum to 1.
            weights[i] = (float)Math.exp(-1 * (latest - practice.time) / DECAY_CONSTANT);
            sum += weights[i];
        }
        for (int i = 0; i < weights.length; i++) {
            weights[i] = weights[i] / sum;
        }
        for (int i = 0; i < practices.size(); i++) {
            if (practices.get(i).isCorrect) {
                recall += weights[i];
            }
        }

        // With no practices every loop is skipped and recall is 0.
        return recall;
    }
}

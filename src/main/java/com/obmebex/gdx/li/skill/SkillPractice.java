package com.obmebex.gdx.li.skill;

import com.obmebex.gdx.proguard.KeepMarker;

public class SkillPractice implements KeepMarker {
    /**
     * The practice time, compared with the newest practice time in recall.
     */
    public long time;
    public boolean isCorrect;

    public SkillPractice(long time, boolean isCorrect){
        this.time = time;
        this.isCorrect = isCorrect;
    }
}

package com.obmebex.lms.zhstory.framework;

import com.obmebex.lms.zhstory.BaseZhstoryAsset;
import com.obmebex.lms.zhstory.BaseZhstoryGame;
import com.obmebex.lms.zhstory.BaseZhstoryWorld;

public abstract class BaseStoryGame<U extends BaseZhstoryWorld, V extends BaseZhstoryAsset> extends BaseZhstoryGame<U, V> {

    /**
     * Priority 1 is set for every story game at construction.
     */
    public BaseStoryGame() {
        setPriority(1);
    }

}

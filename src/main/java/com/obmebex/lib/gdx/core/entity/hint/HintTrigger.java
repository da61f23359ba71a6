package com.obmebex.lib.gdx.core.entity.hint;

/**
 * Contract for deciding when a hint may be shown, based on game logic.
 */
public interface HintTrigger {

    /**
     * @return 是否已经准备好，基于游戏逻辑
     */
    boolean isReady();

    /**
     * 重启触发器
     */
    void reset();

}

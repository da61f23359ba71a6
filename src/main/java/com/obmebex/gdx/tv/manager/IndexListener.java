package com.obmebex.gdx.tv.manager;

/**
 * 索引监听器
 */
public interface IndexListener {

    /**
     * @param index 目标项索引
     */
    void onSelect(int index);

    /**
     * @param index 目标项索引
     */
    void onDeselect(int index);

    /**
     * @param index 目标项索引
     */
    void onFocus(int index);

}

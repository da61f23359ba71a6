/*
 * Key and value of the entity parameter that marks an entity for TVIM event handling.
 */
package com.obmebex.lms.zhstory.framework.tv;

public class TvimStatus {
    /**
     * 实体参数名
     */
    public final static String STATUS_KEY = "tvim_status";
    /**
     * 标记为当前实体需要处理TVIM事件
     */
    public final static Integer STATUS_ACTIVE = 1;
}

package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

/**
 * 兑换码信息
 */
public class CdkeyInfo implements KeepMarker {
    /**
     * cdkey id
     */
    public String cdkey;
    /**
     * 拥有者id
     */
    public int ownerId;
    /**
     * 消费者id
     */
    public int consumerId;
    /**
     * 产品id
     */
    public String productId;
    /**
     * 活动ID
     */
    public String promotionId;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 消费时间
     */
    public String consumeTime;
}

/*
 * Carries an order as seven string fields plus a transient cachedValue, built empty or through a
 * constructor that sets all eight at once, cachedValue included.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

public class DangbeitvOrder implements KeepMarker {
    private String pid;
    private String pName;
    private String pPrice;
    private String pDesc;
    private String pChannel;
    private String order;
    private String extra;
    /**
     * Transient, so serialization that honours the modifier skips it and a round-tripped copy
     * holds null here.
     */
    private transient String cachedValue;

    public DangbeitvOrder() {

    }

    public String getExtra() {
        return extra;
    }

    public String getOrder() {
        return order;
    }

    public String getCachedValue() {
        return cachedValue;
    }

    public String getPid() {
        return pid;
    }

    /**
     * Under JavaBeans naming, getPChannel, getPDesc, getPName and getPPrice expose properties
     * named PChannel, PDesc, PName and PPrice, while field-based mapping sees pChannel, pDesc,
     * pName and pPrice.
     */
    public String getPChannel() {
        return pChannel;
    }

    public String getPDesc() {
        return pDesc;
    }

    public String getPName() {
        return pName;
    }


    public void setPPrice(String pPrice) {
        this.pPrice = pPrice;
    }

    public String getPPrice() {
        return pPrice;
    }

    /**
     * Eight String parameters assigned by position in field order, so a swapped pair compiles
     * silently.
     */
    public DangbeitvOrder(String pid, String pName, String pPrice, String pDesc, String pChannel, String order,
                          String extra, String cachedValue) {
        this.pid = pid;
        this.pName = pName;
        this.pPrice = pPrice;
        this.pDesc = pDesc;
        this.pChannel = pChannel;
        this.order = order;
        this.extra = extra;
        this.cachedValue = cachedValue;

    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setCachedValue(String cachedValue) {
        this.cachedValue = cachedValue;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPChannel(String pChannel) {
        this.pChannel = pChannel;
    }

    public void setPDesc(String pDesc) {
        this.pDesc = pDesc;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }

}

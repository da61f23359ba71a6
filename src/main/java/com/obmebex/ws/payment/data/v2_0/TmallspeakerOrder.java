/*
 * Wraps an order as a single data string plus a transient cachedValue; the one-argument
 * constructor sets only data, leaving cachedValue null until setCachedValue runs.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

public class TmallspeakerOrder implements KeepMarker {

    private String data;
    private transient String cachedValue;

    public TmallspeakerOrder() {

    }

    public String getData() {
        return data;
    }

    public String getCachedValue() {
        return cachedValue;
    }

    public TmallspeakerOrder(String data) {
        this.data = data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setCachedValue(String cachedValue) {
        this.cachedValue = cachedValue;
    }


}

/*
 * Holds a percentile string with accessors; it implements KeepMarker.
 */
package com.obmebex.lib.gdx.core.ranking;

import com.obmebex.gdx.proguard.KeepMarker;

public class TestResult implements KeepMarker {

    private String percentile;

    public String getPercentile() {
        return percentile;
    }

    public void setPercentile(String percentile) {
        this.percentile = percentile;
    }
}

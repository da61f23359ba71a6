/*
 * Holds one letter string for the session, which starts as "0" until it is set.
 */
package com.obmebex.lms.zhstory.data;

import com.obmebex.gdx.proguard.KeepMarker;

public class SessionData implements KeepMarker {

    public static final String ID = "data.session";

    private String mLetter = "0";

    public SessionData() {
    }

    public String getLetter() {
        return mLetter;
    }

    public void setLetter(String letter) {
        mLetter = letter;
    }
}

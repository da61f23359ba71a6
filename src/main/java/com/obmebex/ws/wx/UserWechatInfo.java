package com.obmebex.ws.wx;

import com.obmebex.gdx.proguard.KeepMarker;

/**
 * A WeChat user's details, which this build does not use.
 */
public class UserWechatInfo implements KeepMarker {
}

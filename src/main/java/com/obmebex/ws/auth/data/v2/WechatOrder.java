package com.obmebex.ws.auth.data.v2;

import com.obmebex.gdx.proguard.KeepMarker;

/**
 * Order parameters for the WeChat flow, which this build does not use.
 */
public class WechatOrder implements KeepMarker {
}

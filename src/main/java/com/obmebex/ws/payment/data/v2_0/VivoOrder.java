package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.proguard.KeepMarker;

/**
 * Order parameters for the Vivo flow, which this build does not use.
 */
public class VivoOrder implements KeepMarker {
}

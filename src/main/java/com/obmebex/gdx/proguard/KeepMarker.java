package com.obmebex.gdx.proguard;

/**
 * A signature does nothing but informing the developer that class implementing it will be kept
 * during the process of building the app.
 */

public interface KeepMarker {

}

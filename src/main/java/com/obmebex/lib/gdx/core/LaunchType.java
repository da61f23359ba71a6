/*
 * Enumerates launch kinds; GameSetup.launchType holds the current one, Desktop by default.
 */
package com.obmebex.lib.gdx.core;

public enum  LaunchType {

    Desktop,

    App,

    TV,

    Speaker,

    Module,

    Tablet,

    Web,

    Editor
}

/*
 * Builds launch descriptions through constructor overloads that each delegate to a fuller one and
 * end in the JadeLaunchConfig constructor. Missing parts are filled in along the way: an empty
 * argument array, null properties and a start time from Rand.nextInt(Integer.MAX_VALUE); most
 * overloads without a package take the current module's package.
 */
package com.obmebex.gdx.jade;

import com.obmebex.gdx.util.Rand;

import app.plugin.ServiceLocator;

import java.util.HashMap;

/**
 * 游戏信息
 */
public class JadeGameInfo extends JadeLaunchConfig {

    public JadeGameInfo(String gamePackage, String gameName, String[] arguments,
            HashMap<String, String> properties, long startTime) {
        super(gamePackage, gameName, arguments, properties, startTime);
    }

    public JadeGameInfo(String gamePackage, String gameName, String[] arguments, long startTime) {
        this(gamePackage, gameName, arguments, null, startTime);
    }

    public JadeGameInfo(String gamePackage, String gameName, String[] arguments, HashMap<String, String> properties) {
        // Without an explicit start time, the value comes from Rand.nextInt(Integer.MAX_VALUE)
        // rather than a clock.
        this(gamePackage, gameName, arguments, properties, Rand.nextInt(Integer.MAX_VALUE));
    }

    public JadeGameInfo(String gamePackage, String gameName, String[] arguments) {
        this(gamePackage, gameName, arguments, Rand.nextInt(Integer.MAX_VALUE));
    }

    public JadeGameInfo(String gameName, String[] arguments, HashMap<String, String> properties) {
        // These overloads read the package of the module that is current at construction time, so
        // ServiceLocator.moduleManager has to be set up by then.
        this(ServiceLocator.moduleManager.getCurrentModule().getPackage(), gameName, arguments, properties);
    }

    public JadeGameInfo(String gameName, String[] arguments) {
        this(ServiceLocator.moduleManager.getCurrentModule().getPackage(), gameName, arguments);
    }

    public JadeGameInfo(String gameName) {
        this(ServiceLocator.moduleManager.getCurrentModule().getPackage(), gameName, new String[] {});
    }

    /**
     * Copies package, name and arguments from a live game; its properties and start time are not
     * carried over.
     */
    public JadeGameInfo(JadeGame game) {
        this(game.getGamePackage(), game.getGameName(), game.getArguments());
    }

    public JadeGameInfo() {
        // Unlike the other overloads without a package, this one passes a null package and a null
        // name.
        this(null, null, new String[] {});
    }
}

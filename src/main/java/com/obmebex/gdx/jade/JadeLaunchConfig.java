/*
 * Describes which game to launch: module, game type, positional arguments, optional key-value
 * parameters and a random seed. Every constructor funnels into the five-argument one. When they
 * are not given, the module comes from the current module manager and the seed from Rand; a config
 * can also be taken from a running game's package, name and arguments.
 */
package com.obmebex.gdx.jade;

import app.plugin.ServiceLocator;
import com.obmebex.gdx.proguard.KeepMarker;
import com.obmebex.gdx.util.Rand;
import com.obmebex.gdx.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;

public class JadeLaunchConfig implements KeepMarker {

    // 模块名
    public String module;

    // 游戏名
    public String type;

    // 不定长度参数
    public String[] arguments;

    // 键值对的参数，可选
    public HashMap<String, String> parameters;

    public long seed;

    public JadeLaunchConfig(String module, String type, String[] arguments, HashMap<String, String> parameters, long seed) {
        super();
        this.module = module;
        this.type = type;
        // Arguments and parameters are copied, so later changes to the caller's array or map do
        // not reach the config; null stays null.
        this.arguments = arguments != null? Arrays.copyOf(arguments, arguments.length) : null;
        this.parameters = parameters != null? new HashMap<String, String>(parameters) : null;
        this.seed = seed;
    }

    public JadeLaunchConfig(String module, String type, String[] arguments, long seed) {
        this(module, type, arguments, null, seed);
    }

    public JadeLaunchConfig(String module, String type, String[] arguments, HashMap<String, String> parameters) {
        // Without a seed, each construction makes a fresh Rand draw, so configs built from the
        // same values still get separate seeds.
        this(module, type, arguments, parameters, Rand.nextInt(Integer.MAX_VALUE));
    }

    public JadeLaunchConfig(String module, String type, String[] arguments) {
        this(module, type, arguments, Rand.nextInt(Integer.MAX_VALUE));
    }

    // 默认模块
    public JadeLaunchConfig(String type, String[] arguments, HashMap<String, String> parameters) {
        this(ServiceLocator.moduleManager.getModule().getName(), type, arguments, parameters);
    }

    // 默认模块，不定长度参数
    public JadeLaunchConfig(String type, String[] arguments) {
        this(ServiceLocator.moduleManager.getModule().getName(), type, arguments);
    }

    // 默认模块，默认不定长度参数
    public JadeLaunchConfig(String type) {
        this(ServiceLocator.moduleManager.getModule().getName(), type, new String[0]);
    }

    public JadeLaunchConfig(JadeGame game) {
        this(game.getGamePackage(), game.getGameName(), game.getArguments());
    }

    public JadeLaunchConfig() {
        this(null, null, new String[0]);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // For module m, type t and arguments [a,b] this builds {module:m, type:t,
        // arguments:[a,b]}; the parameters part appears only when the map is not null, and the
        // seed is never printed.
        sb.append("module:" + module);
        sb.append(", type:" + type);
        sb.append(", arguments:[" + StringUtils.join(arguments, ",") + "]");
        if (parameters != null) {
            sb.append(", parameters:" + parameters);
        }
        sb.append("}");
        return sb.toString();
    }

}

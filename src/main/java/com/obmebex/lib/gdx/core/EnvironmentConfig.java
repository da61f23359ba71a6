/*
 * Switches every service host, the upload bucket, three display flags and the GameConfig
 * environment between debug, staging and a catch-all set, all held in mutable statics.
 * setEnvironment must run before any code reads these fields, since they stay null until then, and
 * it can be called again to switch.
 */
package com.obmebex.lib.gdx.core;

import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;

public class EnvironmentConfig {

    public static String ossUrl;
    public static String ossSiteUrl;
    public static String apiUrl;
    public static String biUrl;
    public static String apiGatewayUrl;
    public static String logUrl;
    public static String ugcBucket;
    public static String environment;

    public static void setEnvironment (String environment) {
        EnvironmentConfig.environment = environment;

        // Each flag is true for exactly one name: fullscreen for debug, landscape for staging,
        // antialias for release; any other name leaves all three false. A null name throws
        // NullPointerException here.
        DisplayConfig.fullscreen = environment.equals("debug");
        DisplayConfig.landscape = environment.equals("staging");
        DisplayConfig.antialias = environment.equals("release");

        if (environment.equals("debug")) {
            ossUrl = "https://storage-dev.studyhub.example";
            ossSiteUrl = "http://oss.dev.studyhub.example";
            apiUrl = "https://api.dev.studyhub.example";
            biUrl = "https://bi.dev.studyhub.example";
            apiGatewayUrl = "https://api.dev.studyhub.example";
            logUrl = "https://log.dev.studyhub.example";
            ugcBucket = "studyhub-ugc";

            GameConfig.setEnvironment(GameConfig.devEnvironment);
        } else if (environment.equals("staging")) {
            ossUrl = "https://storage-staging.studyhub.example";
            ossSiteUrl = "http://oss.staging.studyhub.example";
            apiUrl = "https://api.staging.studyhub.example";
            biUrl = "https://bi.studyhub.example";
            apiGatewayUrl = "https://api.staging.studyhub.example";
            logUrl = "https://log.studyhub.example";
            ugcBucket = "studyhub-ugc-prod";

            GameConfig.setEnvironment(GameConfig.devEnvironment);
        } else {
            ossUrl = "https://storage.studyhub.example";
            ossSiteUrl = "http://oss.studyhub.example";
            apiUrl = "https://api.studyhub.example";
            biUrl = "https://bi.studyhub.example";
            apiGatewayUrl = "https://api.studyhub.example";
            logUrl = "https://log.studyhub.example";
            ugcBucket = "studyhub-ugc-prod";

            GameConfig.setEnvironment(GameConfig.prodEnvironment);
        }

        // A server of one's own (a test server, or the local stand-in) takes the place of every
        // host when the SERVER_PROPERTY system property names it, e.g. http://127.0.0.1:8080.
        String server = System.getProperty(SERVER_PROPERTY);
        // Runs after the branches so the override wins over them; ugcBucket keeps the value its
        // branch set, and an empty property counts as unset.
        if (server != null && !server.isEmpty()) {
            ossUrl = ossSiteUrl = apiUrl = biUrl = apiGatewayUrl = logUrl = server;
        }
    }

    /**
     * Names the one address that serves every host of the environment instead.
     */
    public static final String SERVER_PROPERTY = "environment.server";

}

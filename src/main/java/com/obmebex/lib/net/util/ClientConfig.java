/*
 * Holds a static host list that stays an empty array until setHosts replaces it with the given
 * one.
 */
package com.obmebex.lib.net.util;

public class ClientConfig {
    private static String[] hosts = {};

    public static void setHosts(String... hosts) {
        ClientConfig.hosts = hosts;
    }
}

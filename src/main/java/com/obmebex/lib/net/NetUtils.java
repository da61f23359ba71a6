/*
 * Holder class that cannot be instantiated, because its only constructor is private.
 */
package com.obmebex.lib.net;

public final class NetUtils {
    private NetUtils() {
    }
}

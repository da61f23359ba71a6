/*
 * Has one execute method, and its empty body does nothing.
 */
package com.obmebex.lib.net.client;

public class NetTask {
    public void execute() {

    }
}

package com.obmebex.lms.zhstory.framework.info;

/**
 * 每一条info
 */

public class InfoItem {
    public String name;
    public String[] args;
    public boolean done;

    /**
     * args keeps the varargs array as passed; done starts false; markDone sets it and
     * InfoManager.resetAll clears it.
     */
    public InfoItem(String name, String... args) {
        this.name = name;
        this.args = args;
    }

    public void markDone() {
        done = true;
    }
}

/*
 * Only a getter is declared, so devices is set by whatever reads the JSON into this class, and
 * getDevices hands out the array itself.
 */
package com.obmebex.lib.licensing.data;

/**
 * The licence list shipped in the asset data/license.json: the ids of the devices the app is
 * licensed for, e.g. {"devices": ["9774d56d682e549c"]}.
 */
public class Device {

    private String[] devices;

    public String[] getDevices() {
        return devices;
    }
}

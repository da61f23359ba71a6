package com.obmebex.lib.gdx.core.i;

import com.obmebex.lib.gdx.core.EnvironmentConfig;
import app.plugin.ServiceLocator;

public class VersionChecker {
    // Requests the resource version file and the payment version
    public static void checkVersions() {
        // Both fetches pass a null second argument and return nothing, so this method never sees
        // their results.
        ServiceLocator.storageManager.fetch(EnvironmentConfig.ossSiteUrl + "/version.json", null);
        ServiceLocator.storageManager.fetch(EnvironmentConfig.apiUrl + "/payment/version",null);
    }
}

/*
 * Persisted launch flags that record whether the user agreed to the protocol and to the permission
 * request; the object is its own current version, so loading applies no migration.
 */
package com.obmebex.lib.gdx.core.ui.splash;

import com.obmebex.gdx.proguard.JsonVersionable;

public class LaunchSetting implements JsonVersionable<LaunchSetting> {

    /**
     * 已同意用户协议
     */
    public boolean isProtocolAgreed;

    /**
     * 已同意权限申请
     */
    public boolean isPermissionAgreed;

    /**
     * No-argument constructor leaves both flags false.
     */
    public LaunchSetting() {
    }

    public LaunchSetting(boolean isProtocolAgreed, boolean isPermissionAgreed) {
        this.isProtocolAgreed = isProtocolAgreed;
        this.isPermissionAgreed = isPermissionAgreed;
    }

    @Override
    public LaunchSetting toVersioned() {
        return this;
    }
}

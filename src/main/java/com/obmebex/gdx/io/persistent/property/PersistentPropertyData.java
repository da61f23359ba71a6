/*
 * Store record for a value, entry or info record: key, version slot and payload.
 */
package com.obmebex.gdx.io.persistent.property;

import com.obmebex.gdx.proguard.KeepMarker;

public class PersistentPropertyData implements KeepMarker {

    /**
     * 数据主键
     */
    public String key;

    /**
     * 数据版本
     */
    public String version;

    /**
     * 数据主体
     */
    public Object value;
}

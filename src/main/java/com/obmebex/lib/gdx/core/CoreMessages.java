package com.obmebex.lib.gdx.core;

/**
 * Messages the core screens show through the theme manager.
 */
public class CoreMessages {

    /**
     * Shown when a story's content is bigger than the free space left on the device.
     */
    public static final String NOT_ENOUGH_STORAGE = "存储空间不足，请清理后再下载";
}

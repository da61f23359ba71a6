package app.plugin;

import app.plugin.base.BaseUserPlugin;

/**
 * The user service the launcher installs (Services.cacheService): BaseUserPlugin as it is.
 */
public class CacheService extends BaseUserPlugin {
}

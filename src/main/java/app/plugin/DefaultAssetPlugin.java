package app.plugin;

import app.plugin.base.BaseIapPlugin;

/**
 * 默认的管理资源插件
 * 
 */
public class DefaultAssetPlugin extends BaseIapPlugin {
}

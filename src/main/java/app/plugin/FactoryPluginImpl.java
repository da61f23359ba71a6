package app.plugin;

import app.plugin.base.BaseJsonPlugin;

/**
 * 默认的创建游戏插件
 */
public class FactoryPluginImpl extends BaseJsonPlugin {
}

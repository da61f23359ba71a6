/*
 * Subclass of IapPlugin that adds no members of its own.
 */
package app.plugin;

import app.plugin.base.IapPlugin;

public class CoreBase extends IapPlugin {
}

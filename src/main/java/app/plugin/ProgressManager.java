package app.plugin;

/**
 * Slot ServiceLocator.progressManager; nothing in the app reads from it yet.
 */
public class ProgressManager {
}

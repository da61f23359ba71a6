/*
 * Holds five static service references that ServiceLocator inherits and getService returns by key.
 */
package app.plugin;

public class Services {

    public static CacheStore cacheService;

    public static AnalyticsTracker analytics;

    public static ObjectLookup objectLookup;

    public static ServiceRegistry messageBus;

    public static EventLogger eventLogger;
}

/*
 * Maps each API interface to one client object. Explicit registrations win. On a miss, get builds
 * a fallback: ApiClient's server client for interfaces in app.network.api, or else a dynamic
 * proxy. The proxy fails the call through the caller's own callback argument. Every client,
 * registered or built, is cached in one map under the object's lock until clear empties it, so
 * each interface keeps a single instance.
 */
package app.plugin;

import com.obmebex.gdx.log.AppRuntimeException;

import app.network.ApiClient;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the server API clients (Services.messageBus). A client is registered for its API
 * interface; an API of app.network.api with no client calls the game server (ApiClient); any other
 * API with no client answers every call by failing its callback (the argument with an
 * onFailure(Throwable) method), so callers see a network failure instead of a null.
 */
public class MessageBus implements ServiceRegistry {

    /**
     * The game server's APIs: an interface of this package without a registered client is
     * answered by the server itself, through ApiClient.
     */
    static final String SERVER_API_PACKAGE = "app.network.api";

    /**
     * Keyed by the interface Class. A second register for the same key replaces the first.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();

    public synchronized <T> void register(Class<T> clazz, T service) {
        services.put(clazz, service);
    }

    @Override
    public synchronized <T> T get(Class<T> clazz) {
        Object service = services.get(clazz);
        // Only interfaces get a fallback. For a missing concrete class the value stays null, and
        // clazz.cast(null) returns null.
        if (service == null && clazz.isInterface()) {
            service = SERVER_API_PACKAGE.equals(clazz.getPackage().getName()) ? ApiClient.create(clazz) : unavailable(clazz);
            // The fallback is cached, so later calls return the same ApiClient or proxy.
            services.put(clazz, service);
        }
        return clazz.cast(service);
    }

    @Override
    public synchronized void clear() {
        services.clear();
    }

    private static Object unavailable(final Class<?> clazz) {
        return Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, (proxy, method, args) -> {
            // Object methods are answered locally so the proxy can sit in maps and be printed
            // without failing anything. equals and hashCode go by identity; toString, the default
            // branch, gives a label.
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return clazz.getSimpleName() + " (unavailable)";
                }
            }
            Throwable error = new AppRuntimeException("service is not available: " + clazz.getSimpleName() + "." + method.getName());
            // Only the first non-null argument that has a matching onFailure is told. The loop
            // breaks after it, so a second callback argument is never invoked.
            if (args != null) {
                for (Object arg : args) {
                    if (arg == null) {
                        continue;
                    }
                    Method onFailure = findOnFailure(arg.getClass());
                    if (onFailure != null) {
                        // getMethods returns public methods only, but their declaring class may
                        // itself be non-public, such as an anonymous callback. Reflection needs
                        // access turned on to invoke it.
                        onFailure.setAccessible(true);
                        onFailure.invoke(arg, error);
                        break;
                    }
                }
            }
            // The caller always gets null back; the failure reaches it only through the callback.
            return null;
        });
    }

    private static Method findOnFailure(Class<?> type) {
        for (Method method : type.getMethods()) {
            // Accepts a public onFailure with one parameter that can hold an AppRuntimeException,
            // for example onFailure(Throwable) or onFailure(AppRuntimeException).
            if (method.getName().equals("onFailure") && method.getParameterCount() == 1
                    && method.getParameterTypes()[0].isAssignableFrom(AppRuntimeException.class)) {
                return method;
            }
        }
        return null;
    }
}

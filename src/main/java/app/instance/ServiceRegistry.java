/*
 * Keeps a process-wide static map from route strings to factories that build a String from an
 * AppConfig. Registering an existing route replaces its factory.
 */
package app.instance;

import java.util.HashMap;
import java.util.Map;

public final class ServiceRegistry {

    public static final Map<String, ServiceFactory> services = new HashMap<>();

    public static Map<String, ServiceFactory> getServices() {
        // Returns the live map, not a copy.
        return services;
    }

    public static void register(String route, ServiceFactory serviceFactory) {
        services.put(route, serviceFactory);
    }

    public interface ServiceFactory {
        String create(AppConfig appConfig);
    }
}

/*
 * Holds a service class, its implementation class, and enabled and debug flags, exposed through
 * plain getters. The flags start false and the classes null until assigned.
 */
package app.instance.info;

public class ClassInfo {
    public boolean enabled;
    public boolean debug;

    public Class<?> serviceClass;
    public Class<?> implClass;

    public boolean isDebug() {
        return debug;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Class<?> getServiceClass() {
        return serviceClass;
    }

    public Class<?> getImplClass() {
        return implClass;
    }
}

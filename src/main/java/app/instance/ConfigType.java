/*
 * Wraps an int with five predefined constants, and equality and hashing depend only on that int.
 * Any two instances with the same value therefore match as map keys.
 */
package app.instance;

import java.util.Arrays;

public final class ConfigType {

    public static final ConfigType DEFAULT = new ConfigType(0);
    public static final ConfigType ALTERNATE = new ConfigType(1);
    public static final ConfigType EXTRA_1 = new ConfigType(2);
    public static final ConfigType EXTRA_2 = new ConfigType(3);
    public static final ConfigType TEST = new ConfigType(4);

    public final int value;

    public ConfigType(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Compares exact classes rather than using instanceof.
        if (o == null || ConfigType.class != o.getClass()) {
            return false;
        }
        ConfigType aconnectInstanceType = (ConfigType) o;
        return value == aconnectInstanceType.value;
    }

    @Override
    public int hashCode() {
        // Boxes value into a one-element array, so the hash is 31 plus value. For example, DEFAULT
        // (0) hashes to 31 and TEST (4) to 35.
        return hashOf(value);
    }

    public final int hashOf(Object... values) {
        return Arrays.hashCode(values);
    }
}

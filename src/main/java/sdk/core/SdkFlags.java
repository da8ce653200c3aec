/*
 * Holds two process-wide mutable boolean flags, both starting false.
 */
package sdk.core;

public class SdkFlags {
    public static boolean ready = false;
    public static boolean checked = false;
}

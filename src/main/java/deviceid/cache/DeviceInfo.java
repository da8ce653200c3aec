/*
 * Declares getters for subscriber and Android IDs and a background-running flag.
 */
package deviceid.cache;

public interface DeviceInfo {
    boolean isBackgroundRunning();
    String getSubscriberId();
    String getAndroidId();
    
}

/*
 * Holds a static list of finish listeners and calls each in turn when notifyFinish runs.
 */
package app.instance.info.imagetarget;

import app.instance.ConfigBase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerRegistry extends ConfigBase {

    /**
     * The copy-on-write list lets listeners change during notification, because the loop walks a
     * snapshot.
     */
    public final static List<OnFinishListener> listeners = new CopyOnWriteArrayList<>();

    public static void notifyFinish() {
        for (OnFinishListener listener : listeners) {
            listener.onFinish();
        }
    }
}

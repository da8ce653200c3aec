package app.instance;

import app.instance.info.imagetarget.ListenerRegistry;

// static initializer reads ListenerRegistry.listeners, which initializes ListenerRegistry
public abstract class ConfigBase {

    static {
        // Reading the field forces ListenerRegistry to initialize, so its list exists before any
        // subclass use.
        final Object listeners = ListenerRegistry.listeners;
    }

    public interface OnFinishListener {
        void onFinish();
    }
}

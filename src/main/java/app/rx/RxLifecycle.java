/*
 * Builds LifecycleTransformer converters that wrap an Observable in an ObservableCall bound to a
 * lifecycle scope. Every public entry ends in createTransformer, which takes its ScopeCallback
 * from LifecycleScope for the given owner and event.
 */
package app.rx;

import io.reactivex.rxjava3.core.Observable;

import androidx.lifecycle.LifecycleOwner;

import androidx.lifecycle.Lifecycle;

public final class RxLifecycle {
    // 默认绑定到 ON_DESTROY
    public static <T> LifecycleTransformer<T> bindLifecycle(LifecycleOwner target) {
        // Passes autoDispose true: results come on the main thread, and subscriptions end at
        // ON_DESTROY.
        return bindLifecycleEvent(target, Lifecycle.Event.ON_DESTROY, true);
    }

    // The names the app's call sites give bindLifecycle.
    public static <T> LifecycleTransformer<T> bind(LifecycleOwner target) {
        return bindLifecycle(target);
    }

    /**
     * Same as bind: ends at ON_DESTROY with autoDispose true.
     */
    public static <T> LifecycleTransformer<T> toMain(LifecycleOwner target) {
        return bindLifecycle(target);
    }

    public static <T> LifecycleTransformer<T> bindLifecycleEvent(LifecycleOwner target, Lifecycle.Event event, boolean autoDispose) {
        return createTransformer(LifecycleScope.from(target, event), autoDispose);
    }

    public static <T> LifecycleTransformer<T> createTransformer(ScopeCallback callback, boolean autoDispose) {
        return new LifecycleTransformer<T>() {
            @Override
            public ObservableCall<T> apply(Observable<T> upstream) {
                // Each conversion makes a new ObservableCall, but all of them share the one
                // callback built when the transformer was created.
                return new ObservableCall<>(upstream, callback, autoDispose);
            }
        };
    }
}

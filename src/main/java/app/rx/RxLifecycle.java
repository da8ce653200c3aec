package app.rx;

import reactive.core.impl.stream.EventSubscribe;

import lifecycle.owner.ComposingStickAdapter;

import androidx.lifecycle.Lifecycle;

import com.rxjava.rxlife.LifecycleScope;

public final class RxLifecycle {
    // 默认绑定到 ON_DESTROY
    public static <T> LifecycleTransformer<T> bindLifecycle(ComposingStickAdapter target) {
        // Passes autoDispose true, so subscriptions end at ON_DESTROY unless callers choose
        // another event.
        return bindLifecycleEvent(target, Lifecycle.Event.ON_DESTROY, true);
    }

    public static <T> LifecycleTransformer<T> bindLifecycleEvent(ComposingStickAdapter target, Lifecycle.Event event, boolean autoDispose) {
        return createTransformer(LifecycleScope.JZtYLCąJZtYLC੪ą(target, event), autoDispose);
    }

    /**
     * Each apply wraps the upstream in a new ObservableCall that shares the same callback and
     * autoDispose flag.
     */
    public static <T> LifecycleTransformer<T> createTransformer(ScopeCallback callback, boolean autoDispose) {
        return new LifecycleTransformer<T>() {
            @Override
            public ObservableCall<T> apply(EventSubscribe<T> upstream) {
                return new ObservableCall<>(upstream, callback, autoDispose);
            }
        };
    }
}

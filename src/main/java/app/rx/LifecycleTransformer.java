package app.rx;

import io.reactivex.rxjava3.core.ObservableConverter;

/**
 * Marker type so lifecycle-bound converters can be told apart from plain ObservableConverter
 * instances.
 */
public interface LifecycleTransformer<T> extends ObservableConverter<T, ObservableCall<T>> {

}

package app.rx;

import reactive.core.impl.stream.UpstreamConverter;

/**
 * Marker type so lifecycle-bound converters can be told apart from plain UpstreamConverter
 * instances.
 */
public interface LifecycleTransformer<T> extends UpstreamConverter<T> {

}

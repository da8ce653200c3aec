// Stand-in for RxHttp's rxhttp.wrapper.cahce.CacheMode (the library spells the package so).
package rxhttp.wrapper.cahce;

public enum CacheMode {
    /** No cache. */
    ONLY_NETWORK,
    /** Ask the network; when that fails, answer from the last stored answer. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}

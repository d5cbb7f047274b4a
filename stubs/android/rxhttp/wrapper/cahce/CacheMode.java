// Stand-in for RxHttp's CacheMode (not the library's own code).
package rxhttp.wrapper.cahce;

/**
 * RxHttp's own enum has more modes than these two, such as ONLY_CACHE.
 */
public enum CacheMode {
    ONLY_NETWORK,
    REQUEST_NETWORK_FAILED_READ_CACHE
}

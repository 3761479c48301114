// Stand-in for sentry's Objects and CollectionUtils (shortened io.sentry.util.b_2), written for this project.
package io.sentry.util

object b_2 {
    /** CollectionUtils.newConcurrentHashMap: a concurrent copy, or null. */
    @JvmStatic fun <K, V> m(map: MutableMap<K, V>?): MutableMap<K, V>? = map?.let { java.util.concurrent.ConcurrentHashMap(it) }
    @JvmStatic fun <T> p(value: T?, message: String): T = java.util.Objects.requireNonNull(value, message)!!
}

// Stand-in for sentry's shortened Contexts (io.sentry.protocol.c_2): the contexts by name.
package io.sentry.protocol

class c_2 : java.util.concurrent.ConcurrentHashMap<String, Any>() {
    /** Contexts.putAll(other). */
    fun l(other: c_2) = putAll(other)
}

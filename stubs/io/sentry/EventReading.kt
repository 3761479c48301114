// Stand-in for sentry's shortened event reading names, written for this project: p4_2 an event's base fields
// (SentryBaseEvent) as AppHelpers.deserializeEventField sets them, j3_2 the JSON reader (ObjectReader) it reads from.
package io.sentry

import io.sentry.protocol.c_2

open class p4_2 {
    @JvmField var c: io.sentry.protocol.w_2? = null
    @JvmField val e = c_2()
    @JvmField var i: io.sentry.protocol.u_2? = null
    @JvmField var l: io.sentry.protocol.r_2? = null
    @JvmField var m: MutableMap<String?, String?>? = null
    @JvmField var n: String? = null
    @JvmField var o: String? = null
    @JvmField var p: String? = null
    @JvmField var q: io.sentry.protocol.i0_2? = null
    @JvmField var s: String? = null
    @JvmField var t: String? = null
    @JvmField var u: List<Any?>? = null
    @JvmField var v: io.sentry.protocol.f_2? = null
    @JvmField var w: MutableMap<String?, Any?>? = null
}

/** r nextOrNull(logger, deserializer), H nextObjectOrNull, A nextStringOrNull, L nextListOrNull(logger, deserializer). */
interface j3_2 {
    fun r(logger: ILogger, deserializer: Any): Any?
    fun H(): Any?
    fun A(): String?
    fun L(logger: ILogger, deserializer: Any): List<Any?>?
}

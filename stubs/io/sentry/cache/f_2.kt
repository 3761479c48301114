// Stand-in for the sentry library's shortened scope cache (io.sentry.cache.f_2): its options and charset.
package io.sentry.cache

class f_2(@JvmField val a: io.sentry.t6_2) { companion object { @JvmField val c: java.nio.charset.Charset = Charsets.UTF_8 } }

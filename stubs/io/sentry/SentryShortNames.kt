// Stand-in for the sentry library's shortened internal names that CanvasTranslator uses, written for this project.
package io.sentry

typealias o5_2 = SentryLevel

/** A numeric option value (taken by util.g_2). */
class d6_2(@JvmField val value: Int)

/** Before-breadcrumb callback: filterBreadcrumb returns the breadcrumb to keep, or null to drop it. */
interface e6_2 { fun filterBreadcrumb(breadcrumb: g_2, hint: i0_2): g_2? }

/** Request handlers answering a protocol request. */
interface p1_2 {
    fun a(request: io.sentry.protocol.k_2): io.sentry.protocol.w_2?
    fun b(request: io.sentry.protocol.k_2): io.sentry.protocol.w_2?
    fun f(request: io.sentry.protocol.k_2): io.sentry.protocol.w_2?
}

interface t0_2 { fun g(): Boolean }

interface g4_2 {
    fun v(request: io.sentry.protocol.k_2): io.sentry.protocol.w_2?
    fun p(request: io.sentry.protocol.k_2): io.sentry.protocol.w_2?
}

class t2_2 { companion object { @JvmField val c = t2_2() } }

/** Pick: c tells whether a logger is a working one (not sentry's NoOpLogger). */
class m5_2 {
    fun c(logger: Any?): Boolean = logger != null && logger !is NoOpLogger
    /** a adds an integration name, b a package and its version (sentry's integration package storage). */
    fun a(name: String) = SentryIntegrationPackageStorage.getInstance().addIntegration(name)
    fun b(name: String, version: String) = SentryIntegrationPackageStorage.getInstance().addPackage(name, version)
    companion object { private val instance = m5_2(); @JvmStatic fun d(): m5_2 = instance }
}

/** Breadcrumb: type (m) and category (o). */
class g_2 { @JvmField var m: String? = null; @JvmField var o: String? = null }

/** Hint: b marks a named flag. */
class i0_2 { val flags = HashSet<String>(); fun b(name: String) { flags.add(name) } }

/** Options: in-app prefixes, the JSON serializer (Gson) and the logger (sentry's SystemOutLogger). */
open class t6_2 {
    val inAppIncludes: MutableList<String> = ArrayList()
    val inAppExcludes: MutableList<String> = ArrayList()
    val serializer = Serializer()
    val logger = Logger()
    class Serializer {
        private val gson = com.google.gson.Gson()
        fun c(reader: java.io.Reader, type: Class<*>): Any? = gson.fromJson(reader, type)
        fun a(writer: java.io.Writer, value: Any?) { gson.toJson(value, writer); writer.flush() }
    }
    class Logger {
        fun d(level: SentryLevel, e: Throwable?, message: String) = SystemOutLogger().log(level, message, e)
        fun e(level: SentryLevel, message: String, e: Throwable?) = SystemOutLogger().log(level, message, e)
    }
}

/** The executor service (ISentryExecutorService). */
typealias g1_2 = ISentryExecutorService

/** sentry's SystemOutLogger; d(level, throwable, format, args) logs a formatted message. */
class r2_2(@Suppress("UNUSED_PARAMETER") kind: Int) : ILogger by SystemOutLogger() {
    fun d(level: SentryLevel, e: Throwable?, message: String, vararg args: Any?) = log(level, e, message, *args)
}

/** The breadcrumb list's deserializer (AppHelpers.deserializeEventField hands it to j3_2.L). */
class f_2(@Suppress("UNUSED_PARAMETER") kind: Int)

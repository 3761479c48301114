// Stand-in for sentry's shortened deserializer classes (io.sentry.clientreport a_2 by kind, e_2), written for this
// project: they name what j3_2 reads; a_2.c reads the contexts object.
package io.sentry.clientreport

class a_2(@Suppress("UNUSED_PARAMETER") kind: Int) {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun c(reader: io.sentry.j3_2, @Suppress("UNUSED_PARAMETER") logger: io.sentry.ILogger): io.sentry.protocol.c_2 =
            io.sentry.protocol.c_2().apply { (reader.H() as? Map<String, Any>)?.let { putAll(it) } }
    }
}

class e_2(@Suppress("UNUSED_PARAMETER") flag: Boolean)

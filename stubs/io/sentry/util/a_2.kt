// Stand-in for the sentry library's shortened util classes: a_2 the auto-closable lock (f acquires), g_2 a holder.
package io.sentry.util

class a_2 : java.util.concurrent.locks.ReentrantLock(), AutoCloseable {
    fun f(): a_2 { lock(); return this }
    override fun close() = unlock()
}

class g_2(@JvmField val a: io.sentry.d6_2)

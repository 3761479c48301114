// Stand-in for the sentry library's shortened tape queue converter (io.sentry.cache.tape.f_2): from bytes, to a stream.
package io.sentry.cache.tape

interface f_2<T> {
    fun d(bytes: ByteArray): T
    fun m(stream: java.io.OutputStream, value: T)
}

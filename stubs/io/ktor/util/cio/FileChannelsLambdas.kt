// Stand-in for ktor util's file-channel completion lambda under its shortened name (FileChannelsKt.a(file,
// cause)), written for this project: when the channel's job ends, the lazily opened file is closed, if it was
// opened.
package io.ktor.util.cio

import java.io.Closeable

object FileChannelsLambdas {
    @JvmStatic
    fun a(file: Lazy<*>, cause: Throwable?) {
        if (file.isInitialized()) (file.value as Closeable).close()
    }
}

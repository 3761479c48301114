/*
 * Measures download speed over one plain OkHttp request on the shared client. It uses the same
 * warm-up and measurement limits as the parallel test but counts bytes straight from the stream.
 * Every failure returns 0.0, so 0.0 stands for errors and unusable responses alike.
 */
package app.speedtest

import app.player.DataSourceFactories
import okhttp3.Request

class SingleStreamSpeedTest(
    private val url: String,
    private val headers: Map<String, String>
) {
    fun measure(): Double {
        val response: okhttp3.Response
        try {
            val reqBuilder = Request.Builder().url(url)
            for ((k, v) in headers) reqBuilder.header(k, v)

            val client = DataSourceFactories.sharedClient
            response = client.newCall(reqBuilder.build()).execute()
        } catch (e: Exception) {
            e.printStackTrace()
            return 0.0
        }

        try {
            // use closes the response on every exit. return@use leaves only the lambda, and its
            // value becomes the result of measure.
            return response.use { res ->
                if (!res.isSuccessful) return@use 0.0
                val body = res.body ?: return@use 0.0
                val stream = body.byteStream()
                val buffer = ByteArray(65536)

                var warmUpBytes = 0L
                val warmUpMaxBytes = 8L * 1024 * 1024
                val warmUpMaxTimeMs = 750L
                val warmUpStart = System.currentTimeMillis()

                while (warmUpBytes < warmUpMaxBytes) {
                    if (System.currentTimeMillis() - warmUpStart >= warmUpMaxTimeMs) break
                    val read = stream.read(buffer)
                    // A body that ends during warm-up yields 0.0. The timed phase below instead
                    // keeps the bytes it has already read.
                    if (read == -1) return@use 0.0
                    warmUpBytes += read
                }

                var measureBytes = 0L
                val measureMaxBytes = 64L * 1024 * 1024
                val measureMaxTimeMs = 8000L
                val measureStart = System.currentTimeMillis()
                val measureDeadline = measureStart + measureMaxTimeMs

                while (measureBytes < measureMaxBytes) {
                    if (System.currentTimeMillis() >= measureDeadline) break
                    val read = stream.read(buffer)
                    if (read == -1) break
                    measureBytes += read
                }

                val measureEnd = System.currentTimeMillis()
                // Same conversion as the parallel test: 20,000,000 bytes over 4000 ms gives
                // 160,000,000 / 4,000,000 = 40 Mbps.
                val elapsedMs = (measureEnd - measureStart).coerceAtLeast(1)

                (measureBytes * 8.0) / (elapsedMs * 1000.0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return 0.0
        }
    }
}

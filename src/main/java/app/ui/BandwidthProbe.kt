package app.ui

import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads from [url] until [deadlineMillis] (wall-clock time) and returns the number of bytes read.
 * Any failure ends the measurement and returns the count reached so far.
 */
class BandwidthProbe(private val url: String, private val deadlineMillis: Long) {

    fun measure(): Long {
        var measured = 0L
        val buffer = ByteArray(65536)

        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 15000
            connection.connect()

            val input: InputStream = connection.getInputStream()

            // The deadline is checked only between reads, so one blocked read can overrun it by up
            // to the 15-second read timeout.
            input.use { stream ->
                while (System.currentTimeMillis() < deadlineMillis) {
                    val read = stream.read(buffer)
                    // End of stream stops counting before the deadline.
                    if (read == -1) break
                    measured += read.toLong()
                }
            }

            connection.disconnect()
        } catch (_: Exception) {
        }

        return measured
    }
}

/*
 * Sends the Zidoo player's HTTP seek command for a millisecond position and reports true only when
 * it answers 200.
 */
package app.playback

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException

internal class SeekToRequest(private val positionMs: Long) {
    fun run(): Boolean {
        return try {
            val url = URL(ExternalPlaybackTracker.zidooBaseUrl() + "/ZidooVideoPlay/seekTo?positon=$positionMs")
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 1500
            conn.readTimeout = 2000
            conn.requestMethod = "GET"
            // The inner finally disconnects even when reading the response code throws, and that
            // exception then reaches the outer catch.
            try {
                val responseCode = conn.responseCode
                val ok = responseCode == 200
                if (!ok) {
                    Log.w("ZidooPlayerMonitor", "seekTo failed with code $responseCode")
                }
                ok
            } finally {
                conn.disconnect()
            }
        } catch (e: Exception) {
            // Cancellation propagates, and any other failure is logged and returns false.
            if (e is CancellationException) throw e
            Log.w("ZidooPlayerMonitor", "seekTo failed", e)
            false
        }
    }
}

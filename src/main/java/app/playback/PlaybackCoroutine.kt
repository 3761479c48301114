/*
 * Runs one fixed action chosen by a case id. Case 0 polls the Zidoo player's play status over HTTP
 * and returns its video object or null. Case 6 marks home search active, case 8 returns null, and
 * any other id returns Unit.
 */
package app.playback

import app.cards.CardContent
import app.json.JsonObject
import app.ondemand.HomeState
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException

internal class PlaybackCoroutine(private val caseId: Int) {
    fun run(): Any? = when (caseId) {
        0 -> fetchPlayStatus()
        6 -> {
            // Only the first call stores the default value
            if (!HomeState.isSearchActive) {
                HomeState.isSearchActive = true
                HomeState.lastSearchQuery = CardContent.defaultValue
            }
            Unit
        }
        8 -> null
        else -> Unit
    }

    private fun fetchPlayStatus(): JsonObject? {
        var conn: HttpURLConnection? = null
        return try {
            conn = URL(ExternalPlaybackTracker.zidooBaseUrl() + "/ZidooVideoPlay/getPlayStatus")
                .openConnection() as HttpURLConnection
            conn.connectTimeout = 1500
            conn.readTimeout = 2000
            conn.requestMethod = "GET"

            // The request reads the video object only when the HTTP code is 200.
            if (conn.responseCode == 200) {
                val json = conn.inputStream.bufferedReader().use { it.readText() }
                val root = JsonObject(json)
                // The body's own status field must also be 200. Otherwise, and on any error, the
                // result is null, so a caller cannot tell which check failed.
                if (root.optInt(-1, "status") == 200) {
                    root.optJsonObject("video")
                } else null
            } else null
        } catch (e: Exception) {
            // Cancellation is rethrown so a cancelled coroutine stops, and every other failure
            // turns into null.
            if (e is CancellationException) throw e
            null
        } finally {
            // This runs on success and on failure, and conn stays null if building the URL or
            // opening the connection threw.
            conn?.disconnect()
        }
    }
}

/*
 * Runs one of six bodies chosen by the variant fixed at construction, each combining the stored
 * url with the single argument. The results pair or wrap the url, store it under a preferences
 * key, fetch it as JSON, or test a channel list for a matching key. An argument of the wrong type
 * makes invoke throw ClassCastException.
 */
package app.alignment

import androidx.datastore.preferences.core.MutablePreferences
import app.livetv2.LiveChannel
import com.sysalin.tv.data.local.DiscoverSelectionStore
import ixrivo.IxrivoSyncStorage
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

// Several small coroutine bodies share this class; [variant] selects which one runs.
class UrlFetchLambda(
    private val variant: Int,
    private val url: String,
) {
    suspend fun invoke(arg: Any?): Any? =
        when (variant) {
            0 -> url to (arg as Candidate)
            1 -> CandidateLoaded(url, arg as LoadedSubtitle?)
            2 -> {
                (arg as MutablePreferences)[DiscoverSelectionStore.selectionKey] = url
                Unit
            }
            // Fetches the URL as JSON; null on a non-2xx response or any failure.
            3 -> runCatching {
                val connection = URL(url).openConnection() as HttpURLConnection
                // Timeouts are in milliseconds; when one expires the call throws, and runCatching
                // turns that into null.
                connection.connectTimeout = 6000
                connection.readTimeout = 8000
                try {
                    val responseCode = connection.responseCode
                    // A status such as 404 yields null without reading the body.
                    if (responseCode !in 200..299) {
                        null
                    } else {
                        val body = connection.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
                        // A body that is not a JSON object makes JSONObject throw, which also ends
                        // as null.
                        JSONObject(body)
                    }
                } finally {
                    connection.disconnect()
                }
            }.getOrNull()
            // Each element is cast to LiveChannel; an empty list gives false.
            4 -> (arg as List<*>).any { (it as LiveChannel).key == url }
            else -> {
                (arg as MutablePreferences)[IxrivoSyncStorage.SNAPSHOT_KEY] = url
                Unit
            }
        }
}

/*
 * Finds the server time zone for a channel's source. It returns the stored value when that is
 * non-blank. Otherwise it queries the source's player API once, using credentials parsed from the
 * channel URL, and saves a found zone back through updateSources. An unknown source, an unmatched
 * URL, any request or JSON failure, or a blank server_info timezone all yield null.
 */
package app.livetv

import app.livetv2.DebugLog
import app.livetv2.LiveChannel
import org.json.JSONObject
import java.net.URLEncoder
import kotlinx.coroutines.flow.first

class ServerTimeZoneLambda(
    private val owner: LiveTvRepository,
    private val request: LiveChannel
) {
    suspend fun resolve(): String? {
        // first() takes only the current sources list, and a missing sourceId gives null.
        val source = owner.store.sources.first().firstOrNull { it.id == request.sourceId } ?: return null
        val name = source.name
        val cached = source.serverTimezone.takeIf { !it.isBlank() }
        if (cached != null) return cached

        // The server is asked at most once per source.
        if (!owner.timeZoneLookups.add(source.id)) return null

        // Stream URL form: base, optional "live/", username, password, stream id, extension, query.
        val match = Regex("^(https?://[^/]+)/(?:live/)?([^/]+)/([^/]+)/(\\d+)(\\.[a-z0-9]+)?(\\?.*)?$", RegexOption.IGNORE_CASE)
            .find(request.url) ?: return null
        val (baseUrl, username, password) = match.destructured

        // A failed or empty lookup leaves the id in timeZoneLookups, so it is never retried.
        val timeZone = try {
            val apiUrl = baseUrl + "/player_api.php?username=" +
                URLEncoder.encode(username, "UTF-8") + "&password=" +
                URLEncoder.encode(password, "UTF-8")
            val agent = source.userAgent.ifBlank { "Mozilla/5.0 (Linux; Android 12; Android TV) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36" }
            val data = owner.fetchText(apiUrl, agent)
            val serverInfo = JSONObject(data).optJSONObject("server_info")
            serverInfo?.optString("timezone", "")?.takeIf { it.isNotBlank() }
        } catch (e: Throwable) {
            null
        }

        DebugLog.log(if (timeZone != null) "Server time zone for \"$name\": $timeZone" else "Server time zone for \"$name\": unknown")
        if (timeZone == null) return null

        owner.store.updateSources(EntryReplacer(1, source, timeZone))
        return timeZone
    }
}

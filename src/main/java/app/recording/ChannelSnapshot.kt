/*
 * Converts stored channel fields back into a LiveChannel, or into a JsonObject keyed by field
 * name.
 */
package app.recording

import app.json.JsonObject
import app.livetv2.CatchupInfo
import app.livetv2.LiveChannel

/** Channel fields kept for rebuilding a [LiveChannel] or writing them out as JSON. */
data class ChannelSnapshot(
    val key: String,
    val sourceId: String,
    val name: String,
    val logo: String?,
    val url: String,
    val headers: Map<String, String>,
    val catchup: CatchupInfo?,
) {
    /**
     * LiveChannel fields that are not stored here come back as empty strings, nulls or 0.
     */
    fun toChannel(): LiveChannel = LiveChannel(
        key, sourceId, "", name,
        null, null, logo, "", "",
        0, url, headers, catchup,
        null,
    )

    fun toJson(): JsonObject = JsonObject().apply {
        // put takes the value first and the key second.
        put(key, "key"); put(sourceId, "sourceId"); put(name, "name"); put(logo ?: "", "logo")
        put(url, "url"); put(JsonObject(headers), "headers")
        // catchup is written as a nested object only when present, with correctionHours stored
        // under the key correction.
        catchup?.let { c ->
            put(JsonObject().apply {
                put(c.type, "type"); put(c.source ?: "", "source")
                put(c.days, "days"); put(c.correctionHours, "correction")
            }, "catchup")
        }
    }
}

package app.recording

import app.json.JsonObject

/** A series recording rule for [title] on [channel]. */
data class SeriesRule(
    val id: String,
    val channel: ChannelSnapshot,
    val title: String,
    val keepLast: Int,
) {
    /** The rule's id under the name the guide's record toggle reads. */
    val ruleId: String get() = id

    fun toParams(): JsonObject = JsonObject().apply {
        put(id, "")
        put(channel.toJson(), "channel")
        put(title, "title")
        put(keepLast, "keepLast")
    }
}

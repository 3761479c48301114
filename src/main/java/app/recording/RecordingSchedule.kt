package app.recording

import app.json.JsonObject

/** A scheduled recording under the name the recordings list keys it by. */
typealias ScheduledRecording = RecordingSchedule

/** A scheduled recording; [toValues] writes its fields into a [JsonObject]. */
data class RecordingSchedule(
    val id: String,
    val channel: ChannelSnapshot,
    val title: String,
    val episode: String?,
    val description: String?,
    val startMs: Long,
    val stopMs: Long,
    val useCatchup: Boolean,
    val seriesId: String?,
    val attempts: Int,
    val nextTryMs: Long,
) {
    /**
     * put takes the value first and the key second, unlike putBoolean.
     */
    fun toValues(): JsonObject {
        return JsonObject().apply {
            put(id, "id")
            put(channel.toJson(), "channel")
            put(title, "title")
            // A null episode, description or seriesId is written as an empty string, so a reader
            // cannot tell null from empty.
            put(episode ?: "", "episode")
            put(description ?: "", "description")
            put(startMs, "startMs")
            put(stopMs, "stopMs")
            putBoolean("useCatchup", useCatchup)
            put(seriesId ?: "", "seriesId")
            put(attempts, "attempts")
            put(nextTryMs, "nextTryMs")
        }
    }

    // SubtitleSuspendTask.runScheduler's names: the catch-up flag, the end, the channel's logo as the image, the id as the programme's.
    val catchup: Boolean get() = useCatchup
    val endMs: Long get() = stopMs
    val imageUrl: String? get() = channel.logo
    val programId: String get() = id
}

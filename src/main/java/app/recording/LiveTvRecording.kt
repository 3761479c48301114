/*
 * Holds one live TV recording's channel, program times, recording times, status and storage
 * details as an immutable data class, and turns them into a JsonObject. The data class supplies
 * equality and copy, and isRecording reads only status.
 */
package app.recording

import app.json.JsonObject

/** A live TV recording. */
data class LiveTvRecording(
    @JvmField val id: String,
    val channelKey: String,
    val channelName: String,
    val channelLogo: String?,
    @JvmField val title: String,
    val episode: String?,
    val description: String?,
    val programStartMs: Long,
    val programStopMs: Long,
    val startedAtMs: Long,
    val stopAtMs: Long,
    val endedAtMs: Long?,
    val status: RecordingState,
    val durationSec: Double,
    val sizeBytes: Long,
    val problem: String?,
    val dir: String,
    val seriesId: String?,
) {
    /**
     * True only while status is RECORDING, so FAILED and every other state give false.
     */
    val isRecording: Boolean get() = status == RecordingState.RECORDING

    /** JSON form of the recording; missing values become "" or 0 and [dir] is left out. */
    fun toJson(): JsonObject {
        val json = JsonObject()
        // Each put takes the value first and the key second.
        json.put(id, "id")
        json.put(channelKey, "channelKey")
        json.put(channelName, "channelName")
        json.put(channelLogo ?: "", "channelLogo")
        json.put(title, "title")
        json.put(episode ?: "", "episode")
        json.put(description ?: "", "description")
        json.put(programStartMs, "programStartMs")
        json.put(programStopMs, "programStopMs")
        json.put(startedAtMs, "startedAtMs")
        json.put(stopAtMs, "stopAtMs")
        json.put(endedAtMs ?: 0L, "endedAtMs")
        // status is written by enum name, so renaming a RecordingState constant changes the JSON.
        json.put(status.name, "status")
        json.put(durationSec, "durationSec")
        json.put(sizeBytes, "sizeBytes")
        json.put(problem ?: "", "problem")
        // seriesId is the last field written, and dir is never written.
        json.put(seriesId ?: "", "seriesId")
        return json
    }
}

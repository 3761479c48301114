package app.recording

import android.content.Context
import android.os.Environment
import android.os.storage.StorageManager
import app.json.JsonObject
import java.io.File

/** A place recordings can be kept (this device, or a mounted drive), with its recordings folder. */
typealias StorageChoice = Choice

/** This device first, then every mounted external volume, each with its own recordings folder. */
fun listStorageLocations(context: Context): List<StorageChoice> {
    val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as? StorageManager
    val out = ArrayList<StorageChoice>()
    val dirs = runCatching { context.getExternalFilesDirs(null).toList() }.getOrElse { emptyList() }
    dirs.forEachIndexed { index, dir ->
        if (dir == null || index == 0) return@forEachIndexed
        val mounted = runCatching { Environment.getExternalStorageState(dir) == Environment.MEDIA_MOUNTED }.getOrDefault(false)
        if (!mounted) return@forEachIndexed
        val volume = runCatching { storageManager?.getStorageVolume(dir) }.getOrNull()
        if (volume?.isPrimary == true) return@forEachIndexed
        out += StorageChoice(
            id = volume?.uuid ?: dir.absolutePath,
            label = runCatching { volume?.getDescription(context) }.getOrNull().orEmpty().ifBlank { "USB Drive" },
            dir = File(dir, "recordings"),
            freeBytes = runCatching { dir.usableSpace }.getOrDefault(0L),
            totalBytes = runCatching { dir.totalSpace }.getOrDefault(0L),
        )
    }
    out.add(
        0,
        StorageChoice(
            id = "",
            label = "This Device",
            dir = File(context.filesDir, "recordings"),
            freeBytes = runCatching { context.filesDir.usableSpace }.getOrDefault(0L),
            totalBytes = runCatching { context.filesDir.totalSpace }.getOrDefault(0L),
        ),
    )
    return out.distinctBy { it.id }
}

/** The location with [id]; one that is not mounted now falls back to this device. */
fun findStorageLocation(context: Context, id: String): StorageChoice {
    val locations = listStorageLocations(context)
    return locations.firstOrNull { it.id == id } ?: locations.first { it.id.isEmpty() }
}

/**
 * A recording from its info.json ([LiveTvRecording.toJson]); the folder is [dir]. An unknown status
 * reads as DONE and a blank title as "Recording"; a broken entry gives null.
 */
fun parseRecording(o: JsonObject, dir: String): LiveTvRecording? = runCatching {
    LiveTvRecording(
        id = o.optString("id", "").ifEmpty { error("No id") },
        channelKey = o.optString("channelKey", ""),
        channelName = o.optString("channelName", ""),
        channelLogo = o.optString("channelLogo", "").takeIf { it.isNotBlank() },
        title = o.optString("title", "").ifBlank { "Recording" },
        episode = o.optString("episode", "").takeIf { it.isNotBlank() },
        description = o.optString("description", "").takeIf { it.isNotBlank() },
        programStartMs = o.optLong("programStartMs", 0L),
        programStopMs = o.optLong("programStopMs", 0L),
        startedAtMs = o.optLong("startedAtMs", 0L),
        stopAtMs = o.optLong("stopAtMs", 0L),
        endedAtMs = o.optLong("endedAtMs", 0L).takeIf { it > 0 },
        status = runCatching { RecordingState.valueOf(o.optString("status", "")) }.getOrDefault(RecordingState.DONE),
        durationSec = o.optDouble("durationSec", 0.0),
        sizeBytes = o.optLong("sizeBytes", 0L),
        problem = o.optString("problem", "").takeIf { it.isNotBlank() },
        dir = dir,
        seriesId = o.optString("seriesId", "").takeIf { it.isNotBlank() },
    )
}.getOrNull()

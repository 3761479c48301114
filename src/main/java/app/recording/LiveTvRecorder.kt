package app.recording

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import app.dispatch2.StringResources
import app.domain.playback.HlsSegmentWriter
import app.domain.playback.HttpFetcher
import app.json.JsonObject
import app.livetv.LiveTvUserStore
import app.livetv2.DebugLog
import app.livetv2.LiveChannel
import app.livetv2.LiveTvSettings
import app.wrap.ReceiverFlags
import com.sysalin.tv.livetv.record.LiveTvRecordingService
import java.io.File
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LiveTvRecorder(val context: Context, val prefs: LiveTvUserStore) {

    internal val scope = StringResources.createScope(SupervisorJob())
    private val jobs = ConcurrentHashMap<String, Job>()
    private val stopRequested = ConcurrentHashMap.newKeySet<String>()
    private val recordings = MutableStateFlow<List<LiveTvRecording>>(emptyList())
    val recordingsFlow: StateFlow<List<LiveTvRecording>> = recordings.asStateFlow()
    @Volatile var settings = LiveTvSettings()

    init {
        scope.launch {
            reconcileRecordings(this@LiveTvRecorder)
        }
        // Registration failures are ignored so the recorder is still constructed.
        try {
            // Watches removable drives being mounted or removed
            val filter = IntentFilter().apply {
                addAction(android.content.Intent.ACTION_MEDIA_MOUNTED)
                addAction(android.content.Intent.ACTION_MEDIA_UNMOUNTED)
                addAction(android.content.Intent.ACTION_MEDIA_EJECT)
                addAction(android.content.Intent.ACTION_MEDIA_REMOVED)
                addDataScheme("file")
            }
            val receiver = ActionReceiver(this, 0)
            val sdk = Build.VERSION.SDK_INT
            when {
                sdk >= 33 ->
                    app.compat.ReceiverRegistrar.registerApi33(context, receiver, filter, 4)
                sdk >= 26 ->
                    app.compat.ReceiverRegistrar.registerApi26(context, receiver, filter, 4)
                else ->
                    context.registerReceiver(receiver, filter, ReceiverFlags.dynamicReceiverPermission(context), null)
            }
        } catch (_: Throwable) {
        }
    }

    fun findActiveRecording(channelKey: String): LiveTvRecording? =
        recordings.value.firstOrNull { it.channelKey == channelKey && it.isRecording }

    fun deleteRecording(id: String) {
        // The stop is requested before the entry is removed. The job's finish step then finds the
        // entry gone and skips saving.
        requestStop(id)
        try {
            context.getSharedPreferences("livetv_recording_resume", Context.MODE_PRIVATE).edit().remove(id).apply()
        } catch (_: Throwable) {
        }
        val rec = recordings.value.firstOrNull { it.id == id }
        // Removed before the folder is deleted, so the loop sees a stop time of 0 and ends.
        recordings.value = recordings.value.filterNot { it.id == id }
        if (rec != null) {
            // The folder is deleted on the recorder's scope instead of the caller's thread.
            scope.launch { File(rec.dir).deleteRecursively() }
        }
        stopServiceIfIdle()
    }

    private fun updateProgress(rec: LiveTvRecording, durationSec: Double, sizeBytes: Long): LiveTvRecording {
        // Starts from the listed entry so that fields changed elsewhere, such as notes, are kept.
        val cur = recordings.value.firstOrNull { it.id == rec.id } ?: return rec
        // A note is cleared only when the recorded duration actually grew.
        val grew = durationSec > cur.durationSec
        val updated = cur.copy(
            durationSec = durationSec,
            sizeBytes = sizeBytes,
            problem = if (grew) null else cur.problem,
        )
        saveInfo(updated)
        upsertRecording(updated)
        return updated
    }

    private fun ensureStorage(dir: File, recordingId: String): Boolean {
        // The threshold is 500 MiB (524 288 000 bytes). Old recordings are deleted only under the
        // DELETE_OLDEST rule.
        if (freeSpace(dir) >= LOW_SPACE_BYTES) return true
        if (settings.recordingSpaceRule != "DELETE_OLDEST") return false
        val sameDrive = dir.parentFile?.absolutePath ?: return false
        // Candidates are finished recordings other than this one, in the same parent folder,
        // oldest startedAtMs first. Deletion stops once there is enough space again.
        val candidates = recordings.value
            .filter { !it.isRecording && it.id != recordingId && File(it.dir).parentFile?.absolutePath == sameDrive }
            .sortedBy { it.startedAtMs }
        for (old in candidates) {
            if (freeSpace(dir) >= LOW_SPACE_BYTES) break
            Notices.post("Storage is low: deleted the oldest recording, \"" + old.title + "\"")
            try {
                context.getSharedPreferences("livetv_recording_resume", Context.MODE_PRIVATE).edit().remove(old.id).apply()
            } catch (_: Throwable) {
            }
            recordings.value = recordings.value.filterNot { it.id == old.id }
            try {
                File(old.dir).deleteRecursively()
            } catch (_: Throwable) {
            }
        }
        return freeSpace(dir) >= LOW_SPACE_BYTES
    }

    private fun setStatusNote(rec: LiveTvRecording, note: String?): LiveTvRecording {
        val cur = recordings.value.firstOrNull { it.id == rec.id } ?: return rec
        val updated = cur.copy(problem = note)
        upsertRecording(updated)
        return updated
    }

    internal suspend fun recordStream(
        recording: LiveTvRecording,
        url: String,
        headers: Map<String, String>?,
        recheckBitrate: Boolean,
        fallbacks: List<String>,
        onFinished: (LiveTvRecording) -> Unit,
    ) {
        // distinct keeps the primary URL from repeating as a fallback. The list always has at
        // least the primary URL, so removeFirst cannot fail.
        val candidates = ArrayDeque((listOf(url) + fallbacks).distinct())
        var currentUrl = candidates.removeFirst()
        val dir = File(recording.dir)
        var current = recording
        var problem: String? = null
        try {
            val path = currentUrl.lowercase()
            // Counts as HLS when the path ends in .m3u8 (ignoring the query) or "m3u8" appears
            // anywhere in the URL.
            val isHls = path.substringBefore('?').endsWith(".m3u8") || currentUrl.contains("m3u8", ignoreCase = true)
            if (isHls) {
                problem = runPlaylist(current, currentUrl, headers, dir, recheckBitrate) { dur, size ->
                    current = updateProgress(current, dur, size)
                }
            } else {
                val writer = HlsSegmentWriter(dir, null) {}
                var first = true
                var attempts = 0
                while (scope.isActive && !stopRequested.contains(current.id) && System.currentTimeMillis() < getDurationMillis(current.id)) {
                    if (!first) {
                        // A finite stream is not reopened once it produced something, and gets at most three retries
                        if (recheckBitrate) {
                            // Applies only with recheckBitrate. Such a stream is not reopened once
                            // it has produced any duration, and it gets at most three retries
                            // after the first attempt.
                            if (writer.totalDuration > 0.0) break
                            attempts++
                            if (attempts > 3) break
                        }
                        // Resets the writer so the next connection starts a fresh segment. A
                        // discontinuity is flagged only if earlier segments exist.
                        writer.closeSegment()
                        writer.pendingDiscontinuity = writer.totalDuration > 0.0
                        delay(RETRY_DELAY_MS)
                    }
                    first = false
                    try {
                        val conn = HttpFetcher.openConnection(currentUrl, 30_000, headers.orEmpty())
                        if (conn.responseCode !in 200..299) {
                            problem = "The provider answered HTTP " + conn.responseCode
                            current = setStatusNote(current, problem)
                            conn.disconnect()
                            // Moves to the next fallback URL only in recheckBitrate mode.
                            // Otherwise the same URL is retried.
                            if (recheckBitrate && candidates.isNotEmpty()) currentUrl = candidates.removeFirst()
                            continue
                        }
                        var storageFull = false
                        conn.inputStream.use { stream ->
                            val buffer = ByteArray(DOWNLOAD_CHUNK)
                            var lastUpdateMs = 0L
                            while (scope.isActive && !stopRequested.contains(current.id) && System.currentTimeMillis() < getDurationMillis(current.id)) {
                                val read = stream.read(buffer)
                                if (read < 0) break
                                writer.write(buffer, read)
                                val now = System.currentTimeMillis()
                                // Progress and storage are checked at most every 5 s, not per
                                // chunk.
                                if (now - lastUpdateMs > 5000) {
                                    lastUpdateMs = now
                                    current = updateProgress(current, writer.totalDuration, folderSize(dir))
                                    if (!ensureStorage(dir, current.id)) {
                                        problem = "Storage ran out, so it stopped early"
                                        storageFull = true
                                        // Adding the id to stopRequested ends both the read loop
                                        // and the outer retry loop.
                                        stopRequested.add(current.id)
                                    }
                                }
                            }
                        }
                        // A clean read clears earlier connection notes but keeps the storage note.
                        if (!storageFull) problem = null
                        if (recheckBitrate) break
                    } catch (ce: CancellationException) {
                        // Rethrown so a cancellation is not reported as a dropped connection.
                        throw ce
                    } catch (t: Exception) {
                        // Any failure while the folder is missing or unwritable is treated as a
                        // removed drive, and recording stops.
                        if (!dir.exists() || !dir.canWrite()) {
                            problem = "The drive it was recording to was removed"
                            break
                        }
                        problem = "The connection dropped (" + (t.message ?: t.javaClass.simpleName) + "); it reconnected where it could"
                        current = setStatusNote(current, problem)
                        android.util.Log.w(
                            "LiveTvRecorder",
                            "Recording " + current.id + ": " + t.message,
                        )
                    }
                }
                writer.closeSegment()
                writer.writePlaylist(ended = true)
                current = updateProgress(current, writer.totalDuration, folderSize(dir))
            }
        } catch (ce: CancellationException) {
            // Stopped or cancelled: the recording is finished below
        } catch (t: Exception) {
            problem = t.message ?: t.javaClass.simpleName
        } finally {
            finishRecording(current, dir, problem, onFinished)
        }
    }

    /** The end of [recordStream]: marks [current] ended (DONE with a playlist in [dir], else FAILED) and hands it to [onFinished]. */
    private fun finishRecording(current: LiveTvRecording, dir: File, problem: String?, onFinished: (LiveTvRecording) -> Unit) {
        // Reads the listed entry, because a delete may have removed it while recording.
        val latest = recordings.value.firstOrNull { it.id == current.id } ?: current
        val hasContent = playlistFile(dir).exists()
        if (hasContent) finishPlaylist(playlistFile(dir))
        val status = if (hasContent) RecordingState.DONE else RecordingState.FAILED
        val endedAt = System.currentTimeMillis()
        // This holds the folder size in bytes, not a duration.
        val duration = folderSize(dir)
        // Program length in seconds, measured from creation to stop time. For example, 0 to 3
        // 600 000 ms gives 3600 s, so a problem note is kept only below 3240 s recorded.
        val program = (latest.programStopMs - latest.programStartMs) / 1000.0
        val note = when {
            !hasContent -> problem ?: "Nothing could be recorded from this channel"
            problem != null && latest.durationSec < program * 0.9 -> problem
            else -> null
        }
        val finished = latest.copy(
            endedAtMs = endedAt,
            status = status,
            sizeBytes = duration,
            problem = note,
        )
        // Saved only if the entry is still listed. saveInfo calls mkdirs, so saving after a
        // delete would recreate the deleted folder.
        if (recordings.value.any { it.id == finished.id }) {
            saveInfo(finished)
            upsertRecording(finished)
        }
        jobs.remove(current.id)
        stopRequested.remove(current.id)
        stopServiceIfIdle()
        DebugLog.log("Recording \"" + finished.title + "\" finished: " + finished.status + (finished.problem?.let { " (" + it + ")" } ?: ""))
        // Wrapped so an exception in the callback cannot escape the finally block.
        runCatching { onFinished(finished) }
    }

    private suspend fun runPlaylist(
        recording: LiveTvRecording,
        playlistUrl: String,
        headers: Map<String, String>?,
        dir: File,
        live: Boolean,
        progress: (Double, Long) -> Unit,
    ): String? {
        var (body, baseUrl) = HttpFetcher.fetch(playlistUrl, headers.orEmpty())

        if (body.contains("#EXT-X-STREAM-INF")) {
            val lines = body.lines()
            var best: String? = null
            var bestBandwidth = -1L
            lines.forEachIndexed { i, line ->
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    val bandwidth = Regex("""BANDWIDTH=(\d+)""").find(line)?.groupValues?.get(1)?.toLongOrNull() ?: 0L
                    val next = lines.drop(i + 1).firstOrNull { it.isNotBlank() && !it.startsWith("#") }
                    // Uses >= with a start of -1, so a variant without BANDWIDTH (counted as 0)
                    // can still win. A tie goes to the later variant.
                    if (next != null && bandwidth >= bestBandwidth) {
                        bestBandwidth = bandwidth
                        best = next
                    }
                }
            }
            val variant = best ?: return "This channel's stream couldn't be read"
            baseUrl = resolveUrl(baseUrl, variant)
            val fetched = HttpFetcher.fetch(baseUrl, headers.orEmpty())
            body = fetched.first
            baseUrl = fetched.second
        }

        // Only the first media playlist is checked. Any EXT-X-KEY fails the recording unless
        // METHOD=NONE appears anywhere in the body.
        if (body.contains("#EXT-X-KEY") && !body.contains("METHOD=NONE")) {
            return "This channel is encrypted and can't be recorded"
        }

        val segments = mutableListOf<Segment>()
        var mediaMap: String? = null
        var targetDuration = 6
        val playlist = playlistFile(dir)
        var nextSeq = -1L
        var segIndex = 0L
        var totalDuration = 0.0
        var discontinuity = false
        var problem: String? = null

        while (scope.isActive && !stopRequested.contains(recording.id) && System.currentTimeMillis() < getDurationMillis(recording.id)) {
            val current = body
            val lines = current.lines()
            var mediaSeq = Regex("""#EXT-X-MEDIA-SEQUENCE:(\d+)""").find(current)?.groupValues?.get(1)?.toLongOrNull() ?: 0L
            targetDuration = Regex("""#EXT-X-TARGETDURATION:(\d+)""").find(current)?.groupValues?.get(1)?.toIntOrNull() ?: targetDuration

            if (mediaMap == null) {
                val map = Regex("""#EXT-X-MAP:URI="([^"]+)"""").find(current)?.groupValues?.get(1)
                if (map != null) {
                    downloadFile(resolveUrl(baseUrl, map), headers, File(dir, "init.mp4"))
                    mediaMap = "#EXT-X-MAP:URI=\"init.mp4\""
                }
            }

            var segDuration = 0.0
            for (line in lines) {
                if (line.startsWith("#EXTINF:")) {
                    // A missing or unparsable EXTINF duration falls back to the target duration.
                    segDuration = line.substringAfter("#EXTINF:").substringBefore(',').toDoubleOrNull() ?: targetDuration.toDouble()
                } else if (line.isNotBlank() && !line.startsWith("#")) {
                    // nextSeq starts at -1, so the first fetch takes every listed segment. Later
                    // fetches take only newer ones. nextSeq moves only when a segment is actually
                    // stored.
                    if (mediaSeq > nextSeq) {
                        val ext = if (mediaMap != null) "m4s" else "ts"
                        val name = "seg" + segIndex + "." + ext
                        val stored = downloadFile(resolveUrl(baseUrl, line), headers, File(dir, name))
                        if (stored) {
                            segments.add(Segment(segDuration, segIndex, name, discontinuity))
                            segIndex++
                            totalDuration += segDuration
                            nextSeq = mediaSeq
                            discontinuity = false
                        }
                    }
                    mediaSeq++
                }
            }

            writePlaylist(segments, targetDuration, mediaMap, dir, playlist, ended = false)
            progress(totalDuration, folderSize(dir))

            // An ENDLIST stops the loop only when live is true. Otherwise the playlist keeps being
            // polled until the stop time.
            if (live && body.contains("#EXT-X-ENDLIST")) break
            // Waits half the target duration, clamped to 1–6 s. For example, 10 gives 5000 ms, 20
            // gives 6000 ms and 1 gives 1000 ms.
            delay(((targetDuration * 1000L) / 2).coerceIn(1_000L, 6_000L))
            try {
                val fetched = HttpFetcher.fetch(baseUrl, headers.orEmpty())
                body = fetched.first
                baseUrl = fetched.second
            } catch (t: Exception) {
                problem = "The connection dropped; it reconnected where it could"
                // After a failed refresh the old body is parsed again. nextSeq is kept, so its
                // segments are not fetched again; the next stored one is marked as a discontinuity.
                discontinuity = segments.isNotEmpty()
                delay(RETRY_DELAY_MS)
            }
        }

        writePlaylist(segments, targetDuration, mediaMap, dir, playlist, ended = true)
        return problem
    }

    /**
     * Returns the absolute stop time, not a length. It returns 0 once the entry is gone, so every
     * loop's "now < stop" check fails and a deleted recording ends its own loop.
     */
    fun getDurationMillis(id: String): Long =
        recordings.value.firstOrNull { it.id == id }?.stopAtMs ?: 0L


    /**
     * Synchronized so two concurrent upserts don't drop each other's entry. The list is kept
     * newest startedAtMs first.
     */
    @Synchronized
    private fun upsertRecording(recording: LiveTvRecording) {
        recordings.value = (recordings.value.filterNot { it.id == recording.id } + recording)
            .sortedByDescending { it.startedAtMs }
    }

    fun requestStop(id: String) {
        stopRequested.add(id)
        jobs[id]?.cancel()
    }

    private fun stopServiceIfIdle() {
        // Stops the service when no job is tracked or nothing is still in the RECORDING state.
        if (jobs.isEmpty() || recordings.value.none { it.isRecording }) {
            try {
                context.stopService(android.content.Intent(context, LiveTvRecordingService::class.java))
            } catch (_: Throwable) {
            }
        }
    }

    fun startRecording(
        channel: LiveChannel,
        url: String,
        title: String,
        episodeTitle: String?,
        description: String?,
        startMs: Long,
        startPaddingSec: Long,
        stopAtMs: Long,
        recheckBitrate: Boolean = false,
        fallbackUrls: List<String> = emptyList(),
        onFinished: (LiveTvRecording) -> Unit = {},
        seriesId: String? = null,
        delayMs: Long = 0,
    ): LiveTvRecording {
        // Unless recheckBitrate is set, an active recording on the same channel is returned
        // instead of starting a second one.
        if (!recheckBitrate) findActiveRecording(channel.key)?.let { return it }
        val now = System.currentTimeMillis()
        val id = "rec" + lastIdNumber.updateAndGet { maxOf(it + 1, now) }
        val location = findStorageLocation(context, settings.recordingStorage)
        // A different id means the chosen drive was unavailable and a fallback location was used.
        if (location.id != settings.recordingStorage) {
            Notices.post("The drive for recordings isn't plugged in, so \"" + title + "\" is saved to this device")
        }
        val recordingsDir = location.dir
        val dir = File(recordingsDir, id)
        dir.mkdirs()

        val recording = LiveTvRecording(
            id = id,
            channelKey = channel.key,
            channelName = channel.name,
            channelLogo = channel.logo,
            title = title,
            episode = episodeTitle,
            description = description,
            startedAtMs = startMs,
            programStartMs = startMs + startPaddingSec * 1000L,
            programStopMs = stopAtMs,
            stopAtMs = stopAtMs,
            endedAtMs = null,
            status = RecordingState.RECORDING,
            durationSec = 0.0,
            sizeBytes = 0L,
            problem = null,
            dir = dir.absolutePath,
            seriesId = seriesId,
        )
        // Lack of space is recorded as a FAILED entry, and onFinished still runs.
        if (!ensureStorage(dir, id)) {
            val dead = recording.copy(
                endedAtMs = now,
                status = RecordingState.FAILED,
                problem = "Not enough storage space to record",
            )
            saveInfo(dead)
            upsertRecording(dead)
            Notices.post("Not enough storage space to record \"" + title + "\"")
            runCatching { onFinished(dead) }
            return dead
        }
        saveInfo(recording)
        upsertRecording(recording)

        // The service is started before the job launches, so it runs during any start delay.
        LiveTvRecordingService.start(context)
        // Atomic: a stop that comes before the job runs still reaches recordStream, whose end marks the entry
        // (a job cancelled before it started would leave it recording).
        val job = scope.launch(start = CoroutineStart.ATOMIC) {
            try {
                DelayedFetch(delayMs, this@LiveTvRecorder, recording, url, channel, recheckBitrate, fallbackUrls, onFinished).run()
            } catch (ce: CancellationException) {
                // A stop during DelayedFetch's start delay never reaches recordStream (which ends its own
                // cancellations), so the entry is marked ended here as recordStream's end would.
                finishRecording(recording, dir, null, onFinished)
            }
        }
        jobs[id] = job
        DebugLog.log("Recording \"" + title + "\" on " + channel.name + " until " + java.util.Date(stopAtMs))
        return recording
    }

    /** Reads the recordings on disk again (SubtitleSuspendTask.runScheduler). */
    fun refresh() {
        scope.launch { reconcileRecordings(this@LiveTvRecorder) }
    }

    /**
     * [startRecording] in SubtitleSuspendTask.runScheduler's form: [url] of [channel], with [headers] added, from
     * [startMs] until [stopAtMs] ([endMs] unless a catch-up download is given longer). Pick: the image and the
     * programme id are kept unused; the recording keeps neither.
     */
    @Suppress("UNUSED_PARAMETER")
    fun start(
        channel: LiveChannel, url: String, title: String, description: String?, imageUrl: String?, startMs: Long,
        endMs: Long, stopAtMs: Long = endMs, headers: Map<String, String> = emptyMap(),
        onFinished: (LiveTvRecording) -> Unit = {}, programId: String? = null,
    ): LiveTvRecording = startRecording(
        channel.copy(headers = channel.headers + headers), url, title, null, description, startMs, 0L, stopAtMs,
        onFinished = onFinished,
    )

    companion object {
        private const val LOW_SPACE_BYTES = 500L * 1024 * 1024
        private const val RETRY_DELAY_MS = 3_000L
        private const val DOWNLOAD_CHUNK = 64 * 1024
        private val lastIdNumber = AtomicLong(0L)

        private fun playlistFile(dir: File) = File(dir, "index.m3u8")

        private fun finishPlaylist(playlist: File) {
            try {
                if (!playlist.readText().contains("#EXT-X-ENDLIST")) playlist.appendText("#EXT-X-ENDLIST\n")
            } catch (_: Throwable) {
            }
        }

        private fun writePlaylist(
            segments: List<Segment>,
            targetDuration: Int,
            mediaMap: String?,
            dir: File,
            playlist: File,
            ended: Boolean,
        ) {
            // No playlist file is written until a segment is stored. The finish step relies on its
            // existence to choose between DONE and FAILED.
            if (segments.isEmpty()) return
            val out = StringBuilder()
            out.append("#EXTM3U\n#EXT-X-VERSION:6\n")
            // One above the source target, so rounded EXTINF values stay within it. For example, 6
            // becomes 7.
            out.append("#EXT-X-TARGETDURATION:").append(targetDuration + 1).append('\n')
            // Segments are only appended, starting from seg0, so the sequence starts at 0 and the
            // type is EVENT.
            out.append("#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:EVENT\n")
            if (mediaMap != null) out.append(mediaMap).append('\n')
            for (seg in segments) {
                if (seg.discontinuity) out.append("#EXT-X-DISCONTINUITY\n")
                // Locale.US keeps '.' as the decimal separator in every locale.
                out.append("#EXTINF:").append("%.3f".format(Locale.US, seg.duration)).append(",\n")
                out.append(seg.name).append('\n')
            }
            if (ended) out.append("#EXT-X-ENDLIST\n")
            // Written to a temp file and renamed, so readers don't see a half-written playlist. If
            // the rename fails, it copies instead.
            val tmp = File(dir, "index.m3u8.tmp")
            tmp.writeText(out.toString())
            if (!tmp.renameTo(playlist)) {
                tmp.copyTo(playlist, overwrite = true)
                tmp.delete()
            }
        }

        private fun resolveUrl(baseUrl: String, reference: String): String =
            try { java.net.URL(java.net.URL(baseUrl), reference).toString() } catch (_: Throwable) { reference }

        private fun downloadFile(url: String, headers: Map<String, String>?, target: File): Boolean {
            // Downloads into a .part file, so a failed download leaves no file under the segment
            // name. The result is whether the rename succeeded.
            val part = File(target.parentFile, target.name + ".part")
            return try {
                val conn = HttpFetcher.openConnection(url, 30_000, headers.orEmpty())
                conn.inputStream.use { input -> part.outputStream().use { output -> input.copyTo(output, DOWNLOAD_CHUNK) } }
                part.renameTo(target)
            } catch (t: Throwable) {
                false
            }
        }

        private fun freeSpace(dir: File): Long = try {
            dir.usableSpace
        } catch (_: Throwable) {
            // An unreadable free-space value counts as unlimited, so storage checks pass.
            Long.MAX_VALUE
        }

        private fun folderSize(dir: File): Long = try {
            // Counts only the files directly inside the folder.
            dir.listFiles()?.sumOf { it.length() } ?: 0L
        } catch (t: Throwable) {
            0L
        }

        private fun saveInfo(recording: LiveTvRecording) {
            try {
                val dir = File(recording.dir).apply { mkdirs() }
                val tmp = File(dir, "info.json.tmp")
                tmp.writeText(recording.toJson().toString())
                val target = File(dir, "info.json")
                if (!tmp.renameTo(target)) {
                    tmp.copyTo(target, overwrite = true)
                    tmp.delete()
                }
            } catch (t: Throwable) {
            }
        }

        fun reconcileRecordings(recorder: LiveTvRecorder) {
            val active = mutableListOf<LiveTvRecording>()
            // Scans every storage location plus the internal recordings folder, with duplicates by
            // path removed.
            val dirs = (listStorageLocations(recorder.context).map { it.dir }
                    + File(recorder.context.filesDir, "recordings"))
                .distinctBy { it.absolutePath }
            val folders = dirs.flatMap { it.listFiles()?.filter { f -> f.isDirectory } ?: emptyList() }
            for (dir in folders) {
                val info = File(dir, "info.json")
                val rec = try {
                    parseRecording(JsonObject(info.readText()), dir.absolutePath)
                } catch (t: Throwable) {
                    null
                }
                // Folders without a readable info.json are skipped.
                if (rec == null) continue
                // An entry still marked as recording with no job in this process is closed: DONE
                // if a playlist exists, otherwise FAILED.
                if (rec.isRecording && !recorder.jobs.containsKey(rec.id)) {
                    val latest = playlistFile(dir)
                    val fixed = if (latest.exists()) {
                        finishPlaylist(latest)
                        rec.copy(
                            endedAtMs = dir.lastModified(),
                            status = RecordingState.DONE,
                            sizeBytes = folderSize(dir),
                            problem = "The app closed before it finished, so it stops early",
                        )
                    } else {
                        rec.copy(
                            status = RecordingState.FAILED,
                            problem = "The app closed before anything was recorded",
                        )
                    }
                    saveInfo(fixed)
                    active.add(fixed)
                } else {
                    active.add(rec)
                }
            }
            // In-memory recordings still in progress replace their disk copies, so a recording
            // started before this scan finishes keeps its live state (read and set at once, so one
            // started meanwhile is not dropped).
            recorder.recordings.update { current ->
                val liveJobs = current.filter { it.isRecording }
                (active.filter { a -> liveJobs.none { it.id == a.id } } + liveJobs)
                    .sortedByDescending { it.startedAtMs }
            }
        }
    }
}

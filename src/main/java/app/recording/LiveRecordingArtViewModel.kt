package app.recording

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livetv2.LiveTvSettings
import app.livetv.CatalogDescriptorSource
import app.tmdb.MetaRepository
import app.tmdb.TmdbIdService
import com.sysalin.tv.domain.model.ContentType
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * View model for live TV recordings.
 *
 * - [recordingState] / [schedulerState]: live recording & schedule data.
 * - [art]: artwork (background + logo) per recording, resolved through TMDB with
 *   a fallback to the descriptor's own artwork.
 */
class LiveRecordingArtViewModel(
    val recorder: LiveTvRecorder,
    val scheduler: LiveTvRecScheduler,
    private val posterResolver: CatalogDescriptorSource,
    private val tmdbService: TmdbIdService,
    private val tmdbMetadataService: MetaRepository,
) : ViewModel() {

    val recordingState = recorder.recordingsFlow
    val schedulerState = scheduler.schedules
    val pendingState = scheduler.series

    private val mutableArt = MutableStateFlow<Map<String, RecordingArt>>(emptyMap())
    val art: StateFlow<Map<String, RecordingArt>> = mutableArt.asStateFlow()
    private val resolvingIds = HashSet<String>()
    private val artPrefs = recorder.context.getSharedPreferences("livetv_recording_art", Context.MODE_PRIVATE)

    private val mutableLogos = MutableStateFlow<Map<String, String>>(emptyMap())
    val logos: StateFlow<Map<String, String>> = mutableLogos.asStateFlow()
    private val fetchedIds = HashSet<String>()

    private suspend fun resolveArt(id: String): RecordingArt? {
        val descriptor = posterResolver.resolveDescriptor(id) ?: return null
        val isMovie = descriptor.type.equals("movie", ignoreCase = true)

        val enrichment = runCatching {
            tmdbService.lookupTmdbId(descriptor.item.id, if (isMovie) "movie" else "series", null)
                ?.let { tmdbId ->
                    val type = if (isMovie) ContentType.MOVIE else ContentType.SERIES
                    tmdbMetadataService.fetchEnrichment(tmdbId, type, "")
                }
        }.getOrNull()

        val bg = enrichment?.backdrop ?: descriptor.item.background ?: descriptor.item.landscapePoster
        val logo = enrichment?.logo ?: descriptor.item.logo
        return bg?.let { RecordingArt(it, logo) }
    }

    fun getPlaybackUrl(rec: LiveTvRecording): String {
        val id = rec.id
        val dir = File(rec.dir)
        RecordingServer.directories[id] = dir
        val port = synchronized(RecordingServer) {
            RecordingServer.serverSocket?.takeIf { !it.isClosed }?.localPort ?: run {
                val ss = ServerSocket(0, 16, InetAddress.getByName(""))
                RecordingServer.serverSocket = ss
                thread(name = "rec-server", isDaemon = true) {
                    while (true) {
                        val accepted = try { ss.accept() } catch (e: Throwable) { break }
                        try { RecordingServer.serveConnection(accepted) } catch (e: Throwable) {}
                    }
                }
                ss.localPort
            }
        }
        return "http://127.0.0.1:$port/$id/index.m3u8"
    }

    /** The artwork under the name the recordings screen reads. */
    val artwork: StateFlow<Map<String, RecordingArt>> get() = art

    /** The Live TV settings the recordings are played with. */
    val playerConfig: StateFlow<LiveTvSettings> get() = scheduler.repository.store.settings

    /** Resume positions of the recordings, by recording id. */
    val prefs: SharedPreferences get() = recorder.context.getSharedPreferences(RESUME_PREFS, Context.MODE_PRIVATE)

    /** Looks up the artwork of each recording not looked up yet (each id once per screen). */
    fun loadArtwork(recordings: List<LiveTvRecording>) {
        val ids = synchronized(resolvingIds) { recordings.map { it.id }.filter { resolvingIds.add(it) } }
        if (ids.isEmpty()) return
        viewModelScope.launch(Dispatchers.IO) {
            for (id in ids) {
                val found = runCatching { resolveArt(id) }.getOrNull() ?: continue
                mutableArt.update { it + (id to found) }
            }
        }
    }

    /**
     * Plays [recording] through the on-device server: from its saved resume position, or from the
     * start when [fromStart]; [onPlay] gets the URL, title, channel logo, start position and the
     * resume key.
     */
    fun playRecording(
        recording: LiveTvRecording,
        config: LiveTvSettings,
        fromStart: Boolean,
        onPlay: (String, String, String?, Long, String) -> Unit,
    ) {
        val resume = if (fromStart) 0L else prefs.getString(recording.id, null)?.substringBefore(',')?.toLongOrNull() ?: 0L
        val logo = if (config.showChannelLogos) logos.value[recording.id] ?: recording.channelLogo else null
        onPlay(getPlaybackUrl(recording), recording.title, logo, resume, "rec:" + recording.id)
    }

    fun stopRecording(recording: LiveTvRecording) = recorder.requestStop(recording.id)

    fun deleteRecording(recording: LiveTvRecording) {
        recorder.deleteRecording(recording.id)
        runCatching { prefs.edit().remove(recording.id).apply() }
    }

    fun cancelScheduled(schedule: RecordingSchedule) {
        scheduler.scope.launch { RecordingDeleteCoroutine(scheduler).deleteRecording(schedule.id) }
    }

    /** The scheduler, under the name the first-commit series actions read it by. */
    val repository: LiveTvRecScheduler get() = scheduler

    fun stopSeries(rule: SeriesRule) {
        scheduler.scope.launch { scheduler.cancelAction(rule.id) }
    }

    private companion object {
        const val RESUME_PREFS = "livetv_recording_resume"
    }
}

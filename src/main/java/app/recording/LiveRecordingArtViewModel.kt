package app.recording

import android.content.Context
import androidx.lifecycle.ViewModel
import app.livetv.CatalogDescriptorSource
import app.tmdb.MetaRepository
import app.tmdb.MetaRepository2
import com.sysalin.tv.domain.model.ContentType
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.MutableStateFlow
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
    private val recorder: LiveTvRecorder,
    private val scheduler: LiveTvRecScheduler,
    private val posterResolver: CatalogDescriptorSource,
    private val tmdbService: MetaRepository2,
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
}

package app.player

import android.net.Uri
import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import app.playback.LastPlaybackDiagnostics
import com.sysalin.tv.data.local.PlaybackSettings
import kotlinx.coroutines.flow.update

/** The player listener's track choices: which audio and subtitle tracks to pick, and the probe of a stream that failed to parse. */
object SourceSelector {
    // Dolby Vision video codecs.
    val codecPattern = Regex("dvhe|dvh1|dav1")

    fun refreshTrackDisplay(viewModel: PlayerViewModel2) {
        val tracks = viewModel.player.currentTracks
        viewModel.uiState.update {
            it.copy(
                selectedAudioTrackIndex = viewModel.selectedIndex(tracks, C.TRACK_TYPE_AUDIO),
                selectedSubtitleTrackIndex = if (it.selectedAddonSubtitle != null) -1 else viewModel.selectedIndex(tracks, C.TRACK_TYPE_TEXT),
            )
        }
    }

    /** A stream that failed to parse is tried once more on a rebuilt player (forced), else its error is shown. */
    suspend fun probePreferredSource(
        viewModel: PlayerViewModel2,
        previousMime: String?,
        resumePositionMs: Long,
        wasUserPaused: Boolean,
        detailedError: String,
        forceProbe: Boolean,
        error: PlaybackException,
    ) {
        Log.i("PlayerViewModel", "Probe after ${error.errorCodeName} (mime=$previousMime force=$forceProbe)")
        if (forceProbe) {
            viewModel.restartAt(resumePositionMs.coerceAtLeast(0L), true)
            if (wasUserPaused) viewModel.player.playWhenReady = false
        } else {
            PlayerSessionHelper.handlePlaybackError(viewModel, detailedError)
        }
    }

    /** The first subtitle track whose language starts with one of [languages] (-1: none). */
    fun findSubtitleIndex(
        viewModel: PlayerViewModel2,
        tracks: List<TrackInfo>,
        languages: List<String>,
        forcedOnly: Boolean,
        allowDefault: Boolean,
        preferredName: String?,
    ): Int = tracks.indexOfFirst { track ->
        val lang = track.language ?: return@indexOfFirst false
        (!forcedOnly || track.isForced) && languages.any { lang.startsWith(it, ignoreCase = true) || it.startsWith(lang, ignoreCase = true) }
    }

    /** The audio track in the stored preferred language when the selected one is in another (null: keep the player's, or a track the user picked). */
    fun findAudioTrackIndex(viewModel: PlayerViewModel2, tracks: List<TrackInfo>): Int? {
        if (viewModel.player.trackSelectionParameters.overrides.keys.any { it.type == C.TRACK_TYPE_AUDIO }) return null
        val preferred = viewModel.activeSettings.preferredAudioLanguage?.takeIf { it.isNotBlank() } ?: return null
        if (tracks.any { it.isSelected && it.language?.startsWith(preferred, true) == true }) return null
        return tracks.indexOfFirst { it.language?.startsWith(preferred, true) == true }.takeIf { it >= 0 }
    }

    fun describeSelection(selection: BadgeAction): String = selection.toString()

    fun storeTrackLists(viewModel: PlayerViewModel2, audio: List<TrackInfo>, subtitles: List<TrackInfo>) {
        viewModel.uiState.update { it.copy(audioTracks = audio, subtitleTracks = subtitles) }
    }
}

/** The host of a stream for the logs, and the diagnostics of the stream once it plays. */
object Dv7Probe {
    fun hostOf(url: String): String = Uri.parse(url).host ?: url
    fun hostForLog(url: String): String = hostOf(url)

    fun refreshDiagnostics(viewModel: PlayerViewModel2, player: androidx.media3.exoplayer.ExoPlayer, diagnostics: LastPlaybackDiagnostics, settings: PlaybackSettings): LastPlaybackDiagnostics {
        val video = player.videoFormat
        return diagnostics.copy(
            durationMs = player.duration.coerceAtLeast(0L),
            videoBitrate = video?.bitrate ?: -1,
            videoResolution = video?.let { "${it.width}x${it.height}" },
            videoCodec = video?.sampleMimeType,
            firstFrameMs = viewModel.playbackTracker.firstFrameMs ?: -1,
            result = "Played",
        )
    }
}

/** Log fields of formats and events. */
object PlayerLogger2 {
    /** Logs [message] of [session]'s playback (PlayerTaskLambda kind 3, the start request). */
    fun log(@Suppress("UNUSED_PARAMETER") session: PlayerViewModel2, message: String) {
        android.util.Log.i("PlayerStartup", message)
    }

    fun fieldsOf(vararg fields: Pair<String, String>): Map<String, String> = mapOf(*fields)

    fun trackTypeName(type: Int): String = when (type) {
        C.TRACK_TYPE_AUDIO -> "audio"
        C.TRACK_TYPE_VIDEO -> "video"
        C.TRACK_TYPE_TEXT -> "text"
        else -> "type$type"
    }

    fun formatFields(typeName: String, format: Format): Map<String, String> = fieldsOf(
        "type" to typeName,
        "mime" to (format.sampleMimeType ?: "unknown"),
        "codecs" to (format.codecs ?: "unknown"),
        "size" to "${format.width}x${format.height}",
        "bitrate" to format.bitrate.toString(),
    )

    fun describeFormat(format: Format, typeName: String, support: String, extra: String?): String =
        "$typeName ${Format.toLogString(format)} support=$support" + (extra?.let { " $it" } ?: "")
}

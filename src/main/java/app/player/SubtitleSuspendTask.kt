/*
 * Holds the suspend bodies for five separate jobs: loading and syncing a sidecar subtitle,
 * launching external playback, starting or rescheduling a recording, resolving trailer URLs, and
 * passing snapshot values to the preview renderer. The subtitle and trailer jobs recheck their
 * request identity (requestKey and token, or currentItemId and requestId) after each suspension
 * and stop if a newer request has taken over, so stale results never overwrite newer state. Where
 * CancellationException is caught explicitly it is rethrown, so coroutine cancellation still
 * propagates. The object keeps no state of its own; callers supply the scope, view models and
 * scheduler that hold it.
 */
package app.player

import android.content.Context
import android.util.Log
import app.iptv.CatchupUrls
import app.recording.LiveTvRecScheduler
import app.recording.ScheduleCallback as RecordingCallback
import app.recording.Notices as RecordingMessages
import app.livetv.SnapshotTuple
import app.preview.PlaybackPreview
import app.trailer.TrailerViewModel
import app.playback.EpisodeKey
import com.sysalin.tv.domain.model.Subtitle
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Coroutine bodies launched by the player, external playback, live TV recording,
 * trailer and preview screens.
 */
object SubtitleSuspendTask {

    /**
     * Loads a sidecar subtitle, parses it off the main thread and keeps its cues in sync
     * while the request identified by [requestKey] and [token] is still the current one.
     */
    suspend fun loadSidecar(
        scope: CoroutineScope,
        lookup: (suspend () -> String?)?,
        viewModel: PlayerViewModel2,
        sub: Subtitle,
        urlMime: String,
        requestKey: String,
        token: Long,
    ) {
        // Fetch and parse failures are handled in the catch blocks below, and cancellation is
        // rethrown first so it stops the job instead of being reported as a subtitle error.
        try {
            // Cached text first, download otherwise.
            val content = lookup?.invoke()
                ?: SubtitleFetcher.loadSubtitleText(viewModel, sub.url, sub.lang, sub.headers)
            // The fetch can suspend for a long time; if another subtitle request became current
            // meanwhile, the result is dropped without touching any state.
            if (!SubtitleBinder.isCurrent(viewModel, requestKey, token)) return
            // The sniffed format is only used in the empty-parse log line below.
            val sniffed = SubtitleFormats.sniff(content, sub.url)
            // Parsing runs on Dispatchers.Default, which keeps this CPU work off the caller's
            // dispatcher.
            val parsed = withContext(Dispatchers.Default) { SubtitleFormats.parse(content, sub) }
            // The check is repeated because the parse was another suspension point.
            if (!SubtitleBinder.isCurrent(viewModel, requestKey, token)) return
            // An empty cue list clears all three sidecar fields and posts state update 5, ending
            // the job before the sync loop starts.
            if (parsed.cues.isEmpty()) {
                Log.w(
                    "PlayerViewModel",
                    "Sidecar subtitle parse empty for id=${sub.id} urlMime=$urlMime " +
                        "sniffed=$sniffed (buffer preserved; no media reload)",
                )
                viewModel.activeSidecar = null
                viewModel.activeSidecarSince = 0L
                viewModel.sidecarCues = emptyList()
                SubtitleBinder.updateState(viewModel, SubtitleStateUpdate(5))
                return
            }
            // Cues are stored before the loop starts so that updateSidecarCue has them to work
            // from.
            viewModel.sidecarCues = parsed.cues
            Log.d(
                "PlayerViewModel",
                "Sidecar subtitle ready id=${sub.id} cues=${parsed.cues.size} mime=${parsed.mime} " +
                    "source=${parsed.source} (buffer preserved)",
            )
            // Keep the displayed cue in step with playback while this sidecar stays active.
            while (scope.isActive && SubtitleBinder.isCurrent(viewModel, requestKey, token)) {
                SubtitleBinder.updateSidecarCue(viewModel)
                delay(100L)
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (ex: Exception) {
            // A failure from a superseded request is ignored so that it cannot clear the sidecar
            // of the newer request.
            if (!SubtitleBinder.isCurrent(viewModel, requestKey, token)) return
            Log.w(
                "PlayerViewModel",
                "Sidecar subtitle failed id=${sub.id}: ${ex.message} (buffer preserved; no media reload)",
            )
            // Same reset as the empty case, but reported as state update 6.
            viewModel.activeSidecar = null
            viewModel.activeSidecarSince = 0L
            viewModel.sidecarCues = emptyList()
            SubtitleBinder.updateState(viewModel, SubtitleStateUpdate(6))
        }
    }

    /**
     * Hands playback to the external player and reports whether the launch succeeded.
     */
    suspend fun loadExternal(
        subtitles: List<Subtitle>?,
        delegate: PlayerViewModel,
        key: EpisodeKey,
        title: String,
        headers: Map<String, String>,
        startPositionMs: Long,
        context: Context,
        onResult: (Boolean) -> Unit,
    ) {
        val viewModel = delegate.viewModel
        // Subtitle resolution is limited to 10 s. A timeout or any other exception gives null, so
        // the launch goes ahead without subtitles.
        val resolvedSubtitles = if (subtitles != null) {
            try {
                withTimeoutOrNull(10000L) { delegate.resolveSubtitles(subtitles) }
            } catch (ce: CancellationException) {
                throw ce
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        // An empty id collection is treated as absent, which skips episode metadata resolution.
        val externalIds = viewModel.externalIds.takeIf { it.isNotEmpty() }
        val episodeMeta = if (externalIds == null) {
            null
        } else {
            val tracker = delegate.externalPlaybackTracker
            // The pending request pair is recorded on the tracker before metadata is resolved.
            tracker.pendingMetaRequest = key to externalIds
            tracker.metaResolver.resolve(key, externalIds, null)
        }
        // The launch is marked before the attempt, so it stays marked even if the launch throws or
        // returns false.
        viewModel.markExternalLaunch()
        // A thrown exception counts as a failed launch, and onResult receives the outcome in both
        // cases.
        val launched = try {
            delegate.externalPlaybackTracker.launch(
                key,
                title,
                EpisodeKey.label(key),
                headers,
                startPositionMs,
                subtitles = resolvedSubtitles,
                episodeMeta = episodeMeta,
                profileId = viewModel.profileId,
                context = context,
            )
        } catch (e: Exception) {
            false
        }
        onResult(launched)
    }

    /**
     * Starts, reschedules or fails the scheduled recording with [recordingId].
     */
    suspend fun runScheduler(scheduler: LiveTvRecScheduler, recordingId: String) {
        // The schedule is loaded on first use only.
        if (!scheduler.loaded) {
            scheduler.load()
        }
        val recording = scheduler.recordings.value.firstOrNull { it.id == recordingId }
        // An unknown id only refreshes the recorder and returns.
        if (recording == null) {
            scheduler.recorder.refresh()
            return
        }
        val now = System.currentTimeMillis()
        // Catch-up recordings pull from the channel archive, so this branch does not compare now
        // with the recording window.
        if (recording.catchup) {
            val channel = scheduler.resolveChannel(recording.channel)
            val catchup = channel.catchup ?: recording.channel.catchup
            val settings = scheduler.repository.settingsStore.settings.first()
            val source = scheduler.repository.settingsStore.sources.first().firstOrNull { it.id == channel.sourceId }
            val userAgent = source?.userAgent
            // The EPG offset shifts the catch-up window.
            val offsetMs = settings.epgOffsetMinutes * 60000L
            // The window is padded 2 minutes before the start and 5 minutes after the end. With a
            // 20:00–21:00 programme and no offset, the request covers 19:58–21:05.
            val url = if (catchup != null) {
                CatchupUrls.build(
                    channel.url,
                    catchup,
                    recording.startMs - 120000L - offsetMs,
                    recording.endMs + 300000L - offsetMs,
                    now,
                    false,
                    userAgent,
                )
            } else {
                null
            }
            // A null URL covers both a missing catch-up config and a failed build, and either one
            // stops the recording with a message.
            if (url == null) {
                scheduler.stopRecording(
                    recording,
                    "\"${recording.title}\" couldn't be saved: this channel's catch-up isn't available",
                )
                return
            }
            // In this branch the recording is marked before the recorder starts.
            scheduler.markRecording(recording)
            // The deadline argument is three times the programme length plus 30 minutes after now;
            // a 1-hour programme gets 3.5 h.
            scheduler.recorder.start(
                channel,
                url,
                recording.title,
                recording.description,
                recording.imageUrl,
                recording.startMs,
                recording.endMs,
                (recording.endMs - recording.startMs) * 3 + now + 1800000L,
                CatchupUrls.headers(url, userAgent),
                RecordingCallback(recording, scheduler, 1),
                recording.programId,
            )
            return
        }
        // Live recording whose end time has passed is stopped as missed.
        if (now >= recording.endMs) {
            scheduler.stopRecording(recording, "\"${recording.title}\" was missed")
        } else if (now >= recording.startMs - 180000L) {
            val channel = scheduler.resolveChannel(recording.channel)
            scheduler.recorder.start(
                channel,
                channel.url,
                recording.title,
                recording.description,
                recording.imageUrl,
                recording.startMs,
                recording.endMs,
                onFinished = RecordingCallback(recording, scheduler, 0),
                programId = recording.programId,
            )
            // The live branch marks the recording after the start and then posts a notice naming
            // the channel.
            scheduler.markRecording(recording)
            RecordingMessages.post("Recording \"${recording.title}\" on ${channel.name}")
        } else {
            // Recordings that are too far ahead get an alarm, and the recorder state is refreshed.
            scheduler.scheduleAlarm(recording)
            scheduler.recorder.refresh()
        }
    }

    /**
     * Resolves the trailer stream for [itemId], falling back to the YouTube page of
     * [youtubeId] when no direct stream is found.
     */
    suspend fun loadTrailer(
        viewModel: TrailerViewModel,
        title: String,
        typeKey: String,
        externalId: String,
        itemId: String,
        requestId: Long,
        youtubeId: String?,
    ) {
        // A failed id lookup becomes null, and resolution then continues with the title and
        // externalId.
        val trailerId = runCatching {
            viewModel.trailerLookup.findTrailerId(itemId, externalId, null)
        }.getOrNull()
        var trailer = viewModel.trailerResolver.resolve(
            title,
            viewModel.trailerTypeFor(typeKey),
            trailerId,
            externalId,
        )
        // A newer request has replaced this one.
        if (viewModel.currentItemId != itemId || viewModel.currentRequestId != requestId) {
            // Only the loading flag is cleared; cached URLs and the missing set stay as they are.
            viewModel.loadingTrailers.remove(itemId)
            return
        }
        // The YouTube fallback runs only when no video URL was found and a youtubeId exists, and
        // it needs its own staleness check after it suspends.
        if (trailer?.video.isNullOrBlank() && !youtubeId.isNullOrBlank()) {
            trailer = viewModel.trailerResolver.resolveYoutube(
                "https://www.youtube.com/watch?v=$youtubeId",
                title,
                viewModel.trailerTypeFor(typeKey),
            )
            if (viewModel.currentItemId != itemId || viewModel.currentRequestId != requestId) {
                viewModel.loadingTrailers.remove(itemId)
                return
            }
        }
        val url = trailer?.video
        // On success the video URL is stored, and the audio entry is either set or removed so that
        // an earlier audio URL for this item does not remain.
        if (trailer != null && !url.isNullOrBlank()) {
            viewModel.trailerUrls.update { it + (itemId to url) }
            val audioUrl = trailer.audio
            if (!audioUrl.isNullOrBlank()) {
                viewModel.trailerAudioUrls.update { it + (itemId to audioUrl) }
            } else {
                viewModel.trailerAudioUrls.update { it - itemId }
            }
        } else {
            // With no usable URL, the item is recorded as missing and both URL maps drop it.
            viewModel.missingTrailers.add(itemId)
            viewModel.trailerUrls.update { it - itemId }
            viewModel.trailerAudioUrls.update { it - itemId }
        }
        // The loading flag is cleared on every path that reaches the end.
        viewModel.loadingTrailers.remove(itemId)
    }

    /**
     * Collects the latest snapshot of the three readers and hands each value to the preview.
     */
    suspend fun runFlow(
        scope: CoroutineScope,
        first: () -> Any?,
        second: () -> Any?,
        third: () -> Any?,
        extras: Map<String, Any?>,
        primaryState: g1.p1_2,
        secondaryState: g1.i1_2<*>,
        extraState: g1.o1_2,
        context: Context,
        token: Long,
    ) {
        val flow = g1.h_2.I(SnapshotTuple(first, second, third, 16))
        // collectLatest cancels a render that is still running when a newer value arrives, so only
        // the latest value is guaranteed to render to completion.
        flow.collectLatest { value ->
            PlaybackPreview.render(
                value,
                extras,
                scope,
                primaryState,
                secondaryState,
                extraState,
                context,
                token,
            )
        }
    }
}

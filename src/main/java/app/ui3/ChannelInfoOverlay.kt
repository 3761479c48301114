/*
 * Builds the info overlay for the selected channel: it picks one of three playback modes, derives
 * a progress timeline and text for that mode, and passes it all to ModuleIds.SettingsRow. Catch-up
 * takes precedence over time-shift, and live is the fallback. A remembered clock value, refreshed
 * every second, drives every time-based label, bar position and countdown. Its description comes
 * from the catch-up session's program in catch-up, and from the current EPG program plus a
 * metadata preview otherwise.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.domain.playback.LivePlaybackState
import app.livetv2.LiveTvSettings
import kotlinx.coroutines.delay

/** Overlay shown when a channel is selected — "now" during live, progress during catch-up/shift. */
@Composable
internal fun ChannelInfoOverlay(
    channel: LiveChannel?,
    program: EpgProgram?,
    viewModel: ChannelViewModel,
    isFavorite: Boolean,
    overlayTitle: String?,
    context: Context,
    settings: LiveTvSettings,
    playback: LivePlaybackState,
    catchupSession: CatchupSession?,
    catchupSelection: Long?,
    catchupOffsetMs: Long?,
    catchupFallbackOffsetMs: Long,
    zapQuery: String,
    isOverlayVisible: Boolean,
    selectedSection: ChannelSection?,
    hasAudioTracks: Boolean,
    tracksLoaded: Boolean,
    sleepTimerAt: Long?,
) {
    // Returning before any composable call means no clock effect is launched while no channel is
    // selected.
    if (channel == null) return
    val showClock = settings.showNowLine
    val inCatchup = playback.catchupTitle != null
    val inTimeshift = catchupSelection != null
    // A catch-up title wins even when catchupSelection is also set, so both flags together give
    // CATCHUP.
    val mode = if (inCatchup) PlaybackMode.CATCHUP else if (inTimeshift) PlaybackMode.SHIFT else PlaybackMode.LIVE
    // The preview is skipped in catch-up, so there the description text comes only from the
    // session's program.
    val metaPreview = if (!inCatchup) rememberMetaPreview(channel, program) else null
    val details = if (inCatchup) catchupSession?.program else program
    // Remembered so the value survives recomposition; the keyed-on-Unit effect below starts once
    // and is cancelled when the overlay leaves composition, ending the loop.
    val nowState = remember { mutableStateOf(System.currentTimeMillis()) }
    val nowMs by nowState
    // Keeps the clock shown in the timeline and chips current.
    LaunchedEffect(Unit) {
        while (true) {
            delay(1_000L)
            nowState.value = System.currentTimeMillis()
        }
    }
    val timeline = when (mode) {
        PlaybackMode.CATCHUP -> catchupSession?.let { s ->
            val off = catchupOffsetMs ?: catchupFallbackOffsetMs
            // The offset is measured from the program start, e.g. a 20:00 program with 15 min
            // offset puts the position at 20:15; the fallback offset is used when no offset is
            // given.
            val position = s.program.startMs + off
            val duration = s.program.stopMs - s.program.startMs
            val behindLive = (nowMs - position).coerceAtLeast(0L)
            // While the program is still airing, the now marker and the available end follow the
            // clock; after it ends, the end is the program's stop.
            val airing = nowMs < s.program.stopMs
            // 43_200_000 ms is 12 hours; the "behind live" part is appended only under that.
            PanelTimeline(s.program.startMs, s.program.stopMs, position,
                if (airing) nowMs else null, if (airing) nowMs else s.program.stopMs,
                HomeUiUtils.formatTime(s.program.startMs, showClock),
                HomeUiUtils.formatTime(s.program.stopMs, showClock),
                CatchupComposables.formatDuration(off) + " / " + CatchupComposables.formatDuration(duration) +
                    (if (behindLive < 43_200_000L) "  ·  " + CatchupComposables.formatDuration(behindLive) + " behind live" else ""),
                airing)
        }
        PlaybackMode.SHIFT -> {
            val player = viewModel.playback
            // The start is the player window start shifted by the configured offset, else the
            // selection, else now.
            val start = player.windowStartMs.value?.let { it + player.config.windowOffsetMs } ?: catchupSelection ?: nowMs
            val position = player.currentPositionMs() ?: start
            val behindLive = (nowMs - position).coerceAtLeast(0L)
            // The end is at least one minute past the start, so a shift started just now still has
            // a span of 60 000 ms.
            PanelTimeline(start, maxOf(nowMs, 60_000L + start), position, nowMs, nowMs,
                "From " + HomeUiUtils.formatTime(start, showClock),
                "Live " + HomeUiUtils.formatTime(nowMs, showClock),
                CatchupComposables.formatDuration(behindLive) + " behind live", true)
        }
        PlaybackMode.LIVE -> program?.let {
            // Clamping keeps the bar inside the program even when the clock has passed its stop.
            PanelTimeline(it.startMs, it.stopMs, nowMs.coerceIn(it.startMs, it.stopMs), null, null,
                HomeUiUtils.formatTime(it.startMs, showClock), HomeUiUtils.formatTime(it.stopMs, showClock),
                HomeUiUtils.formatRemaining(it.stopMs, nowMs), false)
        }
    }
    // Only in live mode: the first listed program starting at or after the current one's stop, or
    // after now without a program. It feeds the two chips.
    val nextEntry = if (mode == PlaybackMode.LIVE) viewModel.programsByChannel.value[channel.key]?.firstOrNull { it.startMs >= (program?.stopMs ?: nowMs) } else null
    // The sleep label uses whole minutes plus one: 90 s left shows 2m, and an expired timer shows
    // 1m.
    ModuleIds.SettingsRow(
        channel = channel,
        mode = mode,
        visible = isOverlayVisible,
        displayTitle = overlayTitle ?: channel.name,
        displayDescription = listOfNotNull(
            details?.title,
            details?.subtitle,
            metaPreview?.let { HomeUiUtils.buildSubtitle(it) }?.takeIf { it.isNotBlank() },
        ).joinToString("  ·  "),
        detailText = metaPreview?.description?.takeIf { it.isNotBlank() } ?: details?.description,
        zapQuery = zapQuery,
        statusText = settings.showInSearch,
        timeline = timeline,
        isPlaying = playback.isPlaying,
        items = CatchupComposables.overlayActions(mode, playback.isPlaying, inCatchup || viewModel.playback.isTimeshifted()),
        selectedSection = selectedSection,
        canReplay = hasAudioTracks,
        replayLabel = remember(playback.channelKey, tracksLoaded) { viewModel.playback.tracks(1).firstOrNull { it.selected }?.label?.take(18) ?: "Audio" },
        replayTail = context.getString(CatchupComposables.qualityLabel(settings.aspectMode).labelRes),
        sleepLabel = sleepTimerAt?.let { "Sleep ${(it - nowMs).coerceAtLeast(0L) / 60000 + 1L}m" },
        currentTime = HomeUiUtils.formatTime(nowMs, showClock),
        quality = if (playback.videoHeight > 0) "${playback.videoHeight}p" else null,
        channelPills = settings.showChannelLogos,
        groupChip = nextEntry?.rawTitle?.let { HomeUiUtils.parseTitle(it).title },
        clockChip = nextEntry?.let { HomeUiUtils.formatSpan(it.startMs, it.stopMs, showClock) },
        hasCatchUp = channel.tvgName != null,
        epgPanel = null,
        composer = currentComposer as g1.Composer,
        changed = 0,
    )
}

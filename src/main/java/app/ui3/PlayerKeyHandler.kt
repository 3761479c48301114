/*
 * Interprets key events for the live player screen and returns true when it consumes one, so that
 * false lets other handlers see the event. While a control-bar item is focused, keys move focus
 * across the controls offered for the current playback mode, seek on the timeline or activate the
 * focused control, and keys not matched there fall through. Selection keys otherwise tell short
 * taps from long holds, using a cancellable job kept in longPressJob, and the remaining keys
 * change channel, seek, toggle playback, build a channel number or go back. Every effect goes
 * through shared Compose state or the view model's player.
 */
package app.ui3

import android.content.Context
import androidx.compose.runtime.MutableState
import app.domain.playback.LivePlaybackState
import app.livetv2.LiveChannel
import app.livetv2.LiveTvSettings
import app.ui.GroupJob
import com.sysalin.tv.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PlayerKeyHandler(
    private val viewModel: ChannelViewModel,
    private val context: Context,
    private val channel: LiveChannel?,
    private val scope: CoroutineScope,
    private val onMenu: () -> Unit,
    private val onBack: () -> Unit,
    private val overlayVisible: MutableState<Boolean>,
    private val activePanel: MutableState<LoadState>,
    private val playbackState: MutableState<LivePlaybackState>,
    private val shiftMs: g1.d3_2<Long?>,
    private val selectedControl: MutableState<ChannelSection?>,
    private val timelineVisible: MutableState<Boolean>,
    private val seekState: g1.p1_2,
    private val liveState: MutableState<Boolean>,
    private val liveWindow: MutableState<Boolean>,
    private val liveOffset: MutableState<Boolean>,
    private val liveFlag: g1.p1_2,
    private val dismissed: MutableState<Boolean>,
    private val captionsEnabled: MutableState<Boolean>,
    private val captionsLabel: MutableState<String>,
    private val optionsOpen: MutableState<Boolean>,
    private val longPressJob: MutableState<Job?>,
    private val settingsState: MutableState<LiveTvSettings>,
    private val channelInput: MutableState<String>
) : (o2.b_2) -> Boolean {
    override fun invoke(keyEventWrapper: o2.b_2): Boolean {
        val keyEvent = keyEventWrapper.a;
        val player = viewModel.playback;
        // Any open overlay or panel owns key input, so nothing is consumed here.
        if (overlayVisible.value || activePanel.value != LoadState.NONE) {
            return false;
        }

        val code = keyEvent.getKeyCode()
        val mappedKey = o2.d_2.b(keyEvent)
        val matchesConfirm = o2.a_2.a(mappedKey, o2.a_2.h)
        val isPlayPause = o2.a_2.a(o2.d_2.a(code), o2.a_2.r)
        val handleSelection = matchesConfirm || isPlayPause || o2.a_2.a(o2.d_2.a(code), o2.a_2.G)
        val isTimeShifted = shiftMs.value != null;
        val hasCatchup = playbackState.value.catchupTitle != null;
        val currentControl = selectedControl.value;

        if (currentControl != null) {
            // Catch-up outranks time shift: a catch-up title selects CATCHUP even when shiftMs is
            // also set.
            val currentMode = if (hasCatchup) PlaybackMode.CATCHUP else (if (isTimeShifted) PlaybackMode.SHIFT else PlaybackMode.LIVE);
            val isPaused = playbackState.value.userPaused
            val availableControls = ModuleIds.controlsFor(currentMode, isPaused, hasCatchup || player.canSeek())
            // When o2.d_2.c returns 1, the control bar only reports selection keys and o2.a_2.a as
            // consumed and changes nothing.
            if (o2.d_2.c(keyEvent) == 1) {
                return handleSelection || o2.a_2.a(o2.d_2.a(code), o2.a_2.a);
            }
            // Every other event reaching the control bar resets the seek state before it is acted
            // on.
            ModuleIds.resetSeek(timelineVisible, seekState);
            val controlsWithoutTimeline = availableControls.filter { control ->
                control != ChannelSection.TIMELINE
            }
            val isOnTimeline = currentControl == ChannelSection.TIMELINE && availableControls.contains(ChannelSection.TIMELINE);
            // TIMELINE is filtered out of this list, so its index is -1, which becomes 0 and makes
            // the first control the base for focus moves.
            val currentIndex = controlsWithoutTimeline.indexOf(currentControl).coerceAtLeast(0);

            // On the timeline, the o2.a_2.g key seeks forward and o2.a_2.f seeks backward;
            // catch-up uses the timeline helper, anything else seeks the player directly.
            if (isOnTimeline && (o2.a_2.a(o2.d_2.a(code), o2.a_2.f) || o2.a_2.a(o2.d_2.a(code), o2.a_2.g))) {
                val isRightSeek = o2.a_2.a(o2.d_2.a(code), o2.a_2.g);
                if (hasCatchup) {
                    ModuleIds.seekTimeline(
                        liveState = liveState,
                        liveWindow = liveWindow,
                        liveOffset = liveOffset,
                        liveFlag = liveFlag,
                        timelineVisible = timelineVisible,
                        seekState = seekState,
                        direction = isRightSeek,
                        pressLevel = keyEvent.getRepeatCount()
                    );
                } else {
                    // The seek step grows the longer the key is held
                    val seekAmount = if (keyEvent.getRepeatCount() > 20) 120000L else (if (keyEvent.getRepeatCount() > 8) 60000L else (if (keyEvent.getRepeatCount() > 2) 30000L else 10000L));
                    // For example, a repeat count of 5 gives a 30000 ms step, and 21 or more gives
                    // 120000 ms.
                    player.seekBy(if (isRightSeek) seekAmount else (-seekAmount));
                }
                return true;
            }
            // Leaving the timeline through o2.a_2.e always lands on PLAY.
            if (isOnTimeline && o2.a_2.a(o2.d_2.a(code), o2.a_2.e)) {
                selectedControl.value = ChannelSection.PLAY;
                return true;
            }
            if (isOnTimeline && o2.a_2.a(o2.d_2.a(code), o2.a_2.d)) {
                return true
            }
            if (isOnTimeline && handleSelection) {
                // Toggling only on the first event stops a held key from flipping playback over
                // and over.
                if (keyEvent.getRepeatCount() == 0) {
                    player.togglePlayPause();
                }
                return true;
            }
            if (o2.a_2.a(o2.d_2.a(code), o2.a_2.f)) {
                // Focus is clamped at both ends rather than wrapping: from index 0 it stays on the
                // first control, and from the last index it stays on the last.
                selectedControl.value = controlsWithoutTimeline.get((currentIndex - 1).coerceAtLeast(0));
                return true;
            }
            if (o2.a_2.a(o2.d_2.a(code), o2.a_2.g)) {
                selectedControl.value = controlsWithoutTimeline.get((currentIndex + 1).coerceAtMost(controlsWithoutTimeline.lastIndex));
                return true;
            }
            if (o2.a_2.a(o2.d_2.a(code), o2.a_2.d)) {
                // Focus only moves to the timeline when the current mode offers it; the key is
                // consumed either way.
                if (availableControls.contains(ChannelSection.TIMELINE)) {
                    selectedControl.value = ChannelSection.TIMELINE;
                }
                return true;
            }
            // Marks the back press as handled when the context is the MainActivity, then hides the
            // control bar and timeline.
            if (o2.a_2.a(o2.d_2.a(code), o2.a_2.a)) {
                (context as? MainActivity)?.backHandled?.value = true;
                dismissed.value = false;
                selectedControl.value = null;
                timelineVisible.value = false;
                return true;
            }
            if (o2.a_2.a(o2.d_2.a(code), o2.a_2.e)) {
                return true;
            }
            // Non-selection keys that match nothing above fall through to the general handling
            // below, still with the bar focused.
            if (handleSelection) {
                // Repeats are consumed without action, so a held key activates a control once.
                if (keyEvent.getRepeatCount() > 0) return true;
                // An empty control list yields null here and the press does nothing.
                when (if (currentIndex in controlsWithoutTimeline.indices) controlsWithoutTimeline[currentIndex] else null) {
                    ChannelSection.REWIND -> {
                        if (hasCatchup) ModuleIds.seekTimeline(liveState, liveWindow, liveOffset, liveFlag, timelineVisible, seekState, false, 0) else player.seekBy(-30000)
                    };
                    ChannelSection.PLAY -> player.togglePlayPause();
                    ChannelSection.FASTFORWARD -> if (hasCatchup) ModuleIds.seekTimeline(liveState, liveWindow, liveOffset, liveFlag, timelineVisible, seekState, true, 0) else player.seekBy(30000);
                    ChannelSection.LIVE -> {
                        // In catch-up, LIVE clears selectedChannelState and starts the channel
                        // again; otherwise the player jumps to the live edge.
                        if (hasCatchup) channel?.let { viewModel.selectedChannelState.value = null; player.play(it); } else player.jumpToLive();
                        selectedControl.value = ChannelSection.PLAY;
                    };
                    ChannelSection.CC -> {
                        // Toggles captions: an active subtitle track is deselected, otherwise the
                        // first track reported for type 3 is selected, if one exists.
                        player.subtitlesRequested = true;
                        val tracks = player.trackOptions(3);
                        val isActive = player.isSubtitleSelected();
                        val selectedTrack = if (isActive) null else tracks.firstOrNull();
                        if (isActive) {
                            player.selectTrack(3, null);
                        } else if (selectedTrack != null) {
                            player.selectTrack(3, selectedTrack);
                        }
                        captionsEnabled.value = if (isActive) false else selectedTrack != null
                        // The label tells three cases apart: captions on, a channel with no
                        // tracks, or captions simply off.
                        captionsLabel.value = if (captionsEnabled.value) "Captions on" else (if (player.trackOptions(3).isEmpty()) "No captions on this channel" else "Captions off");
                    };
                    ChannelSection.AUDIO -> activePanel.value = LoadState.AUDIO;
                    ChannelSection.SIZE -> activePanel.value = LoadState.SCREEN_SIZE;
                    ChannelSection.SLEEP -> activePanel.value = LoadState.SLEEP;
                    ChannelSection.OPTIONS -> activePanel.value = LoadState.OPTIONS;
                    ChannelSection.TIMELINE, null -> Unit
                };
                return true
            }
        }

        // Selection keys outside the control bar separate a tap from a hold.
        if (handleSelection) {
            val job = longPressJob;
            if (o2.d_2.c(keyEvent) == 2) {
                val keyEvent1 = keyEvent;
                // The first event of a press cancels any earlier job, resets optionsOpen and
                // starts a new GroupJob, whose handle is kept so the release can cancel it.
                if (keyEvent1.getRepeatCount() == 0) {
                    optionsOpen.value = false;
                    job.value?.cancel();
                    val backgroundScope = scope;
                    val state = optionsOpen;
                    val state2 = activePanel;
                    job.value = backgroundScope.launch(block = GroupJob(state, state2, null, 1));
                } else if (!optionsOpen.value) {
                    // Held key opens the options panel
                    job.value?.cancel();
                    optionsOpen.value = true;
                    activePanel.value = LoadState.OPTIONS;
                }
                return true;
            }

            if (o2.d_2.c(keyEvent) == 1) {
                job.value?.cancel();
                // The hold time comes from the event's own timestamps; for example, a key pressed
                // at 1000 and released at 1600 gives 600 ms, which is long enough to open options.
                val pressDuration = keyEvent.getEventTime() - keyEvent.getDownTime();

                // A release after a hold-opened panel only clears the flag, so the panel stays
                // open.
                if (optionsOpen.value) {
                    optionsOpen.value = false;
                } else if (pressDuration >= 550) {
                    activePanel.value = LoadState.OPTIONS;
                } else if (playbackState.value.error != null && playbackState.value.reconnectAttempt > 8) {
                    player.currentChannel?.let {
                        // The pending URL is read and cleared before play so it is used for this
                        // retry only.
                        val pendingUrl = player.pendingUrl;
                        player.pendingUrl = null;
                        player.play(it, pendingUrl, player.state.value.catchupTitle);
                    }
                } else {
                    // Otherwise a tap shows the control bar focused on PLAY when a channel is set.
                    if (channel != null) {
                        dismissed.value = true;
                        selectedControl.value = ChannelSection.PLAY;
                        ModuleIds.resetSeek(timelineVisible, seekState);
                    } else {
                        ModuleIds.resetSeek(timelineVisible, seekState);
                    }
                }
                return true;
            }
        }

        if (o2.d_2.c(keyEvent) == 2) {
            val mappedKey2 = o2.d_2.a(code);
            if (o2.a_2.a(mappedKey2, o2.a_2.d) || o2.a_2.a(mappedKey2, o2.a_2.N)) {
                // o2.a_2.d or o2.a_2.N steps one channel forward; o2.a_2.e or o2.a_2.O steps one
                // back.
                ModuleIds.stepChannel(viewModel, playbackState, 1);
                return true;
            }
            if (o2.a_2.a(mappedKey2, o2.a_2.e) || o2.a_2.a(mappedKey2, o2.a_2.O)) {
                ModuleIds.stepChannel(viewModel, playbackState, -1);
                return true;
            }
            if (o2.a_2.a(mappedKey2, o2.a_2.f)) {
                if (hasCatchup) {
                    ModuleIds.seekTimeline(
                        liveState = liveState,
                        liveWindow = liveWindow,
                        liveOffset = liveOffset,
                        liveFlag = liveFlag,
                        timelineVisible = timelineVisible,
                        seekState = seekState,
                        direction = false,
                        pressLevel = keyEvent.getRepeatCount()
                    );
                } else if (isTimeShifted && player.canSeek() && (timelineVisible.value || player.canSeekBackward())) {
                    // The step grows by 10 s per repeat and stops at 120 s; for example, a repeat
                    // count of 3 seeks back 40000 ms.
                    player.seekBy(-10000L * (Math.min(keyEvent.getRepeatCount(), 11) + 1));
                    ModuleIds.resetSeek(timelineVisible, seekState);
                } else {
                    // With no seek available, this key either shows the overlay or, when live TV
                    // is not the start screen, marks the session dismissed and opens the menu.
                    if (settingsState.value.startOnLiveTv) {
                        overlayVisible.value = true
                    } else {
                        viewModel.session.dismissed = true
                        onMenu()
                    }
                }
                return true;
            }
            if (o2.a_2.a(mappedKey2, o2.a_2.g)) {
                if (hasCatchup) {
                    ModuleIds.seekTimeline(
                        liveState = liveState,
                        liveWindow = liveWindow,
                        liveOffset = liveOffset,
                        liveFlag = liveFlag,
                        timelineVisible = timelineVisible,
                        seekState = seekState,
                        direction = true,
                        pressLevel = keyEvent.getRepeatCount()
                    );
                } else if (isTimeShifted && player.canSeek() && player.canSeekBackward()) {
                    player.seekBy(10000L * (Math.min(keyEvent.getRepeatCount(), 11) + 1));
                    ModuleIds.resetSeek(timelineVisible, seekState);
                } else {
                    ModuleIds.resetSeek(timelineVisible, seekState);
                }
                return true;
            }
            if (o2.a_2.a(mappedKey2, o2.a_2.M)) {
                ModuleIds.resetSeek(timelineVisible, seekState);
                return true;
            }
            if (o2.a_2.a(mappedKey2, o2.a_2.C)) {
                activePanel.value = LoadState.OPTIONS;
                return true;
            }
            if (o2.a_2.a(mappedKey2, o2.a_2.J) || o2.a_2.a(mappedKey2, o2.a_2.H) || o2.a_2.a(mappedKey2, o2.a_2.I)) {
                player.togglePlayPause();
                return true;
            }
            // KEYCODE_LAST_CHANNEL
            if (code == 229) {
                // An unknown previous channel key leaves playback unchanged but still consumes the
                // key.
                viewModel.findChannelById(viewModel.providerSettings.value.previousChannelKey)?.let {
                    viewModel.playChannel(it)
                }
                return true;
            }
            // Digit keys 0-9 build up a channel number
            if (code in 7..16) {
                // Input stops at five digits; further digits are consumed and dropped, and
                // pressing 3 (code 10) appends "3".
                if (channelInput.value.length < 5) {
                    channelInput.value = channelInput.value + (code - 7);
                }
                return true;
            }
            if (o2.a_2.a(mappedKey2, o2.a_2.a)) {
                (context as? MainActivity)?.backHandled?.value = true;
                onBack();
                return true;
            }
            return false;
        }

        // Events where o2.d_2.c is not 2, and which no branch above handled, are left to other
        // handlers.
        return false;
    }

}

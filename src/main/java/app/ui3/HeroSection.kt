package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.domain.playback.LivePlaybackState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class HeroSection {
    /** Behavior: waits for the debounce delay, clears the typed input and tunes to the channel with that number; if none matches, shows a "No channel N" status line. */
    suspend fun submitChannelNumber(
        viewModel: ChannelViewModel,
        channelInput: MutableState<String>,
        status: MutableState<String?>,
    ) {
        // Empty input returns at once, with no wait and no status change.
        if (channelInput.value.isEmpty()) return
        // The input is read after this wait, so digits typed during it are included.
        delay(1300)
        val number = channelInput.value.toIntOrNull()
        // The input is cleared even when it is not a number. Non-numeric text sets no status
        // because number is null.
        channelInput.value = ""
        val match = number?.let { viewModel.findChannelByNumber(it) }
        if (match != null) {
            viewModel.playChannel(match)
        } else if (number != null) {
            status.value = "No channel $number"
        }
    }

    /** Behavior: while a stream is playing, records its video resolution as a quality badge per channel (4K/FHD/HD/SD, not for catch-up) and mirrors the stream frame rate; re-checks every 3 seconds. */
    suspend fun watchVideoFormat(
        viewModel: ChannelViewModel,
        liveState: State<LivePlaybackState>,
        frameRate: MutableState<Float>,
    ) {
        // Loops until the calling coroutine is cancelled.
        while (true) {
            val format = viewModel.playback.player?.videoFormat
            if (format != null) {
                val state = liveState.value
                if (state.catchupTitle == null) {
                    state.channelKey?.let { key ->
                        val quality = when {
                            // For example, height 2160 gives 4K, 1080 gives FHD, 720 gives HD and
                            // 576 gives SD. Height 0 gives no badge.
                            format.height >= 1800 -> "4K"
                            format.height >= 1000 -> "FHD"
                            format.height >= 700 -> "HD"
                            format.height > 0 -> "SD"
                            else -> null
                        }
                        // The badge is written only when it differs from the stored one, so the
                        // 3-second poll does not rewrite unchanged settings.
                        if (quality != null &&
                            viewModel.providerSettings.value.channelQuality[key] != quality
                        ) {
                            viewModel.viewModelScope.launch { viewModel.setChannelQuality(key, quality) }
                        }
                    }
                }
                // A zero or negative frame rate keeps the previous value.
                if (format.frameRate > 0) frameRate.value = format.frameRate
            }
            delay(3000)
        }
    }
}

/*
 * Holds three helpers for the stream and live TV screens. One marks auto-play as decided, and one
 * searches live channels by name or number, then by programme title. The third writes stream
 * timing preferences, clamping the values it stores.
 */
package app.autoplay

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.livetv2.EpgProgram
import app.ui3.LiveSearchHit
import app.ui3.LiveTvUiState
import kotlin.ranges.coerceIn

suspend fun markAutoPlayDecided(
    searching: Boolean,
    input: String?,
    topFocusedState: State<Boolean>,
    autoPlayDecided: MutableState<Boolean>,
    refocusStreamKey: MutableState<Int>
) {
    // The flag flips only once per decision; the refocus key is bumped, e.g. 3 to 4, so anything
    // keyed on its value sees a change.
    if (!searching && input != null && !topFocusedState.value && !autoPlayDecided.value) {
        autoPlayDecided.value = true
        refocusStreamKey.value = refocusStreamKey.value + 1
    }
}

suspend fun searchLiveChannels(
    searching: Boolean,
    input: String,
    liveTvStateState: State<LiveTvUiState>,
    epgByKeyState: State<Map<String, List<EpgProgram>>>,
    nowMsState: State<Long>
): List<LiveSearchHit> {
    // Queries shorter than two characters, or a search that is not active, give an empty list.
    if (!searching || input.length < 2) return emptyList()
    val out = mutableListOf<LiveSearchHit>()
    val matchedKeys = mutableSetOf<String>()
    for (channel in liveTvStateState.value.allVisibleChannels) {
        // Name matches and title matches share one cap of 40 hits.
        if (out.size >= 40) break
        if (channel.name.contains(input, ignoreCase = true) ||
            channel.number.toString() == input
        ) {
            val nowProgram =
                epgByKeyState.value[channel.key]?.firstOrNull {
                    // The current programme is the one whose half-open range holds now; with start
                    // 100 and stop 200, a now of 200 does not match.
                    nowMsState.value in it.startMs until it.stopMs
                }
            out += LiveSearchHit(channel = channel, program = nowProgram, matchedProgram = false)
            matchedKeys += channel.key
        }
    }
    if (out.size < 40) {
        for (channel in liveTvStateState.value.allVisibleChannels) {
            if (out.size >= 40) break
            // Channels already hit by name or number are skipped, so each channel appears at most
            // once.
            if (channel.key in matchedKeys) continue
            // Programmes still running or starting within the next six hours whose title matches
            val program =
                epgByKeyState.value[channel.key]?.firstOrNull {
                    it.stopMs > nowMsState.value &&
                        it.startMs < nowMsState.value + 21_600_000L &&
                        it.title.contains(input, ignoreCase = true)
                } ?: continue
            out += LiveSearchHit(channel = channel, program = program, matchedProgram = true)
        }
    }
    return out
}

suspend fun saveStreamSettings(
    editPref: MutablePreferences,
    enabledKey: Preferences.Key<Boolean?>,
    enabled: Boolean,
    minutesBeforeKey: Preferences.Key<Int?>,
    minutesBefore: Int?,
    minutesAfterKey: Preferences.Key<Int?>,
    minutesAfter: Int?
) {
    // The enabled flag is always written; when disabled, the stored minutes are left untouched.
    editPref.set(enabledKey, enabled)
    if (enabled && minutesBefore != null) {
        // Minutes before are clamped to 0..10, e.g. 15 becomes 10 and -3 becomes 0.
        editPref.set(minutesBeforeKey, minutesBefore.coerceIn(0, 10))
    }
    if (enabled && minutesAfter != null) {
        // Minutes after may be negative: clamped to -10..30, so 45 becomes 30.
        editPref.set(minutesAfterKey, minutesAfter.coerceIn(-10, 30))
    }
}

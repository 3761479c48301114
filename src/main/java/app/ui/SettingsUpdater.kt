/*
 * Maps values for settings screens. Kinds 0 to 5 pull a display string, name or first pair element
 * from a value, and kinds 6 and up return a changed copy of a LiveTvSettings. Each branch casts
 * its argument to the type it expects, so a value of the wrong type throws ClassCastException. The
 * caller must keep the returned copy for a change to take effect.
 */
package app.ui

import com.sysalin.tv.domain.model.DebridStreamEncode
import com.sysalin.tv.domain.model.DebridStreamLanguage
import app.livetv2.LiveTvSettings

// One function object for several small mappers; [kind] selects which one runs.
class SettingsUpdater(val kind: Int) : (Any?) -> Any? {
    /**
     * Kinds below 0 or above 28 fall through to the else branch, which toggles epgAlerts.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> (value as DebridStreamEncode).label
        1 -> (value as DebridStreamLanguage).label
        2 -> (value as DebridStreamLanguage).label
        3 -> (value as DebridStreamLanguage).label
        4 -> (value as SelectableOption).name
        // Accepts a Pair of any types and returns its first component, e.g. Pair("en", x) yields
        // "en".
        5 -> (value as Pair<*, *>).first
        // Each boolean kind flips one flag, so applying the same kind twice restores the original
        // value.
        6 -> (value as LiveTvSettings).run { copy(rememberLastGroup = !rememberLastGroup) }
        // Unlike its neighbours this does not toggle: it always sets "STOP", so repeated calls
        // give the same result.
        7 -> (value as LiveTvSettings).run { copy(recordingSpaceRule = "STOP") }
        8 -> (value as LiveTvSettings).run { copy(autoZap = !autoZap) }
        9 -> (value as LiveTvSettings).run {
            // Cycles custom to playlist to name and back to custom; "name" and any unrecognised
            // value both map to "custom".
            copy(groupSort = when (groupSort) {
                "custom" -> "playlist"
                "playlist" -> "name"
                else -> "custom"
            })
        }
        10 -> (value as LiveTvSettings).run { copy(compactRows = !compactRows) }
        11 -> (value as LiveTvSettings).run { copy(showHeatRow = !showHeatRow) }
        12 -> (value as LiveTvSettings).run { copy(zapResume = !zapResume) }
        13 -> (value as LiveTvSettings).run { copy(signalCheck = !signalCheck) }
        14 -> (value as LiveTvSettings).run { copy(autoRecordStart = !autoRecordStart) }
        15 -> (value as LiveTvSettings).run { copy(catchUpEnabled = !catchUpEnabled) }
        16 -> (value as LiveTvSettings).run { copy(showFavoritesGroup = !showFavoritesGroup) }
        17 -> (value as LiveTvSettings).run { copy(showAllChannelsGroup = !showAllChannelsGroup) }
        18 -> (value as LiveTvSettings).run { copy(streamStability = !streamStability) }
        19 -> (value as LiveTvSettings).run { copy(showNowLine = !showNowLine) }
        20 -> (value as LiveTvSettings).run { copy(homePreferUnwatched = !homePreferUnwatched) }
        21 -> (value as LiveTvSettings).run { copy(autoReconnect = !autoReconnect) }
        22 -> (value as LiveTvSettings).run { copy(lockAdultContent = !lockAdultContent) }
        23 -> (value as LiveTvSettings).run { copy(bufferTuning = !bufferTuning) }
        24 -> (value as LiveTvSettings).run { copy(hideSdIfHd = !hideSdIfHd) }
        25 -> (value as LiveTvSettings).run {
            // Cycles small, normal, large, xlarge; "xlarge" and any unrecognised value both wrap
            // back to "small".
            copy(posterSize = when (posterSize) {
                "small" -> "normal"
                "normal" -> "large"
                "large" -> "xlarge"
                else -> "small"
            })
        }
        26 -> (value as LiveTvSettings).run { copy(showCatchupTag = !showCatchupTag) }
        27 -> (value as LiveTvSettings).run { copy(useSystemTrickplay = !useSystemTrickplay) }
        28 -> (value as LiveTvSettings).run { copy(autoLiveTile = !autoLiveTile) }
        else -> (value as LiveTvSettings).run { copy(epgAlerts = !epgAlerts) }
    }
}

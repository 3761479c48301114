/*
 * Builds one channel row by reading many Compose state holders, casting each value to its expected
 * type, and passing the derived values to ContentStateUtils.ProgramRow. Most lookups use the
 * channel's key. The selection values apply only when this row's index equals layout.h(), and the
 * hidden flag then picks between a resume option and a selected flag.
 */
package app.ui3

import androidx.compose.runtime.Composable
import app.livetv2.LiveChannel
import app.livetv2.LiveTvSettings
import app.livetv2.LiveUserState
import app.domain.playback.LivePlaybackState
import g1.d3_2
import g1.i1_2
import g1.p1_2
import g1.q1_2

@Composable
internal fun ContentRowComposable(item: LiveChannel, index: Int, onClick: AmpDirection?, pairs: Map<String, Pair<Any?, Any?>>, sets: Map<String, Set<Long>>, spacing: Float, padding: Float, mapState: d3_2<*>, settingsState: i1_2<*>, timeSource: q1_2, progressState: i1_2<*>, selectionState: d3_2<*>, profileState: i1_2<*>, layout: p1_2, pageState: i1_2<*>, selectedItem: i1_2<*>, hidden: i1_2<*>, resumeState: i1_2<*>, enabled: i1_2<*>, hiddenSet: i1_2<*>, titleState: i1_2<*>) {
    val fontScale = ContentStateUtils.FontScaleLocal
        val key = item.key
        // A channel with no entry in the map gets an empty program list instead of null.
        val programs = (mapState.value as Map<String, List<LiveChannel>>)[key] ?: emptyList()
        val filter = settingsState.value as LiveTvSettings
        val zoneId = timeSource.h()
        val screenWidthPx = progressState.value as Long
        val channelFavorite = (selectionState.value as LiveUserState).favorites.contains(key)
        val channelPlaying = key == (profileState.value as LivePlaybackState).channelKey
        val selectedIndex = layout.h()
        // Only the selected row gets a resume option, and only when the page toggle is on or an
        // item is selected, and hidden is false.
        val selProg = if (index == selectedIndex && (ContentStateUtils.readToggleState(pageState) || selectedItem.value != null) && !(hidden.value as Boolean)) resumeState.value as DiscoverOption else null
        // Unlike selProg, this needs hidden to be true, so selProg and channelSelected are never
        // set together.
        val channelSelected = index == layout.h() && ContentStateUtils.readToggleState(pageState) && (hidden.value as Boolean)
        val progClick = if (index == layout.h()) onClick else null
        // This is null when the feature is off; otherwise it is true unless the key is in the
        // hidden set.
        val catEnabled = if (enabled.value as Boolean) !(hiddenSet.value as Set<String>).contains(key) else null
        val hasFocus = (titleState.value as String) == key
        val frameRate = if ((settingsState.value as LiveTvSettings).matchFrameRate) (selectionState.value as LiveUserState).channelQuality[key] else null
        val reminders = selectionState.value as LiveUserState
        val key2 = if (reminders.reminders.isEmpty()) emptySet()
        else reminders.reminders.filter { it.channelKey == key }.map { it.startMs }.toSet()
        val locks = pairs[key]
        val timestampBitmap = sets[key] ?: emptySet()
        ContentStateUtils.ProgramRow(item, programs, filter, spacing, padding, zoneId, screenWidthPx, channelFavorite, channelPlaying, selProg, progClick, catEnabled, hasFocus, channelSelected, frameRate, key2, locks, timestampBitmap)
}

/*
 * Holds two private composables for player picker panels. The first shows an EPG program's title,
 * a schedule line and a column of four buttons, whose click handlers come from action helpers, the
 * ViewModel and shared MutableState holders. The second picks one view for the addon subtitle
 * panel: a status message, or a capped lazy list whose rows come from SubtitleListItems. Both only
 * read the state passed in and leave all changes to the callbacks they receive.
 */
package app.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.livetv2.EpgProgram
import app.livetv2.LiveChannel
import app.livetv2.LiveUserState
import app.ui3.ChannelViewModel
import app.ui3.LabelButton
import app.ui3.ResetAction
import androidx.tv.material3.Text
import app.ui3.channelRelativePickerLabel
import app.ui3.playerFormatTime
import app.ui3.playerInstantOf
import app.ui3.playerIpTimeZoneId
import app.ui.actions.ActionLambda
import app.design.tokens.LayoutTokens
import app.design.tokens.AppColorsLocal
import com.sysalin.livetv.R

/** Program title, schedule line and picker actions. */
@Composable
private fun StreamPickerContent(
    program: EpgProgram, isLiveProgram: Boolean, channel: LiveChannel,
    liveUserState: MutableState<*>, focusRequester: FocusRequester,
    onFindStream: (String) -> Unit,
    callback: ChannelViewModel,
    onWatchNow: () -> Unit,
    onAction: MutableState<SourcePickerState?>,
    onRemind: MutableState<*>, onOther: MutableIntState
) {
    // Read once because the start time feeds both the schedule line and the reminder match below.
    val startMs = program.startMs
    Text(program.title, fontSize = 20.sp, fontWeight = FontWeight.Bold, maxLines = 2)
    // The schedule line is the start time, shown in the time zone from
    // playerIpTimeZoneId(liveUserState), then a comma, the relative label from start, stop and
    // live flag, and the channel name after a middle dot.
    Text(playerFormatTime(playerInstantOf(startMs), playerIpTimeZoneId(liveUserState)) +
            ", " + channelRelativePickerLabel(startMs, program.stopMs, isLiveProgram) +
            " · " + channel.name, fontSize = 13.sp, color = AppColorsLocal.current.textVariant)
    Spacer(modifier = Modifier.height(14.dp))
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Only this first button gets the focus requester, so a caller asking for focus lands
        // here.
        LabelButton("Find & stream in Sysalin",
            Modifier.focusRequester(focusRequester),
            ActionLambda(17, onFindStream, program, channel, onAction))
        // A reminder counts only when both the channel key and the exact start millisecond match.
        // Another airing of the same program on that channel therefore shows as not reminded.
        val isReminded = (onRemind.value as LiveUserState).reminders.any {
            it.channelKey == channel.key && it.startMs == startMs }
        // Both labels go to the same ScopedAction, so one button serves to set and to cancel the
        // reminder.
        LabelButton(if (isReminded) "Cancel reminder" else "Remind me", onClick = ScopedAction(callback, channel, program, onAction, onOther))
        LabelButton("Watch this channel now", onClick = ActionLambda(callback, channel, onWatchNow, onAction, 18))
        // A new ResetAction is built and called on each click, not once when the button is
        // composed.
        LabelButton("Close", onClick = { ResetAction(2, onAction, onOther)() })
    }
}

/** Addon subtitle list, or a message when subtitles are off, still loading or unavailable. */
@Composable
private fun AddonSubtitleContent(
    selectedTrackId: String,
    addonSubtitles: List<*>,
    isLoading: Boolean,
    listState: LazyListState,
    selection: Map<*, *>,
    onClose: () -> Unit,
    onBack: () -> Unit,
    onSelect: (Any?) -> Unit,
    onTrackFocused: (Any?, Any?) -> Unit,
    onTrackSelected: (Any?, Any?) -> Unit,
    onOptionChanged: (Any?) -> Unit
) {
    // This sentinel check comes first, so the "off" message wins even when addon subtitles are
    // already loaded.
    if (selectedTrackId == "__off__") {
        SubtitleMessage(stringResource(R.string.subtitle_none))
    } else if (addonSubtitles.isEmpty() && isLoading) {
        SubtitleLoadingMessage(stringResource(R.string.subtitle_loading_addon))
    } else if (addonSubtitles.isEmpty()) {
        SubtitleMessage(stringResource(R.string.subtitle_no_addon))
    } else {
        // The height cap of 720.dp keeps a long list within the panel. The row content, with all
        // selection and focus callbacks, comes from SubtitleListItems.
        LazyColumn(
            modifier = Modifier.heightIn(max = 720.dp),
            state = listState,
            contentPadding = PaddingValues(top = LayoutTokens.listVerticalPadding, bottom = LayoutTokens.listVerticalPadding),
            verticalArrangement = Arrangement.spacedBy(LayoutTokens.listItemSpacing),
            content = SubtitleListItems(addonSubtitles, selection, onClose, onBack, onSelect, onTrackFocused, onTrackSelected, onOptionChanged)
        )
    }
}

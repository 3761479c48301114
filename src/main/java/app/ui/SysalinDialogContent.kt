/*
 * Provides two dialog bodies as ColumnScope extensions. The first is a playlist form with text
 * fields, up to three provider toggles and an action row. The second is a picker with a horizontal
 * chip row of groups above a fixed-height entry list. The form keeps its state in MutableState
 * objects that the caller owns, and the same objects go to the save and test actions, so those
 * actions see every edit. The picker reads its selection from its parameters and reports new
 * choices through callbacks.
 */
package app.ui

import app.player.ChipRowContent
import app.player.SelectableListContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import app.ui.actions.PlaylistDialogActions
import app.livetv.TextStateUpdater
import app.design.tokens.LocalSysalinColors
import app.design.tokens.SysalinSpacing
import app.collections.SysalinTextField
import app.ui.SettingsActionRow as DialogActionRow
import app.ui.SettingsToggleItem as SysalinToggleRow

/**
 * Each field reads values[index], so values must have at least as many entries as fields; a
 * shorter list throws IndexOutOfBoundsException.
 */
@Composable
internal fun ColumnScope.SysalinDialogContent(
    fields: List<FormField>,
    liveChannelsOption: Pair<String, *>?,
    liveSubOption: Pair<String, *>?,
    onDemandOption: Pair<String, *>?,
    values: List<MutableState<String>>,
    firstFieldFocusRequester: FocusRequester,
    liveChannelsEnabled: MutableState<Boolean>,
    liveSubOptionEnabled: MutableState<Boolean>,
    onDemandEnabled: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onSave: Function4<*, *, *, *, Unit>,
    onTest: Function2<*, *, Unit>,
) {
    // The column is capped at 300 dp and scrolls, and the action row sits outside it, so a long
    // form scrolls while the actions stay in view.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 300.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(SysalinSpacing.medium),
    ) {
        fields.forEachIndexed { index, field ->
            Column(verticalArrangement = Arrangement.spacedBy(SysalinSpacing.small)) {
                Text(
                    text = field.label,
                    color = LocalSysalinColors.current.textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Reading .value during composition subscribes this field to its state, so each
                // edit recomposes it.
                val value = values[index].value
                // Keyed on index, so each position keeps one updater, which gets the shared values
                // list and this field's index.
                val onValueChange = remember(index) { TextStateUpdater(values, index, 1) }
                // Only the first field takes the dialog's initial focus.
                SysalinTextField(
                    value,
                    onValueChange,
                    Modifier.fillMaxWidth(),
                    field.placeholder,
                    if (index == 0) firstFieldFocusRequester else null,
                )
            }
        }
        // Only the first element of each option pair, its title, is read here.
        if (liveChannelsOption != null) {
            val title = liveChannelsOption.first
            val checked = liveChannelsEnabled.value
            // Without keys, the first callback is kept. It holds the MutableState itself rather
            // than a copy of its value, so later toggles still act on the current state.
            val onToggle = remember { StateToggleAction(29, liveChannelsEnabled) }
            SysalinToggleRow(
                title,
                "Adds the provider's live channels to the TV guide",
                checked,
                onToggle,
            )
        }
        // This option is only offered while live channels are enabled (or not offered at all).
        if (liveSubOption != null && (liveChannelsOption == null || liveChannelsEnabled.value)) {
            val title = liveSubOption.first
            val checked = liveSubOptionEnabled.value
            val onToggle = remember { BooleanStateToggle(0, liveSubOptionEnabled) }
            // The null subtitle leaves this toggle with only its title.
            SysalinToggleRow(title, null, checked, onToggle)
        }
        if (onDemandOption != null) {
            val title = onDemandOption.first
            val checked = onDemandEnabled.value
            val onToggle = remember { BooleanStateToggle(1, onDemandEnabled) }
            SysalinToggleRow(
                title,
                "Adds the provider's movies and series to On Demand and to Sysalin's stream list",
                checked,
                onToggle,
            )
        }
    }
    // The actions receive the same state objects as the rows above, so save and test read whatever
    // was typed or toggled.
    DialogActionRow {
        PlaylistDialogActions(
            onDismiss,
            onSave,
            onTest,
            values,
            liveSubOptionEnabled,
            onDemandEnabled,
            liveChannelsEnabled,
        )
    }
}


/**
 * groups is only checked for emptiness, and the chip labels come from groupLabels. With no groups
 * the chip row is left out entirely, but the entry list is always shown, even when it is empty.
 */
@Composable
internal fun ColumnScope.SysalinDialogContent(
    groups: List<*>,
    groupListState: LazyListState,
    groupLabels: List<*>,
    selectedGroupIndex: Int?,
    onGroupSelected: Function1<*, Unit>,
    entryListState: LazyListState,
    entries: List<*>,
    selectedEntryId: String,
    onEntrySelected: Function1<*, Unit>,
    groupFocusRequester: FocusRequester,
    entryFocusRequester: FocusRequester,
    secondaryFocusRequester: FocusRequester,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(SysalinSpacing.large),
    ) {
        if (groups.isNotEmpty()) {
            // The row content is rebuilt only when the labels, the selected index or the callback
            // change, so a caller that passes a new callback instance on every recomposition
            // forces a rebuild each time.
            val groupContent = remember(groupLabels, selectedGroupIndex, onGroupSelected) {
                ChipRowContent(groupLabels, selectedGroupIndex, groupFocusRequester, onGroupSelected, 1)
            }
            // Padding is large on the left and right and small on the top and bottom.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = groupListState,
                contentPadding = PaddingValues(
                    SysalinSpacing.large,
                    SysalinSpacing.small,
                    SysalinSpacing.large,
                    SysalinSpacing.small,
                ),
                horizontalArrangement = Arrangement.spacedBy(SysalinSpacing.medium),
                content = groupContent,
            )
        }
        // Same caching as the chip row, keyed on the entries, the selected id and the callback.
        val entryContent = remember(entries, selectedEntryId, onEntrySelected) {
            SelectableListContent(
                entries,
                selectedEntryId,
                entryFocusRequester,
                secondaryFocusRequester,
                onEntrySelected,
                18,
            )
        }
        // The fixed 320 dp height keeps the list the same size for any number of entries, and
        // extra entries scroll within it through entryListState.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(320.dp),
            state = entryListState,
            contentPadding = PaddingValues(vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            content = entryContent,
        )
    }
}

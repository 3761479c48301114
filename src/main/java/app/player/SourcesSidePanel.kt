package app.player

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui4.LoadState
import app.ui4.SourceChipItem
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Stream

/**
 * The player's side panel of streams (SidePanelContent: "SourcesSidePanel" for the title's
 * sources, "EpisodeSidePanel" for an episode's): a chip per addon with how its request stands
 * (… asking, ✗ failed; the picked filter marked ✓), the streams of the picked addon (all when
 * none is picked) as "addon · name" buttons, then [footerItems]; "Loading…" while [isLoading],
 * "No streams found" once nothing came. Picking a stream hands it to [onSelect]; Close goes
 * [onBack]. When it is shown, [onShown] runs and the first stream takes focus.
 */
@Composable
fun SourcesSidePanel(
    availableAddons: List<String>,
    sourceChips: List<SourceChipItem>,
    selectedAddonFilter: String?,
    isLoading: Boolean,
    onBack: () -> Unit,
    onSelect: (Any) -> Unit,
    items: List<Any>,
    footerItems: List<Any>,
    onShown: () -> Unit,
    name: String,
) {
    val firstItem = remember { FocusRequester() }
    val shown = items.filter { item -> selectedAddonFilter == null || (item as? Stream)?.addonName == selectedAddonFilter }
    Column {
        Text(stringResource(R.string.sources_title))
        Row {
            val all = stringResource(R.string.stream_filter_all)
            Text(if (selectedAddonFilter == null) "✓ $all" else all)
            availableAddons.forEach { addon ->
                val status = sourceChips.firstOrNull { it.name == addon }?.status
                val mark = when (status) { LoadState.LOADING -> " …"; LoadState.ERROR -> " ✗"; else -> "" }
                Text((if (addon == selectedAddonFilter) "✓ " else "") + addon + mark)
            }
        }
        if (isLoading) Text("Loading…") else if (shown.isEmpty()) Text(stringResource(R.string.sources_no_streams))
        (shown + footerItems).forEachIndexed { index, item ->
            Button(
                onClick = { onSelect(item) },
                modifier = if (index == 0) Modifier.focusRequester(firstItem) else Modifier,
            ) { Text(itemLabel(item)) }
        }
        Button(onClick = onBack) { Text(stringResource(R.string.sources_close)) }
    }
    LaunchedEffect(name) { onShown() }
    LaunchedEffect(shown.isNotEmpty()) { if (shown.isNotEmpty()) runCatching { firstItem.requestFocus() } }
}

/** "addon · name" for a stream (its title or url when it has no name); anything else as it prints. */
private fun itemLabel(item: Any): String =
    if (item is Stream) item.addonName + " · " + (item.name ?: item.title ?: item.url) else item.toString()

/**
 * [state] with the sources panel's addon list and chips taken from the addons that answered
 * ([PlayerUiState.sourceStreams]) where the session has not written them itself.
 */
fun sourcePanelState(state: PlayerUiState): PlayerUiState =
    if (state.sourceChips.isNotEmpty()) state else state.copy(
        sourceAvailableAddons = state.sourceStreams.map { it.addonName }.distinct(),
        sourceChips = state.sourceStreams.map { SourceChipItem(it.addonName, LoadState.SUCCESS) },
    )

/** The sources panel's items: the addons' direct streams of the title, each under its addon's name. */
fun sourcePanelItems(state: PlayerUiState): List<Any> =
    state.sourceStreams.flatMap { addon ->
        addon.streams.filter { !it.url.isNullOrBlank() }.map { it.copy(addonName = addon.addonName) }
    }

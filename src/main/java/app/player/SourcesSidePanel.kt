package app.player

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui4.LoadState
import app.ui4.SourceChipItem
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Stream
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Job

/**
 * The player's side panel of streams (SidePanelContent: "SourcesSidePanel" for the title's
 * sources, "EpisodeSidePanel" for an episode's): a chip per addon with how its request stands
 * (… asking, ✗ failed; the picked filter marked ✓), the streams of the picked addon (all when
 * none is picked) as "addon · name" buttons, then [footerItems]; left/right on the chips pick the
 * neighbouring filter (KeyNavigationHandler), OK on a chip picks it; "Loading…" while [isLoading],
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
    // The addon filter row takes left/right through the first commit's KeyNavigationHandler: the picked filter is
    // kept here, and the chips have requesters in its layout (1 All, addon i at i + 2; 0, a Reload chip, is not shown).
    val picked = remember(selectedAddonFilter) { mutableStateOf(selectedAddonFilter) }
    val selectedAddonFilter = picked.value
    val chipFocus = remember(availableAddons) { List(availableAddons.size + 2) { FocusRequester() } }
    val filterKeys = KeyNavigationHandler(
        remember { AtomicLong() }, availableAddons, PlayerUiState(sourceSelectedAddonFilter = selectedAddonFilter,
        episodeSelectedAddonFilter = selectedAddonFilter), false, remember { mutableStateOf(false) }, { picked.value = it },
        rememberCoroutineScope(), remember { mutableStateOf<Job?>(null) }, chipFocus,
        availableAddons.zip(chipFocus.drop(2)).toMap(), if (name == "SourcesSidePanel") 0 else 1,
    )
    val shown = items.filter { item -> selectedAddonFilter == null || (item as? Stream)?.addonName == selectedAddonFilter }
    Column {
        Text(stringResource(R.string.sources_title))
        Row(modifier = Modifier.onKeyEvent { filterKeys(it) == true }) {
            val all = stringResource(R.string.stream_filter_all)
            Button(onClick = { picked.value = null }, modifier = Modifier.focusRequester(chipFocus[1])) {
                Text(if (selectedAddonFilter == null) "✓ $all" else all)
            }
            availableAddons.forEachIndexed { index, addon ->
                val status = sourceChips.firstOrNull { it.name == addon }?.status
                val mark = when (status) { LoadState.LOADING -> " …"; LoadState.ERROR -> " ✗"; else -> "" }
                Button(onClick = { picked.value = addon }, modifier = Modifier.focusRequester(chipFocus[index + 2])) {
                    Text((if (addon == selectedAddonFilter) "✓ " else "") + addon + mark)
                }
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

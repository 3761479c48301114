package app.player

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.playback2.StreamRepository
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Stream

// The pieces the first commit's sources panel (SourcesContent) draws: its buttons, the addon filter
// row and a stream's row, and the key of a stream in its list.

/** A button of the panel's header with [text]; marked ✓ while [isSelected]. */
@Composable
fun SourcePanelButton(text: String, onClick: () -> Unit, isSelected: Boolean, modifier: Modifier) {
    Button(onClick = onClick, modifier = modifier) { Text(if (isSelected) "✓ $text" else text) }
}

/**
 * The addon filter row: Reload ([onReload]) on the first requester, the all-addons chip on the
 * second and a chip per addon on the rest (addon i at i + 2); the picked filter is marked ✓ and a
 * chip hands its addon (null: all) to [onAddonSelected]. [upFocusRequester] and
 * [isSelectionInProgress] are kept unused.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun AddonFilterChips(
    allAddons: List<String>,
    selectedAddon: String?,
    focusRequesters: List<FocusRequester>,
    upFocusRequester: FocusRequester,
    isSelectionInProgress: Boolean,
    onReload: () -> Unit,
    onAddonSelected: (String?) -> Unit,
    modifier: Modifier,
) {
    fun chipModifier(index: Int): Modifier = focusRequesters.getOrNull(index)?.let { Modifier.focusRequester(it) } ?: Modifier
    Row(modifier = modifier) {
        Button(onClick = onReload, modifier = chipModifier(0)) { Text("Reload") }
        val all = stringResource(R.string.stream_filter_all)
        Button(onClick = { onAddonSelected(null) }, modifier = chipModifier(1)) {
            Text(if (selectedAddon == null) "✓ $all" else all)
        }
        allAddons.forEachIndexed { index, addon ->
            Button(onClick = { onAddonSelected(addon) }, modifier = chipModifier(index + 2)) {
                Text(if (addon == selectedAddon) "✓ $addon" else addon)
            }
        }
    }
}

/** A stream of the list as "addon · name · title", marked ✓ while [isSelected]; [onFocused] runs when it takes focus. */
@Composable
fun StreamRow(stream: Stream, onClick: () -> Unit, isSelected: Boolean, modifier: Modifier, onFocused: () -> Unit) {
    Button(onClick = onClick, modifier = modifier.onFocusChanged { if (it.isFocused) onFocused() }) {
        val label = listOfNotNull(stream.addonName, stream.name, stream.title).joinToString(" · ")
        Text(if (isSelected) "✓ $label" else label)
    }
}

/** The key of a stream in a list: its stream key and the [occurrence] of that key ("key#0", "key#1" ...). */
fun Stream.stableKey(occurrence: Int): String = StreamRepository.streamKey(this) + "#" + occurrence

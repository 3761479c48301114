package app.collections

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder

/** A folder card's state: whether it is the selected folder of its collection. */
class CollectionFolderState(val selected: Boolean = false)

/**
 * A collection's folder as a card (ComposeScreenLambda2 variant 5): the folder's title (✓ while selected),
 * with [focusRequester] in [modifier]; OK hands on to [onSelect], Back to [onBack]. Pick: the collection is
 * kept for the restart.
 */
@Suppress("UNUSED_PARAMETER")
fun CollectionFolderCard(
    folder: CollectionFolder, collection: Collection, state: CollectionFolderState, onBack: () -> Unit,
    onSelect: () -> Unit, modifier: w1.q_2, focusRequester: b2.z_2, composer: g1.n_2, changed: Int,
) {
    val cardModifier = (modifier as Modifier).focusRequester(focusRequester).onKeyEvent { event ->
        (event.key == Key.Back).also { if (it && event.type == KeyEventType.KeyUp) onBack() }
    }
    invokeComposable({
        Button(onClick = onSelect, modifier = cardModifier) { Text(if (state.selected) "✓ ${folder.title}" else folder.title) }
    }, composer, changed)
}

package app.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Text

/**
 * The supporters page's open details in one line (ComposableBridgeLambda's other kind): the contributor's name, the
 * supporter's progress or the sponsor's label, in a focusable box that takes [requester]; nothing while none is open.
 */
@Suppress("UNUSED_PARAMETER")
fun renderMetaPreview(state: SupportersUiState, requester: retry.FocusRequester2, composer: androidx.compose.runtime.internal.SlotComposer, changed: Int, defaults: Int) {
    val text = state.selectedContributor?.name ?: state.selectedSupporter?.progress ?: state.selectedSponsor?.label
    androidx.compose.runtime.internal.invokeComposable({
        if (text != null) {
            Box(Modifier.focusRequester(requester).focusable()) { Text(text) }
        }
    }, composer, changed)
}

/*
 * Reads the current library UI state once per call, then draws a row that the given focus
 * requester can focus, holding a Refresh button and one label per available cloud provider.
 */
package app.player

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.library2.LibraryUiState
import app.library2.LibraryViewModel

/**
 * The cloud library's toolbar (LazyContentLambda case 2): Refresh (reloads the cloud library through [viewModel])
 * and the cloud providers, the chosen one marked.
 */
@Suppress("UNCHECKED_CAST")
class LibraryToolbarLambda(
    private val kind: Int,
    private val uiState: g1.i1_2<*>,
    private val focusState: g1.i1_2<*>,
    private val focusRequester: b2.z_2,
    private val viewModel: LibraryViewModel,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        // The state is read before the content is drawn, so the row shows the providers and
        // selection as they stand at this call; the cast expects the state to hold a
        // LibraryUiState.
        val state = (uiState as g1.i1_2<LibraryUiState>).value
        invokeComposable({
            Row(modifier = Modifier.focusRequester(focusRequester)) {
                Button(onClick = { viewModel.refreshCloudLibrary() }) { Text("Refresh") }
                for (provider in state.availableCloudProviders) {
                    // Only the provider whose key equals the selected provider id gets the check
                    // mark after two spaces; if no key matches, no label is marked.
                    Text(if (provider.key == state.selectedCloudProviderId) "${provider.label}  \u2713" else provider.label)
                }
            }
        }, composer as g1.n_2, 0)
        return Unit
    }
}

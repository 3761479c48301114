package app.collections

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Icon
import app.library2.LibraryUiState

/**
 * Button content of the library screen's compiled-form actions (a RowScope content lambda). Kind 3,
 * the cloud library's refresh button (`LibraryActionContent` kind 0): the refresh icon. [kind] and [state]
 * keep the form of the call; the button itself is disabled while the cloud library loads.
 */
class LibraryActionContent3(
    private val kind: Int,
    private val state: g1.i1_2<LibraryUiState>,
) : Function3<Any?, g1.n_2, Int, Unit> {
    override fun invoke(scope: Any?, composer: g1.n_2, changed: Int) {
        invokeComposable({
            Icon(Icons.Default.Refresh, contentDescription = null)
        }, composer as SlotComposer, changed)
    }
}

package options

import androidx.compose.runtime.internal.invokeComposable
import app.ui.library.DetailRepository
import app.ui.library.PosterOptionsContent
import app.ui.library.PosterOptionsState

/** The options of a long-pressed library item: the poster options' state. */
typealias ItemOptionsState = PosterOptionsState

/**
 * The library screen's item options overlay: the poster options (details, library or lists,
 * watched; the list picker and the removal confirmation), open while [state] has a target.
 */
object ItemOptionsOverlay {
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun Content(
        state: ItemOptionsState,
        controller: DetailRepository,
        onNavigateToDetail: Function3<*, *, *, *>,
        composer: g1.n_2,
        changed: Int,
    ) {
        val navigate = onNavigateToDetail as Function3<Any?, Any?, Any?, Any?>
        invokeComposable({
            PosterOptionsContent(state, controller) { id, type, addon -> navigate(id, type, addon) }
        }, composer, changed)
    }
}

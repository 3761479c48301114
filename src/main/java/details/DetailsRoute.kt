package details

import androidx.compose.runtime.internal.invokeComposable
import app.ui.library.DetailRepository
import app.ui.library.PosterOptionsState
import posteroptions.PosterOptionsDialog

/** The poster options state of a screen (which poster the dialog is open for). */
typealias DetailsState = PosterOptionsState

/** The poster options dialog as compiled screens call it. */
object DetailsRoute {
    /** Shows the dialog while [state] has a target; its Details button hands the item to [onNavigateToDetail]. */
    @JvmStatic
    fun Content(
        state: PosterOptionsState,
        controller: DetailRepository,
        onNavigateToDetail: Function3<Any?, Any?, Any?, Unit>,
        composer: g1.n_2,
        changed: Int,
    ) {
        invokeComposable({
            PosterOptionsDialog(state, controller) { id, type, addon -> onNavigateToDetail(id, type, addon) }
        }, composer, changed)
    }
}

package posteroptions

import androidx.compose.runtime.Composable
import app.ui.library.DetailRepository
import app.ui.library.PosterOptionsContent
import app.ui.library.PosterOptionsState

/**
 * The poster options of a poster grid (long press), under the name the see-all grid calls: the
 * first-commit [PosterOptionsContent] (details, library or lists, watched; the list picker and the
 * removal confirmation), open while [state] has a target.
 */
@Composable
fun PosterOptionsDialog(
    state: PosterOptionsState,
    controller: DetailRepository,
    onNavigateToDetail: (String, String, String) -> Unit,
) = PosterOptionsContent(state, controller, onNavigateToDetail)

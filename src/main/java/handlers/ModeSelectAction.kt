package handlers

import app.collections.CollectionsViewModel
import com.sysalin.tv.domain.model.FolderViewMode
import kotlinx.coroutines.flow.update

/** A view mode button of the collection editor ([kind] 6): the collection's view mode becomes [mode]. */
class ModeSelectAction(private val viewModel: CollectionsViewModel, private val mode: FolderViewMode, private val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.mutableState.update { it.copy(viewMode = mode) }
}

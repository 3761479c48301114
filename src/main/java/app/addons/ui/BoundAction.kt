package app.addons.ui

import app.collections.CollectionsViewModel
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.PosterShape
import kotlinx.coroutines.flow.update

/**
 * The tile-shape chip row's callbacks (CollectionEditorItems). Kind 4: the focus restorer of the
 * row, the requester of the folder's tile shape ([first] the requesters by shape, [second] the
 * folder). Kind 5: a chip's click, which gives the edited folder the shape ([first] the view
 * model, [second] the shape).
 */
class BoundAction(
    private val first: Any,
    private val second: Any,
    private val kind: Int,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        4 -> (first as Map<PosterShape, b2.z_2>).getValue((second as CollectionFolder).tileShape)
        else -> {
            val shape = second as PosterShape
            (first as CollectionsViewModel).mutableState.update { state ->
                state.copy(editingFolder = state.editingFolder?.copy(tileShape = shape))
            }
        }
    }
}

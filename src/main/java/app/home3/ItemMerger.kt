package app.home3

import com.sysalin.tv.domain.model.MetaPreview

/** Merges a catalog row's items (PlayerTaskLambda kind 15). */
object ItemMerger {
    /** [state]'s items after [previous] ones, each title (by id) once, the first seen kept. */
    @JvmStatic
    fun merge(
        state: CatalogFlowState,
        @Suppress("UNUSED_PARAMETER") service: Any?,
        @Suppress("UNUSED_PARAMETER") strings: Any?,
        previous: List<MetaPreview>?,
    ): List<MetaPreview> = (previous.orEmpty() + state.items).distinctBy { it.id }
}

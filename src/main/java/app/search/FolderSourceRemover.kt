/*
 * Builds a callback whose behaviour depends on which constructor created it. The constructor sets
 * the variant and stores the real arguments in target and payload. Variant 0 forwards an item
 * click. Variant 1 reports whether a focus requester is present and index matches the state's
 * value. Variant 2 selects index and removes that source from the folder being edited in the
 * collections state.
 */
package app.search

import app.collections.CollectionsViewModel
import b2.z_2
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.MetaPreview
import g1.i1_2
import g1.p1_2

class FolderSourceRemover private constructor(val variant: Int, val target: Any, val index: Int, val payload: Any?) : Function0<Any> {

    /**
     * Variant 2 stores the view model as target and the selection holder as payload.
     */
    constructor(index: Int, selectedIndex: i1_2<Int>, viewModel: CollectionsViewModel) : this(2, viewModel, index, selectedIndex)

    constructor(indexState: p1_2, focusRequester: z_2?, index: Int) : this(1, indexState, index, focusRequester)

    constructor(onItemClick: (Int, MetaPreview) -> Unit, index: Int, item: MetaPreview) : this(0, onItemClick, index, item)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (this.variant) {
            0 -> {
                (target as (Int, MetaPreview) -> Any?).invoke(index, payload as MetaPreview)
                return Unit
            }
            1 -> {
                val indexState = target as p1_2
                // Negative values count as 0, so a value of -1 matches index 0.
                val publishedIndex = if (indexState.h() >= 0) indexState.h() else 0
                return (payload as z_2?) != null && index == publishedIndex
            }
            else -> {
                (payload as i1_2<Int>).value = index
                val uiState = (target as CollectionsViewModel).mutableState
                var ok: Boolean
                // The state is updated with compareAndSet. If another writer changes it between
                // the read and the write, the edit is rebuilt from the fresh value.
                do {
                    val oldValue = uiState.value
                    var value = oldValue
                    val editing: CollectionFolder? = value.editingFolder
                    // With no folder being edited, the unchanged value is written back.
                    if (editing != null) {
                        val sources = editing.sources.toMutableList()
                        // An index outside the list leaves the sources unchanged.
                        if (index in 0 until sources.size) {
                            sources.removeAt(index)
                        }
                        val pickerIndex = value.genrePickerSourceIndex
                        // The genre picker index shifts to follow the removal. Removing index 1
                        // clears a picker at 1, moves a picker at 3 to 2, and keeps a picker at 0.
                        value = value.copy(
                            editingFolder = editing.copy(sources = sources),
                            genrePickerSourceIndex = if (pickerIndex != null) if (pickerIndex == index) null else if (pickerIndex > index) pickerIndex - 1 else pickerIndex else null
                        )
                    }
                    ok = uiState.compareAndSet(oldValue, value)
                } while (!ok)
                return Unit
            }
        }
    }
}

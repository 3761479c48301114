package app.home3

import androidx.compose.runtime.MutableIntState
import com.sysalin.tv.domain.model.MetaPreview

// Stores the position of the given item within the row, if the row contains it.
internal class ItemIndexCallback(
    private val row: HeroRow,
    private val focusedItemIndex: MutableIntState
) : (MetaPreview) -> Unit {
    /** The form the home rows call: [kind] names the caller and does not change the work. */
    constructor(row: HeroRow, focusedItemIndex: MutableIntState, @Suppress("UNUSED_PARAMETER") kind: Int) : this(row, focusedItemIndex)

    override fun invoke(item: MetaPreview) {
        val index = row.items.indexOfFirst { (it as? MetaPreview)?.id == item.id }
        // An id not found in the row leaves the focused index as it was, so it never becomes -1.
        if (index >= 0) {
            focusedItemIndex.intValue = index
        }
    }
}

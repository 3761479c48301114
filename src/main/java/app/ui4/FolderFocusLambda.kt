package app.ui4

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder

/** A folder card's focus: its [index] becomes the selected one; the collection, folder and states are kept. */
@Suppress("UNUSED_PARAMETER")
class FolderFocusLambda(
    private val index: Int, collection: Collection, folder: CollectionFolder, private val selectedIndex: MutableIntState,
    firstState: MutableState<*>, secondState: MutableState<*>,
) : () -> Unit {
    override fun invoke() { selectedIndex.intValue = index }
}

package collections

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text
import app.collections.CollectionMode
import com.sysalin.tv.domain.model.CollectionFolder

/** A collection folder's row (compiled form): its title. */
fun CollectionFolderRow(folder: CollectionFolder, composer: SlotComposer, changed: Int) {
    invokeComposable({ Text(folder.title) }, composer, changed)
}

/** A collection mode choice (compiled form): the mode's name. */
fun CollectionModeOption(mode: CollectionMode, composer: SlotComposer, changed: Int) {
    invokeComposable({ Text(mode.name) }, composer, changed)
}

package app.listitems

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.internal.invokeComposable
import app.collections.OptionEntry

/** A lazy list's content-type lambda under the name SwitchLambda's list branch builds. */
typealias ListItemTypeFactory = app.ui.detail.ItemViewTypeResolver

/**
 * One entry of a list of items (SwitchLambda kind 0): the item at the index, marked when its key is among
 * [itemKeys]; choosing it tells [onItemClick] the item. [kind] names the call site.
 */
class ItemContentFactory(
    private val items: List<*>,
    private val itemKeys: List<*>?,
    private val onItemClick: Function1<Any?, Any?>?,
    private val kind: Int,
) : Function4<LazyItemScope, Int, g1.n_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: g1.n_2, changed: Int) {
        val item = items[index]
        invokeComposable({
            OptionEntry(item.toString(), itemKeys?.contains(item) == true, null) { onItemClick?.invoke(item) }
        }, composer, changed)
    }
}

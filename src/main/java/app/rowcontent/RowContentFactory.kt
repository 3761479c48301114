package app.rowcontent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.internal.invokeComposable
import app.collections.OptionEntry
import app.settings.ItemSource

/**
 * One entry of an item source's list (SwitchLambda's list branch): the entry at the index, marked when its key (its
 * text, as `KeyLambda` kind 14 keys it) is [selectedKey]; choosing it tells [onSelect] the entry. [source] and [kind]
 * keep the form of the call.
 */
class RowContentFactory(
    private val entries: List<*>,
    private val selectedKey: String?,
    private val source: ItemSource,
    private val onSelect: Function1<Any?, Any?>?,
    private val kind: Int,
) : Function4<LazyItemScope, Int, g1.n_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: g1.n_2, changed: Int) {
        val entry = entries[index]
        invokeComposable({
            OptionEntry(entry.toString(), entry.toString() == selectedKey, null) { onSelect?.invoke(entry) }
        }, composer, changed)
    }
}

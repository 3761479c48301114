package app.categories

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text
import app.collections.OptionEntry
import app.focus.FocusRequester2

/**
 * One category of a category list (SwitchLambda kind 1): its key as a heading, then its [entries]. The entry that is
 * [selectedKey] is marked; the first entry of the first category ([firstKey]) takes [requester]; choosing an entry
 * tells [onCategoryFocused] the entry.
 */
class CategorySection(
    private val requester: FocusRequester2?,
    private val categoryKey: String,
    private val selectedKey: String?,
    private val firstKey: String,
    private val entries: List<*>?,
    private val onCategoryFocused: Function1<Any?, Any?>?,
) : Function3<LazyItemScope, g1.n_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: g1.n_2, changed: Int) {
        invokeComposable({
            Column {
                Text(categoryKey)
                entries.orEmpty().forEachIndexed { i, entry ->
                    val key = entry.toString()
                    OptionEntry(key, key == selectedKey, if (categoryKey == firstKey && i == 0) requester else null) {
                        onCategoryFocused?.invoke(entry)
                    }
                }
            }
        }, composer, changed)
    }
}

package app.ondemand

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.focus.FocusRequester
import app.collections.OptionEntry

/**
 * One genre of the collection editor's plain genre list (CatalogGenreListContent mode 1): the genre of [rows] at the
 * index, marked when it is the chosen [genre]; the first row takes [focusRequester]; choosing a row tells
 * [onGenreSelected]. [showAll] and [items] keep the form of the call.
 */
class TabRowContent(
    private val rows: List<*>,
    private val genre: String,
    private val showAll: Boolean,
    private val items: List<*>,
    private val focusRequester: FocusRequester,
    private val onGenreSelected: (String) -> Unit,
) : Function4<LazyItemScope, Int, g1.n_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: g1.n_2, changed: Int) {
        val name = rows[index] as String
        invokeComposable({
            OptionEntry(name, name == genre, if (index == 0) focusRequester else null) { onGenreSelected(name) }
        }, composer, changed)
    }
}

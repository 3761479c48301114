package app.ui3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.focus.FocusRequester
import app.collections.OptionEntry
import kotlin.jvm.internal.Ref

/**
 * One genre of the collection editor's genre list (CatalogGenreListContent mode 0): the genre at the index, marked
 * when it is the chosen [genre]; choosing it tells [onGenreSelected]. [leading] counts the entries placed before the
 * genres (the "all" entry), so the first entry of the list, a genre only when there is no "all" entry, takes
 * [focusRequester].
 */
class ContentLambda(
    private val items: List<*>,
    private val leading: Ref.IntRef,
    private val genre: String,
    private val onGenreSelected: (String) -> Unit,
    private val focusRequester: FocusRequester,
) : Function4<LazyItemScope, Int, g1.n_2, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: g1.n_2, changed: Int) {
        val name = items[index] as String
        invokeComposable({
            OptionEntry(name, name == genre, if (leading.element + index == 0) focusRequester else null) { onGenreSelected(name) }
        }, composer, changed)
    }
}

package app.ui3

import androidx.tv.material3.Button
import androidx.tv.material3.Text
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.focus.FocusRequester
import app.collections.OptionEntry
import kotlin.jvm.internal.Ref

/**
 * One genre of the collection editor's genre list (CatalogGenreListContent mode 0): the genre at the index, marked
 * when it is the chosen [genre]; choosing it tells [onGenreSelected]. [leading] counts the entries placed before the
 * genres (the "all" entry), so the first entry of the list, a genre only when there is no "all" entry, takes
 * [focusRequester]. The six-argument form is one cloud file of the library grid (LazyContentLambda case 2): its
 * name and account; choosing it tells the item callback.
 */
class ContentLambda(
    private val items: List<*>,
    private val leading: Ref.IntRef,
    private val genre: String,
    private val onGenreSelected: (String) -> Unit,
    private val focusRequester: FocusRequester,
) : Function4<Any?, Int, g1.n_2, Int, Unit> {
    private var onCloudItem: ((Any?) -> Unit)? = null

    @Suppress("UNUSED_PARAMETER")
    constructor(items: List<*>, viewModel: app.library2.LibraryViewModel, onItemClick: (Any?) -> Unit, uiState: g1.i1_2<*>, focusState: g1.i1_2<*>, kind: Int) :
        this(items, Ref.IntRef(), "", {}, FocusRequester()) { onCloudItem = onItemClick }

    override fun invoke(scope: Any?, index: Int, composer: g1.n_2, changed: Int) {
        val onCloud = onCloudItem
        if (onCloud != null) {
            val item = items[index] as pellefen.mapping.CatalogItem
            invokeComposable({
                Button(onClick = { onCloud(item) }) { Text("${item.itemName} \u00b7 ${item.accountDisplayName}") }
            }, composer, changed)
            return
        }
        val name = items[index] as String
        invokeComposable({
            OptionEntry(name, name == genre, if (leading.element + index == 0) focusRequester else null) { onGenreSelected(name) }
        }, composer, changed)
    }
}

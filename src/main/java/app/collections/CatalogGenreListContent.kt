/*
 * Supplies the content of a lazy list as a function over LazyListScope, and the mode is fixed by
 * which secondary constructor is called. Mode 0 may first emit one fixed-key "genre_all" entry and
 * then one entry per element of items. A shared Ref counter tells each element's content how many
 * entries come before it. Mode 1 emits only the elements, with different key, content-type and
 * content helpers. Both modes pass the same genre, focus requester and selection callback into
 * their content lambdas.
 */
package app.collections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import app.ui.actions.ComposeContentLambda
import app.ondemand.TabRowContent
import kotlin.jvm.internal.Ref
import app.ui3.ContentLambda
import app.addons.ui.IndexedKeyLambda
import app.addons.ui.ListItemGetter
import app.ui.detail.ItemKeySelector
import app.ui.detail.ItemViewTypeResolver
import app.library2.IndexedMapper

/**
 * LazyColumn content. Mode 0 shows the genre list with an optional "all" entry,
 * mode 1 shows the plain list.
 */
internal class CatalogGenreListContent private constructor(
    private val mode: Int,
    private val items: List<*>,
    private val genre: String,
    private val showAll: Boolean,
    private val focusRequester: FocusRequester,
    private val onGenreSelected: (String) -> Unit,
) : Function1<LazyListScope, Unit> {

    /**
     * Selects mode 0. The two constructors take the same types in a different order, so the order
     * of the arguments decides which mode a call gets.
     */
    constructor(
        showAll: Boolean,
        items: List<*>,
        genre: String,
        onGenreSelected: (String) -> Unit,
        focusRequester: FocusRequester,
    ) : this(0, items, genre, showAll, focusRequester, onGenreSelected)

    /**
     * Selects mode 1, with items first and the focus requester before the callback.
     */
    constructor(
        items: List<*>,
        genre: String,
        showAll: Boolean,
        focusRequester: FocusRequester,
        onGenreSelected: (String) -> Unit,
    ) : this(1, items, genre, showAll, focusRequester, onGenreSelected)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        // Any mode value other than 0 falls into the plain-list branch.
        when (mode) {
            0 -> {
                // Number of entries placed before the list items
                val index = Ref.IntRef()
                if (showAll) {
                    // The fixed key means at most one such entry per list, and it must not equal
                    // any key produced for the list elements.
                    scope.item(
                        key = "genre_all",
                        content = composableLambdaInstance<@Composable LazyItemScope.() -> Unit>(
                            1771894281,
                            true,
                            ComposeContentLambda(genre, onGenreSelected, focusRequester, 24)
                        )
                    )
                    index.element++
                }
                val e = items
                // LazyListScope.items takes the count, then the key provider, then the
                // content-type provider, then the per-index content.
                scope.items(
                    e.size,
                    IndexedKeyLambda(kotlinx.coroutines.debug.internal.b_2(20), e, 4),
                    ListItemGetter(e, 4),
                    composableLambdaInstance<@Composable LazyItemScope.(Int) -> Unit>(
                        2039820996,
                        true,
                        ContentLambda(e, index, genre, onGenreSelected, focusRequester)
                    )
                )
            }

            else -> {
                val e = items
                // Same argument order as in mode 0, but keys come from IndexedMapper with
                // ItemKeySelector and content types from ItemViewTypeResolver.
                scope.items(
                    e.size,
                    IndexedMapper(e, 0, ItemKeySelector(28)),
                    ItemViewTypeResolver(e, 7),
                    composableLambdaInstance<@Composable LazyItemScope.(Int) -> Unit>(
                        802480018,
                        true,
                        TabRowContent(e, genre, showAll, e, focusRequester, onGenreSelected)
                    )
                )
            }
        }
    }
}

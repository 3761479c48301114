package catalogs

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Text
import app.ui4.PosterCardStyle
import com.sysalin.tv.domain.model.MetaPreview
import components.PosterCard

/** A catalog grid's key of an item: its id; [kind] keeps the form of the call. */
class ItemKey(@Suppress("UNUSED_PARAMETER") kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = (item as MetaPreview).id
}

/**
 * A catalog grid cell: the item's poster ([PosterCard] in [style]); the first cell holds [focusRequester].
 * Pick: focus reports the item to [onFocused], a click to [onClick]; [showTitle] puts the name under the poster.
 */
class CatalogGridItem(
    private val items: List<*>, private val focusRequester: b2.z_2, private val onFocused: Function1<Any?, Any?>,
    private val style: PosterCardStyle, private val showTitle: Boolean, private val onClick: Function1<*, *>,
) : Function4<LazyGridItemScope, Int, g1.n_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: g1.n_2, changed: Int) { invokeComposable({
        val item = items[index] as MetaPreview
        PosterCard(
            item, style, if (index == 0) Modifier.focusRequester(focusRequester) else Modifier,
            onFocused = { onFocused(item) }, onClick = { (onClick as (Any?) -> Any?)(item) }, showTitle = showTitle,
        )
    }, composer, changed) }
}

/** The catalog grid's cells that are no item. */
object LibraryComposables {
    /** The last cell while the catalog has more pages. */
    @JvmField
    val loadingMore: Any = composableLambdaInstance<@Composable LazyGridItemScope.() -> Unit>(-1, false) { Text("Loading more…") }

    /** A library row's shown flag (compiled form). */
    @JvmStatic
    fun ToggleIndicator(enabled: Boolean, focused: Boolean, composer: g1.n_2, changed: Int) {
        invokeComposable({ Text(if (enabled) "On" else "Off") }, composer, changed)
    }

    /** A library row's sort (compiled form): [label], set or default. */
    @JvmStatic
    fun SortButton(label: String, active: Boolean, focused: Boolean, composer: g1.n_2, changed: Int) {
        invokeComposable({ Text(label) }, composer, changed)
    }

    /** A library row's icon control (compiled form). */
    @JvmStatic
    fun IconButton(icon: androidx.compose.ui.graphics.vector.ImageVector, focused: Boolean, enabled: Boolean, composer: g1.n_2, changed: Int, defaults: Int) {
        invokeComposable({ androidx.tv.material3.Icon(icon, null) }, composer, changed)
    }
}

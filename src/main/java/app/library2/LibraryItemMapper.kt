/*
 * Implements the small mapping functions a library grid and related code pass around, selected by
 * an integer kind. The span kinds make an item fill the full grid row, and the other kinds derive
 * item keys or format text.
 */
package app.library2

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import pellefen.mapping.CardData
import pellefen.mapping.CatalogItem
import app.parser.ParsePosition
import com.sysalin.tv.domain.model.LibraryEntry
import java.util.Locale

/**
 * An item of the wrong type for its kind throws ClassCastException.
 */
internal class LibraryItemMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = when (kind) {
        // maxLineSpan is the full width of the row, so the item occupies the whole line.
        0 -> GridItemSpan((item as LazyGridItemSpanScope).maxLineSpan)
        // The key joins type and id, so entries with the same id but different types stay
        // distinct, e.g. type movie and id 7 give "movie:7".
        1 -> "${(item as LibraryEntry).type}:${item.id}"
        2 -> GridItemSpan((item as LazyGridItemSpanScope).maxLineSpan)
        3 -> GridItemSpan((item as LazyGridItemSpanScope).maxLineSpan)
        4 -> GridItemSpan((item as LazyGridItemSpanScope).maxLineSpan)
        5 -> GridItemSpan((item as LazyGridItemSpanScope).maxLineSpan)
        6 -> GridItemSpan((item as LazyGridItemSpanScope).maxLineSpan)
        7 -> GridItemSpan((item as LazyGridItemSpanScope).maxLineSpan)
        8 -> (item as CatalogItem).key()
        9 -> GridItemSpan((item as LazyGridItemSpanScope).maxLineSpan)
        10 -> GridItemSpan((item as LazyGridItemSpanScope).maxLineSpan)
        11 -> GridItemSpan((item as LazyGridItemSpanScope).maxLineSpan)
        12 -> GridItemSpan((item as LazyGridItemSpanScope).maxLineSpan)
        13 -> GridItemSpan((item as LazyGridItemSpanScope).maxLineSpan)
        14 -> (item as CardData).key()
        // Only a lowercase first character changes, using the root locale: "drama" becomes
        // "Drama", while an empty string is returned unchanged.
        15 -> (item as String).replaceFirstChar { ch -> if (ch.isLowerCase()) ch.titlecase(Locale.ROOT) else ch.toString() }
        else -> "position ${(item as ParsePosition).position}: '${item.message()}'"
    }
}

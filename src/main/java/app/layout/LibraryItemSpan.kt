package app.layout

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * The span of one entry of the library grid (LazyContentLambda case 2, taken per item through e1.t_2): kind 4, a
 * cloud file, fills one cell; any other kind fills the whole line.
 */
class LibraryItemSpan(private val kind: Int, private val marker: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, item: Any?): Any? =
        if (kind == 4) GridItemSpan(1) else GridItemSpan((scope as LazyGridItemSpanScope).maxLineSpan)
}

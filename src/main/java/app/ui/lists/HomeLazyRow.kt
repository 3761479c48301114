package app.ui.lists

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow

/**
 * The home screen's horizontal lazy row in compiled form: modifier, state, padding and spacing, then [content] over
 * the row's scope; the unnamed slots (alignment, fling behaviour, user scroll) keep LazyRow's defaults.
 */
@Suppress("UNUSED_PARAMETER")
fun HomeLazyRow(
    modifier: w1.q_2?, state: app.lazylayout.f0_2, contentPadding: e0.n1_2, arrangement: e0.f_2, alignment: Any?,
    flingBehavior: Any?, reverseLayout: Boolean, userScroll: Any?, content: (Any?) -> Unit, composer: g1.n_2?, changed: Int, defaults: Int,
) {
    LazyRow(modifier ?: w1.n_2.b, state, contentPadding as PaddingValues, reverseLayout, arrangement as Arrangement.Horizontal) { content(this) }
}

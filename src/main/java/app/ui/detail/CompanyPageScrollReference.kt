/*
 * Wraps a DetailTapScroll and LazyListState as a no-argument function that calls
 * EpisodeUtils.allowCompanyPageScroll with them on each invoke.
 */
package app.ui.detail

import androidx.compose.foundation.lazy.LazyListState

class CompanyPageScrollReference(val tapScroll: DetailTapScroll, val listState: LazyListState) : () -> Any {
    override fun invoke(): Any = EpisodeUtils.allowCompanyPageScroll(tapScroll, listState)
}

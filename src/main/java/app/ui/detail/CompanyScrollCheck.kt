/*
 * Binds one scroll and list state into a no-argument Boolean check that defers to
 * EpisodeUtils.allowCompanyPageScroll.
 */
package app.ui.detail

import androidx.compose.foundation.lazy.LazyListState

class CompanyScrollCheck(
    val scroll: DetailTapScroll,
    val listState: LazyListState,
) : () -> Boolean {
    override fun invoke(): Boolean = EpisodeUtils.allowCompanyPageScroll(scroll, listState)
}

/*
 * Wraps the same pair as a no-argument function that forwards each invoke to
 * EpisodeUtils.allowCompanyPageScroll, typed to return a nullable result.
 */
package app.ui.detail

import androidx.compose.foundation.lazy.LazyListState

class CompanyPageScrollSource(val tapScroll: DetailTapScroll, val listState: LazyListState) : () -> Any? {
    override fun invoke(): Any? {
        return EpisodeUtils.allowCompanyPageScroll(tapScroll, listState)
    }
}

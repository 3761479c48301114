/*
 * Click callback that forwards repository, scope and both p1_2 states to
 * EpisodeUtils.handleItemClick.
 */
package app.ui.detail

import app.lazylayout.f0_2
import g1.p1_2
import kotlinx.coroutines.CoroutineScope

internal class MetaPreviewClickHandler(
    private val repository: f0_2,
    private val scope: CoroutineScope,
    private val leftState: p1_2,
    private val rightState: p1_2,
    private val variant: Int
) : Function1<Any?, Unit> {

    /**
     * p1 is never read, so the click payload plays no part.
     */
    override fun invoke(p1: Any?) {
        when (variant) {
            2 -> EpisodeUtils.handleItemClick(repository, scope, leftState, rightState)
            else -> EpisodeUtils.handleItemClick(repository, scope, leftState, rightState)
        }
    }
}

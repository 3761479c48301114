/*
 * Suspending step that scrolls queue to index unless index is negative, sets session to 1 when
 * checkLive is true, then increments progress by one.
 */
package app.ui.detail

import app.dispatch2.StringResources
import app.lazylayout.f0_2
import g1.p1_2

suspend fun delayedSessionUpdate(
    index: Int,
    limit: Int,
    checkLive: Boolean,
    queue: f0_2,
    session: p1_2,
    progress: p1_2,
) {
    if (index >= 0) {
        EpisodeUtils.scrollToItem(queue, index, limit)
    }
    if (checkLive) {
        StringResources.setIntValue(1, session)
    }
    EpisodeUtils.setIntState(progress.h() + 1, progress)
}

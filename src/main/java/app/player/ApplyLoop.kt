/*
 * Three suspend helpers share one pattern: return early unless a precondition holds, post two
 * tasks through b1.a(coroutineContext).k, then call a() on a chosen z_2 inside runCatching so that
 * a thrown exception is swallowed, and finally update the caller's state.
 */
package app.player

import androidx.compose.runtime.MutableState
import app.collections.FolderDetailGridFocusState
import app.ui.detail.ActionTask
import app.ui.SwitchFunction
import b2.z_2
import g1.b1
import g1.p1_2
import app.library.support.c0_2
import kotlin.coroutines.coroutineContext

private suspend fun applyLoopRecommendation(
    subject: PostPlayRecommendationUiState,
    check: z_2,
    source: z_2,
    store: z_2,
    target: p1_2
) {
    // Nothing is posted or invoked while a trailer is loading or when target.h() is zero.
    if (subject.isLoadingTrailer || target.h() == 0) {
        return
    }
    repeat(2) {
        b1.a(coroutineContext).k(IndexedTask(20))
    }
    // Pick the requester from the pending direction and the recommendation state
    val chosen = if (target.h() < 0 && !subject.isLoadingTrailer && subject.recommendationIndex > 0) {
        check
    } else if (target.h() > 0 && subject.hasNextRecommendation()) {
        source
    } else if (!subject.isLoadingTrailer && subject.recommendationIndex > 0) {
        check
    } else if (subject.hasNextRecommendation()) {
        source
    } else {
        store
    }
    runCatching { chosen.a() }
    // Runs even when chosen.a() threw.
    target.i(0)
}

private suspend fun applyLoopFlags(
    list: List<*>,
    flag: MutableState<Boolean>,
    source: c0_2,
    check: z_2
) {
    if (!flag.value || list.isEmpty()) {
        return
    }
    runCatching { source.i(0, 0) }
    repeat(2) {
        b1.a(coroutineContext).k(SwitchFunction(28))
    }
    runCatching { check.a() }
    // Cleared whatever check.a() did, so the body runs once per true setting.
    flag.value = false
}

private suspend fun applyLoopFolder(
    state: FolderDetailGridFocusState,
    map: Map<String, z_2>,
    target: MutableState<String?>
) {
    if (state.focusedItemKey == null || !state.hasSavedFocus) {
        return
    }
    // A key missing from map returns before any task is posted.
    val check = map[state.focusedItemKey] ?: return
    repeat(2) {
        b1.a(coroutineContext).k(ActionTask(24))
    }
    // target keeps its old value when a() throws.
    if (runCatching { check.a() }.isSuccess) {
        target.value = state.focusedItemKey
    }
}

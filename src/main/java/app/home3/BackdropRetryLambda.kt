/*
 * Requests focus on one of two targets once per frame for up to eight frames. It stops when focus
 * is already held or a request returns without throwing. It skips everything when inactive, or
 * when the gradient fallback is wanted but not yet active.
 */
package app.home3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.backdropRetryLoop(
    isActive: Boolean,
    useGradientFallback: Boolean,
    isFallbackActive: Boolean,
    gradientFocusRequester: FocusRequester,
    isTransitioningToFallback: Boolean,
    backdropFocusRequester: FocusRequester,
    hasFocus: MutableState<Boolean>,
) {
    if (!isActive) return
    if (hasFocus.value) return
    if (useGradientFallback && !isFallbackActive) return

    // An active fallback takes the gradient target ahead of a transition; with neither, there is
    // no target and nothing is retried.
    val focusRequester = when {
        isFallbackActive -> gradientFocusRequester
        isTransitioningToFallback -> backdropFocusRequester
        else -> return
    }

    // Try once per frame, at most eight times
    repeat(8) {
        withFrameNanos { }
        if (hasFocus.value) return
        runCatching { focusRequester.requestFocus() }
            .onSuccess { return }
    }
}

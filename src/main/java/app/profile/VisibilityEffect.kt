/*
 * Supplies two Compose helpers that write visibility into caller-owned state. The keyboard effect
 * registers a global layout listener on the anchor view's tree and runs it once straight away. It
 * removes the listener when the effect leaves or the anchor changes. Each run compares the root
 * height against the visible frame and system bar insets. trackFullyVisible checks on every
 * placement whether the element's window bounds fit vertically within the view.
 */
package app.profile

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned

@Composable
internal fun KeyboardVisibilityEffect(
    anchorView: View,
    isVisible: MutableState<Boolean>,
) {
    DisposableEffect(anchorView) {
        val targetView = anchorView
        val rect = Rect()
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            targetView.getWindowVisibleDisplayFrame(rect)
            val visibleHeight = rect.height()
            val screenHeight = targetView.rootView.height
            // Any positive gap beyond the system bars counts as a keyboard. A 1920 px root with
            // 1200 px visible and no bars gives 720.
            val bars = ViewCompat.getRootWindowInsets(targetView)
                ?.getInsets(WindowInsetsCompat.Type.systemBars())
            // Without root insets the bars count as zero, so the whole gap is read as keyboard.
            val barsHeight = if (bars != null) bars.top + bars.bottom else 0
            val keyboardHeight = screenHeight - visibleHeight - barsHeight
            isVisible.value = keyboardHeight > 0
        }

        targetView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // This first call sets the state at once instead of waiting for the next layout pass.
        listener.onGlobalLayout()
        onDispose {
            targetView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
}

/** Keeps [isFullyVisible] in sync with whether the element lies vertically inside [view]. */
internal fun Modifier.trackFullyVisible(
    view: View,
    isFullyVisible: MutableState<Boolean>,
): Modifier = onGloballyPositioned { coords ->
    val bounds = coords.boundsInWindow(true)
    // One pixel of slack at each edge absorbs rounding, and an element 1 px tall or less never
    // counts as fully visible.
    val fullyVisible = bounds.top >= -1f &&
        bounds.bottom <= view.height + 1f &&
        bounds.bottom - bounds.top > 1f
    // Writing only on change avoids a state write on every placement.
    if (fullyVisible != isFullyVisible.value) {
        isFullyVisible.value = fullyVisible
    }
}

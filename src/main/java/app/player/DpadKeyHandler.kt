/*
 * Handles D-pad key-down events for a list, where the list's rows can include a language header.
 * The handler returns true when it consumes a key. Auto-repeats are throttled through a shared
 * AtomicLong timestamp. Center runs the select callback when one is given. Up and Down step the
 * focused index, with their directions swapped in horizontal mode. Each step goes through
 * focusItemAt, which clamps the index, records it as focused and pending, scrolls to it, then
 * requests focus in a coroutine and clears the pending index.
 */
package app.player

import android.os.SystemClock
import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * D-pad key handler that moves focus through a list.
 * Throttles auto-repeated key events.
 */
class DpadKeyHandler(
    private val lastKeyTime: AtomicLong,
    private val onSelectCallback: (() -> Unit)?,
    private val showLanguageHeader: Boolean,
    private val activeMappings: List<*>,
    private val isHorizontal: Boolean,
    private val focusedIndex: MutableState<Int>,
    private val scope: CoroutineScope,
    private val onScrollToIndex: (Int) -> Unit,
    private val pendingFocusIndex: MutableState<Int?>,
    private val focusRequesters: List<FocusRequester>
) : (KeyEvent) -> Boolean {
    override fun invoke(wrapper: KeyEvent): Boolean {
        val keyEvent = wrapper.nativeKeyEvent
        // Key-up and other actions return false and pass on to other handlers.
        if (keyEvent.action != AndroidKeyEvent.ACTION_DOWN) return false

        // Throttle auto-repeated key events
        if (keyEvent.repeatCount > 0) {
            val now = SystemClock.uptimeMillis()
            val lastTime = lastKeyTime.get()
            // Only repeats read or write lastKeyTime. For example, with the last accepted repeat
            // at 1000 ms, a repeat at 1080 ms is consumed and ignored, while one at 1120 ms is
            // processed and becomes the new timestamp.
            if (now - lastTime < 112) return true
            lastKeyTime.set(now)
        }

        if (Key(keyEvent.keyCode) == Key.DirectionCenter && onSelectCallback != null) {
            onSelectCallback.invoke()
            return true
        }

        // The header takes index 0. With 3 mappings and the header shown, itemCount is 4 and rows
        // are 0..3.
        val headerOffset = if (showLanguageHeader) 1 else 0
        val itemCount = activeMappings.size + headerOffset
        val currentIndex = focusedIndex.value.coerceIn(0, itemCount)
        val keyCode = Key(keyEvent.keyCode)
        val isUpKey = keyCode == Key.DirectionUp
        val isDownKey = keyCode == Key.DirectionDown

        // Handle the key event
        val handled = if (isUpKey) {
            // In horizontal mode Up moves to the next index. At the last index nothing moves.
            if (isHorizontal) {
                if (currentIndex < itemCount - 1) {
                    val newIndex = currentIndex + 1
                    focusItemAt(showLanguageHeader, scope, activeMappings, onScrollToIndex, focusedIndex, pendingFocusIndex, focusRequesters, newIndex)
                }
            } else if (currentIndex > 0) {
                focusItemAt(showLanguageHeader, scope, activeMappings, onScrollToIndex, focusedIndex, pendingFocusIndex, focusRequesters, currentIndex - 1)
            }
            // Up and Down are consumed even at the list's ends, so they are not passed on there.
            true
        } else if (isDownKey) {
            if (isHorizontal) {
                if (currentIndex > 0) {
                    focusItemAt(showLanguageHeader, scope, activeMappings, onScrollToIndex, focusedIndex, pendingFocusIndex, focusRequesters, currentIndex - 1)
                }
            } else if (currentIndex < itemCount - 1) {
                focusItemAt(showLanguageHeader, scope, activeMappings, onScrollToIndex, focusedIndex, pendingFocusIndex, focusRequesters, currentIndex + 1)
            }
            true
        } else {
            false
        }

        return handled
    }
}

/**
 * Moves the list's focus to [index] (the language header, when shown, is index 0): the index is
 * kept as focused and pending, the list is scrolled to it, then its requester takes focus and the
 * pending index is cleared.
 */
fun focusItemAt(
    showLanguageHeader: Boolean,
    scope: CoroutineScope,
    activeMappings: List<*>,
    onScrollToIndex: (Int) -> Unit,
    focusedIndex: MutableState<Int>,
    pendingFocusIndex: MutableState<Int?>,
    focusRequesters: List<FocusRequester>,
    index: Int,
) {
    val itemCount = activeMappings.size + if (showLanguageHeader) 1 else 0
    // maxOf keeps the range valid for an empty list, which gives target 0. With 4 items, an index
    // of 7 becomes 3.
    val target = index.coerceIn(0, maxOf(itemCount - 1, 0))
    focusedIndex.value = target
    pendingFocusIndex.value = target
    onScrollToIndex(target)
    // Focus is requested only after the scroll callback has run. runCatching and getOrNull make a
    // failed or missing requester a no-op, and the pending index is cleared in every case.
    scope.launch {
        runCatching { focusRequesters.getOrNull(target)?.requestFocus() }
        pendingFocusIndex.value = null
    }
}

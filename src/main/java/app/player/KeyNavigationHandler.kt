/*
 * Handles key events for a row of addon filters by moving the selected filter one step through a
 * list whose first slot means no filter. Each key-down auto-repeat is first throttled against the
 * shared lastRepeatTime, and a select key marks keyDown. A back or forward key then picks the
 * neighbouring option and hands it to selectAddonFilter, together with the callbacks and focus
 * state from the constructor. wrapFocus swaps which key moves towards the end of the list, and the
 * two variants differ only in which selected filter of uiState they read.
 */
package app.player

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import app.input.KeyCodes
import app.input.KeyEventWrapper
import app.input.KeyMapper
import java.util.concurrent.atomic.AtomicLong
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Key handler of the addon filter rows: left/right select the neighbouring filter,
 * [wrapFocus] swaps the two directions.
 */
class KeyNavigationHandler(
    @JvmField val lastRepeatTime: AtomicLong,
    @JvmField val focusItems: List<String>,
    @JvmField val uiState: PlayerUiState,
    @JvmField val wrapFocus: Boolean,
    @JvmField val keyDown: MutableState<Boolean>,
    @JvmField val onSourceFilterChange: (String?) -> Unit,
    @JvmField val sourceScope: CoroutineScope,
    @JvmField val sourceFilterRowFocus: MutableState<Job?>,
    @JvmField val filterOptions: List<FocusRequester>,
    @JvmField val filterFocusRequesters: Map<String, FocusRequester>,
    @JvmField val variant: Int,
) : (Any?) -> Any? {
    /**
     * Variant 0 moves through the source filter row, using sourceSelectedAddonFilter. Every other
     * variant moves through the episode filter row, using episodeSelectedAddonFilter. Both select
     * through selectAddonFilter and share the same throttling and key rules.
     */
    override fun invoke(p1: Any?): Any? = when (variant) {
        0 -> {
            val nativeEvent = (p1 as KeyEventWrapper).event
            // Only key-down events are handled; key-up and other actions return false, so this
            // handler does not consume them.
            if (nativeEvent.action != android.view.KeyEvent.ACTION_DOWN) return@invoke false
            // Only auto-repeats are throttled: a first press with repeatCount 0 always proceeds
            // and does not update lastRepeatTime. For example, with a stored time of 1000, a
            // repeat at 1080 is swallowed because 80 < 112, while one at 1120 is processed and
            // stores 1120.
            if (nativeEvent.repeatCount > 0) {
                val now = SystemClock.uptimeMillis()
                val lastTime = lastRepeatTime.get()
                if (now - lastTime < 112L) { // Minimum 112ms between repeats ≈ 9 events/sec
                    return@invoke true // Consume the event but don't process it
                }
                lastRepeatTime.set(now)
            }
            val keyEvent = KeyMapper.toKey(nativeEvent.keyCode)
            if (KeyCodes.matches(keyEvent, KeyCodes.select)) {
                // keyDown is set before the empty-list check, so it is marked even when there are
                // no filters. Unless the select key also matches back or forward, the event then
                // returns false.
                keyDown.value = true
            }
            if (focusItems.isEmpty()) return@invoke false
            // Prepending null makes index 0 the no-filter option; for example, focusItems [a, b]
            // gives [null, a, b] with lastIndex 2.
            val focusOptions = listOf<String?>(null) + focusItems
            // indexOf returns -1 when the current filter is not in the list. In that case a
            // non-wrapped back key does nothing, and a non-wrapped forward key selects index 0,
            // the null option.
            val currentIndex = focusOptions.indexOf(uiState.sourceSelectedAddonFilter)
            when {
                KeyCodes.matches(keyEvent, KeyCodes.backKey) -> {
                    // With wrapFocus the back key moves towards the end of the list: from a at
                    // index 1 it selects b, whereas without wrapFocus it selects null. At either
                    // end no selection call is made.
                    if (wrapFocus) {
                        if (currentIndex < focusOptions.lastIndex) {
                            selectAddonFilter(
                                onSourceFilterChange, sourceScope, keyDown, sourceFilterRowFocus,
                                filterOptions, filterFocusRequesters, focusOptions[currentIndex + 1]
                            )
                        }
                    } else if (currentIndex > 0) {
                        selectAddonFilter(
                            onSourceFilterChange, sourceScope, keyDown, sourceFilterRowFocus,
                            filterOptions, filterFocusRequesters, focusOptions[currentIndex - 1]
                        )
                    }
                    // The key is consumed even when there is no neighbour to move to, so presses
                    // at the ends are not passed on.
                    true
                }

                KeyCodes.matches(keyEvent, KeyCodes.forwardKey) -> {
                    if (wrapFocus) {
                        if (currentIndex > 0) {
                            selectAddonFilter(
                                onSourceFilterChange, sourceScope, keyDown, sourceFilterRowFocus,
                                filterOptions, filterFocusRequesters, focusOptions[currentIndex - 1]
                            )
                        }
                    } else if (currentIndex < focusOptions.lastIndex) {
                        selectAddonFilter(
                            onSourceFilterChange, sourceScope, keyDown, sourceFilterRowFocus,
                            filterOptions, filterFocusRequesters, focusOptions[currentIndex + 1]
                        )
                    }
                    true
                }

                else -> false
            }
        }
        else -> {
            // Apart from which selected filter it reads, this branch repeats variant 0 step for
            // step, including sharing lastRepeatTime.
            val nativeEvent = (p1 as KeyEventWrapper).event
            if (nativeEvent.action != android.view.KeyEvent.ACTION_DOWN) return@invoke false
            if (nativeEvent.repeatCount > 0) {
                val now = SystemClock.uptimeMillis()
                val lastTime = lastRepeatTime.get()
                if (now - lastTime < 112L) { // Minimum 112ms between repeats ≈ 9 events/sec
                    return@invoke true // Consume the event but don't process it
                }
                lastRepeatTime.set(now)
            }
            val keyEvent = KeyMapper.toKey(nativeEvent.keyCode)
            if (KeyCodes.matches(keyEvent, KeyCodes.select)) {
                keyDown.value = true
            }
            if (focusItems.isEmpty()) return@invoke false
            val focusOptions = listOf<String?>(null) + focusItems
            // This branch reads episodeSelectedAddonFilter but passes the same source callbacks,
            // scope and focus state as variant 0 to selectAddonFilter.
            val currentIndex = focusOptions.indexOf(uiState.episodeSelectedAddonFilter)
            when {
                KeyCodes.matches(keyEvent, KeyCodes.backKey) -> {
                    if (wrapFocus) {
                        if (currentIndex < focusOptions.lastIndex) {
                            selectAddonFilter(
                                onSourceFilterChange, sourceScope, keyDown, sourceFilterRowFocus,
                                filterOptions, filterFocusRequesters, focusOptions[currentIndex + 1]
                            )
                        }
                    } else if (currentIndex > 0) {
                        selectAddonFilter(
                            onSourceFilterChange, sourceScope, keyDown, sourceFilterRowFocus,
                            filterOptions, filterFocusRequesters, focusOptions[currentIndex - 1]
                        )
                    }
                    true
                }

                KeyCodes.matches(keyEvent, KeyCodes.forwardKey) -> {
                    if (wrapFocus) {
                        if (currentIndex > 0) {
                            selectAddonFilter(
                                onSourceFilterChange, sourceScope, keyDown, sourceFilterRowFocus,
                                filterOptions, filterFocusRequesters, focusOptions[currentIndex - 1]
                            )
                        }
                    } else if (currentIndex < focusOptions.lastIndex) {
                        selectAddonFilter(
                            onSourceFilterChange, sourceScope, keyDown, sourceFilterRowFocus,
                            filterOptions, filterFocusRequesters, focusOptions[currentIndex + 1]
                        )
                    }
                    true
                }

                else -> false
            }
        }
    }
}

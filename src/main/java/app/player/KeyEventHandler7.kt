/*
 * Turns key events into actions for several screens; kind picks the behaviour, and the untyped
 * handler, list and action fields are cast differently in each branch. Kind 0 steps through a list
 * of chapter positions, kind 1 moves focus up or down between two FocusRequesters, kind 2 moves a
 * tab index and confirms the chosen catalog row, and any other kind counts key presses and closes
 * a drawer. The reverse flag swaps left and right in kinds 0 and 2, picks the closing key in the
 * last, and in kind 1 switches handling on. A true result marks the event consumed.
 */
package app.player

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.tv.material3.DrawerState
import androidx.tv.material3.DrawerValue
import app.init.CatalogRows
import app.dispatch2.StringResources

/**
 * Implements the function type, so an instance can be passed to any (KeyEvent) -> Boolean
 * parameter.
 */
class KeyEventHandler7(
    val kind: Int,
    val handler: Any?,
    val list: Any?,
    val action: Any?,
    val reverse: Boolean
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val keyEvent = event.nativeKeyEvent
        when (kind) {
            0 -> {
                val seek = action as (Int) -> Unit
                val currentChapterIndex = handler as Int?
                val chapters = list as List<Int>
                // Action 0 is Android's ACTION_DOWN; up events return false untouched.
                if (keyEvent.action != 0) {
                    return false
                }
                // Key codes 21 and 22 are D-pad left and right; with reverse set they trade roles,
                // so a right press moves back.
                val isLeft = if (reverse) keyEvent.keyCode == 22 else keyEvent.keyCode == 21
                val isRight = if (reverse) keyEvent.keyCode == 21 else keyEvent.keyCode == 22
                if (isLeft) {
                    if (currentChapterIndex != null && chapters.isNotEmpty()) {
                        // With chapters [0, 60, 120] and current 60, Left seeks 0 and Right seeks
                        // 120; at either end the event is not consumed. A current value not in the
                        // list gives -1, so Left does nothing and Right seeks chapters[0].
                        val idx = chapters.indexOf(currentChapterIndex)
                        if (idx > 0) {
                            seek(chapters[idx - 1])
                            return true
                        }
                    }
                } else if (isRight) {
                    if (currentChapterIndex != null && chapters.isNotEmpty()) {
                        val idx = chapters.indexOf(currentChapterIndex)
                        if (idx < chapters.size - 1) {
                            seek(chapters[idx + 1])
                            return true
                        }
                    }
                }
                return false
            }
            1 -> {
                // Without reverse this kind consumes nothing.
                if (!reverse) {
                    return false
                }
                if (keyEvent.action != 0) {
                    return false
                }
                when (keyEvent.keyCode) {
                    // Code 19 is D-pad up: focus goes to the list requester when present,
                    // otherwise the optional action runs, and with neither the key is not
                    // consumed.
                    19 -> {
                        val ep = list as FocusRequester?
                        if (ep == null) {
                            val fn = action as (() -> Unit)?
                            if (fn != null) {
                                fn()
                            } else {
                                return false
                            }
                        } else {
                            // Exceptions from requestFocus are ignored and the key still counts as
                            // consumed.
                            try {
                                ep.requestFocus()
                            } catch (e: Exception) {
                            }
                        }
                    }
                    // Code 20 is D-pad down and needs only the handler requester.
                    20 -> {
                        val eq = handler as FocusRequester?
                        if (eq == null) {
                            return false
                        }
                        try {
                            eq.requestFocus()
                        } catch (e: Exception) {
                        }
                    }
                    else -> return false
                }
                return true
            }
            2 -> {
                val categories = (handler as CatalogRows).items
                val selectedTabIdx = list as MutableIntState
                // Movement acts on key down, while Center or Enter acts on key up.
                if (event.type == KeyEventType.KeyDown) {
                    val key = event.key
                    if (key == Key.DirectionLeft) {
                        if (reverse) {
                            // The index stays within 0 to categories.size - 1; a move past either
                            // end returns false. With reverse set, Left raises the index and Right
                            // lowers it.
                            if (selectedTabIdx.intValue < categories.size - 1) {
                                StringResources.adjust(1, selectedTabIdx)
                                return true
                            }
                        } else if (selectedTabIdx.intValue > 0) {
                            StringResources.adjust(-1, selectedTabIdx)
                            return true
                        }
                        return false
                    }
                    if (key == Key.DirectionRight) {
                        if (reverse) {
                            if (selectedTabIdx.intValue > 0) {
                                StringResources.adjust(-1, selectedTabIdx)
                                return true
                            }
                        } else if (selectedTabIdx.intValue < categories.size - 1) {
                            StringResources.adjust(1, selectedTabIdx)
                            return true
                        }
                        return false
                    }
                    return false
                }
                if (event.type == KeyEventType.KeyUp) {
                    val key2 = event.key
                    if (key2 == Key.DirectionCenter || key2 == Key.Enter) {
                        // The callback is read from its MutableState at release time, so whichever
                        // one is stored then receives the category at the current index.
                        val onNavigateToLanguage = action as MutableState<(Any?) -> Unit>
                        onNavigateToLanguage.value(categories[selectedTabIdx.intValue])
                        return true
                    }
                    return false
                }
                return false
            }
            else -> {
                val inactivityCounter = list as MutableState<Int>
                if (event.type == KeyEventType.KeyDown) {
                    // Every key down raises the counter, including the press that closes the
                    // drawer, since the increment runs before the dismiss check.
                    inactivityCounter.value = inactivityCounter.value + 1
                }
                // With reverse the drawer closes on Left, otherwise on Right, and only on key
                // down.
                val dismissKey = if (reverse) Key.DirectionLeft else Key.DirectionRight
                if (event.key == dismissKey && event.type == KeyEventType.KeyDown) {
                    (handler as DrawerState).setValue(DrawerValue.Closed)
                    val onDismiss = action as MutableState<Boolean>
                    onDismiss.value = false
                    return true
                }
                return false
            }
        }
    }
}

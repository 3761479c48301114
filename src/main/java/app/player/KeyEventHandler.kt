/*
 * Handles the OK key on an addon filter list by moving focus to the item for the currently
 * selected filter. Mode 0 reads the episode filter, and any other mode reads the source filter.
 */
package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import input.KeyCodes
import input.KeyEventWrapper
import input.KeyMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class KeyEventHandler(
    val prefs: PlayerUiState, val keys: List<String>, val items: List<FocusRequester>, val scope: CoroutineScope, val onPrevious: MutableState<Boolean>, val onNext: MutableState<Job?>, val mode: Int
) : (KeyEventWrapper) -> Boolean {
    override fun invoke(event: KeyEventWrapper): Boolean {
        if (mode == 0) {
            val nativeEvent = event.nativeKeyEvent
            // Reacts only to key-down (action 0) of a key mapped to OK and returns true to consume
            // it. Every other event returns false.
            if (nativeEvent.action == 0 && KeyCodes.matches(KeyMapper.map(nativeEvent.keyCode), KeyCodes.OK)) {
                val selKey = prefs.episodeSelectedAddonFilter
                // With no selection the target is item 1. Otherwise it is the key's position plus
                // 2, so keys[0] maps to 2, and a key not in the list (indexOf -1) falls back to 1.
                val targetIdx = if (selKey == null) 1 else (keys.indexOf(selKey) + 2).coerceAtLeast(1)
                focusAddonRequester(items, scope, onPrevious, onNext, targetIdx)
                return true
            }
            return false
        }
        val nativeEvent2 = event.nativeKeyEvent
        if (nativeEvent2.action == 0 && KeyCodes.matches(KeyMapper.map(nativeEvent2.keyCode), KeyCodes.OK)) {
            val selKey2 = prefs.sourceSelectedAddonFilter
            val targetIdx2 = if (selKey2 == null) 1 else (keys.indexOf(selKey2) + 2).coerceAtLeast(1)
            focusAddonRequester(items, scope, onPrevious, onNext, targetIdx2)
            return true
        }
        return false
    }
}

/*
 * Wraps one ContinueWatchingSortMode as a DetailSettingAction that is compared, hashed and printed
 * by that mode alone, so two actions for the same mode are equal and collapse as set members or
 * map keys.
 */
package app.ui

import com.sysalin.tv.domain.model.ContinueWatchingSortMode

class SetContinueWatchingSortModeAction(
    val mode: ContinueWatchingSortMode
) : DetailSettingAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SetContinueWatchingSortModeAction) {
            return false
        }
        val that = other as SetContinueWatchingSortModeAction
        if (!(mode == that.mode)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return mode.hashCode()
    }

    override fun toString(): String {
        return "SetContinueWatchingSortMode(mode=$mode)"
    }
}

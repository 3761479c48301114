/*
 * Runs one of three deferred actions chosen by kind, casting the four untyped slots to the types
 * that branch expects. Kind 0 and any kind other than 1 pass a preview's id and apiType plus a key
 * to the callback, then clear their picker state: kind 0 dismisses its PickerState, the rest set
 * the selection to null. Kind 1 rebuilds a float animation only when its start or end value has
 * changed.
 */
package app.ui.library

import androidx.compose.runtime.MutableState
import animation.AnimSpec
import animation.AnimState
import animation.Converters
import animation.TargetAnimation
import com.sysalin.tv.domain.model.MetaPreview
import detail.ListChoice

/** Deferred handlers chosen by kind: list selection callbacks and an animation target update. */
class DeferredAction(val kind: Int, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) : () -> Unit {

    /**
     * Each branch casts without checking, so slots that hold other types, or null where a type is
     * not nullable, make the cast fail at runtime.
     */
    override operator fun invoke() {
        when (kind) {
            0 -> {
                val callback = first as (Any?, Any?, Any?) -> Any?
                val preview = second as MetaPreview
                val target = third as ListTarget
                val picker = fourth as PickerState
                callback(preview.id, preview.apiType, target.key)
                picker.dismiss()
            }
            1 -> {
                val initial = first as Float?
                val state = second as AnimState
                val end = third as Float?
                val spec = fourth as AnimSpec
                // Both ends are compared so that repeated calls with the same values leave the
                // state alone. For example, stored values 0f to 1f and arguments 0f and 1f change
                // nothing, while an end of 0.5f rebuilds the animation.
                if (initial != state.initialValue || end != state.targetValue) {
                    state.initialValue = initial
                    state.targetValue = end
                    state.animation = TargetAnimation(spec, Converters.floatConverter, initial, end, null)
                    // The new animation is stored first, and then the parent is flagged as running
                    // and this state as not done and due to restart.
                    state.parent.running.value = true
                    state.done = false
                    state.restart = true
                }
            }
            else -> {
                val callback = first as (Any?, Any?, Any?) -> Any?
                val preview = second as MetaPreview
                val choice = third as ListChoice
                val selection = fourth as MutableState<Any?>
                callback(preview.id, preview.apiType, choice.key)
                // The key comes from the ListChoice rather than a ListTarget, and clearing the
                // selection replaces the dismiss call used by kind 0.
                selection.value = null
            }
        }
    }
}

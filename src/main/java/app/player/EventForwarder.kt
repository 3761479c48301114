/*
 * Wraps a callback in a function object whose kind, fixed at construction, decides how each
 * incoming value is cast and whether it is passed on raw, reduced to a flag read from a state
 * object, or wrapped in an event object first. Callers choose the kind and must supply values of
 * the matching type, because every branch casts without checking and a mismatch throws
 * ClassCastException.
 */
package app.player

import app.ui.BooleanEvent
import app.ui.ClearEntriesLambda
import app.ui.IntCommand
import app.ui.IntSelection
import app.ui.LocationSelection
import app.ui.OrdinalValue
import app.ui.SetBackdropExpandDelayAction
import app.ui.SetCardDepthSheenStrength
import app.ui.SetFocusedPosterTrailerTarget
import app.ui.SetPosterCardCornerRadius
import app.ui.SetPosterCardWidth
import app.ui.TrailerAutoplayDelaySetting
import b2.h0_2
import b2.i0_2
import com.dokar.quickjs.binding.DslProperty
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

// [kind] selects how the incoming value is converted before it is handed to [callback].
class EventForwarder(
    private val kind: Int,
    private val callback: (Any?) -> Any?,
) : (Any?) -> Any? {
    /**
     * Returns Unit for every kind except 6, whose branch returns the delegate's result; the
     * callback's own return value is always dropped.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kinds 0 and 2 pass the string through unchanged; a null value throws at the cast
                // instead of reaching the callback.
                callback(value as String)
                Unit
            }

            1 -> {
                val state = value as h0_2
                if (callback != null) {
                    callback((state as i0_2).b())
                }
                Unit
            }

            2 -> {
                callback(value as String)
                Unit
            }

            // Kinds 3 and 4 forward a fixed string only when b() yields true, so a false state
            // sends nothing at all.
            3 -> {
                val state = value as h0_2
                if ((state as i0_2).b()) {
                    callback("reset")
                }
                Unit
            }

            4 -> {
                val state = value as h0_2
                if ((state as i0_2).b()) {
                    callback("delay_set")
                }
                Unit
            }

            5 -> {
                callback(OnSetSubtitleTextColor(value as Int))
                Unit
            }

            // Hands both the callback and the uncast value to DslProperty.a and returns whatever
            // that call returns.
            6 -> DslProperty.a(callback, value)

            7 -> {
                val focusState = value as h0_2
                callback((focusState as i0_2).b())
                Unit
            }

            // The or short-circuits, so b() is not called when a() is already true.
            8 -> {
                val state = (value as h0_2) as i0_2
                callback(state.a() || state.b())
                Unit
            }

            9 -> {
                callback(IntCommand(value as Int))
                Unit
            }

            10 -> {
                callback(SetPosterCardWidth(value as Int))
                Unit
            }

            11 -> {
                callback(SetFocusedPosterTrailerTarget(value as FocusedPosterTrailerPlaybackTarget))
                Unit
            }

            12 -> {
                callback(SetBackdropExpandDelayAction(value as Int))
                Unit
            }

            13 -> {
                callback(SetPosterCardCornerRadius(value as Int))
                Unit
            }

            14 -> {
                callback(BooleanEvent(value as Boolean))
                Unit
            }

            15 -> {
                callback(OrdinalValue(value as Int))
                Unit
            }

            16 -> {
                callback(SetCardDepthSheenStrength(value as Int))
                Unit
            }

            // Same conversion as kind 13; likewise 18 matches 15 and 19 matches 16.
            17 -> {
                callback(SetPosterCardCornerRadius(value as Int))
                Unit
            }

            18 -> {
                callback(OrdinalValue(value as Int))
                Unit
            }

            19 -> {
                callback(SetCardDepthSheenStrength(value as Int))
                Unit
            }

            20 -> {
                callback(TrailerAutoplayDelaySetting(value as Int))
                Unit
            }

            21 -> {
                callback(LocationSelection(value as DiscoverLocation))
                Unit
            }

            // Kinds 22 to 26 differ only in the fixed second argument, e.g. kind 24 with value 7
            // sends IntSelection(7, 4).
            22 -> {
                callback(IntSelection(value as Int, 2))
                Unit
            }

            23 -> {
                callback(IntSelection(value as Int, 3))
                Unit
            }

            24 -> {
                callback(IntSelection(value as Int, 4))
                Unit
            }

            25 -> {
                callback(IntSelection(value as Int, 5))
                Unit
            }

            26 -> {
                callback(IntSelection(value as Int, 6))
                Unit
            }

            // Generics are erased, so the Set<String> cast checks only that the value is a Set;
            // wrong element types fail later, not here.
            27 -> {
                callback(ClearEntriesLambda(value as Set<String>, 0))
                Unit
            }

            28 -> {
                callback(ClearEntriesLambda(value as Set<String>, 1))
                Unit
            }

            else -> {
                // Catches every kind outside 0 to 28, negatives included, and sends IntSelection
                // with 10 as the second argument.
                callback(IntSelection(value as Int, 10))
                Unit
            }
        }
    }
}

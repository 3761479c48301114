/*
 * Packs several single-argument callbacks into one Function1, with `kind` choosing the behaviour
 * and `target` holding the object each branch casts and uses. The no-argument constructor leaves
 * target null and selects kind 4, so the focus branch does nothing until the mutable target is
 * assigned. Branches return Unit, a Boolean that reports whether a key was handled, null, or an
 * Int comparison result.
 */
package app.player

import android.view.KeyEvent
import graphics.VertexHolder
import runtime.Cancellable
import input.KeyCodes
import input.KeyEventWrapper
import input.KeyMapper
import focus.SettingsHolder
import androidx.compose.ui.layout.LayoutCoordinates
import layout.ModifierBridge
import kotlin.Pair
import kotlin.Unit
import kotlin.comparisons.compareValues
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

// One function object for several callbacks; `kind` selects what invoke does with `target`.
class DispatchFunction(var target: Any?, val kind: Int) : Function1<Any?, Any?> {

    constructor() : this(null, 4)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val index = (p1 as Number).toInt()
                (target as List<Any?>)[index]
                return null
            }
            1 -> {
                // The throwable is not inspected; any completion cause cancels the target.
                val throwable = p1 as Throwable
                (target as Cancellable).cancel()
                return Unit
            }
            2 -> {
                val event = p1 as KeyEventWrapper
                val keyEvent = event.nativeEvent
                val keyCode = KeyMapper.fromKeyCode(keyEvent.keyCode)
                val isEnterKey = KeyCodes.matches(keyCode, KeyCodes.enter)
                var handled = false
                // Only the key-down of Enter runs the callback and returns true. The matching
                // key-up returns false, so the action fires once per press.
                if (keyEvent.action == KeyEvent.ACTION_DOWN && isEnterKey) {
                    (target as Function0<Unit>).invoke()
                    handled = true
                }
                return handled
            }
            3 -> {
                val layoutResult = p1 as VertexHolder
                val coordinates = layoutResult.values
                val textLayoutResult = target as LayoutCoordinates
                // Nothing is applied while the coordinates are detached.
                if (textLayoutResult.isAttached) {
                    val selOffset = ModifierBridge.requireOwner(textLayoutResult)
                    selOffset.applyTransform(textLayoutResult, coordinates)
                }
                return Unit
            }
            4 -> {
                val focused = p1 as Boolean
                (target as SettingsHolder?)?.focused = focused
                return Unit
            }
            else -> {
                val disposableHandle = p1 as Pair<String, Comparable<Any?>>
                val comparable = disposableHandle.first
                val intValue = comparable as String
                // compareValues orders null before any non-null value. For example, a first
                // element "b" against target "a" gives a positive result.
                return compareValues(intValue, target as Comparable<Any?>)
            }
        }
    }
}

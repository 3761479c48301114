/*
 * Key handler that returns true to consume an event, running one of two separate checks chosen by
 * mode. The private constructor stores every field as Any?, and each public constructor fixes mode
 * (0 or 1) along with the field types. The casts inside invoke therefore hold only for the
 * constructor that set that mode. Mode 0 writes boolean states and may call i on itemsHolder,
 * while mode 1 only reads CatalogRows and state values.
 */
package app.sidebar

import app.dispatch2.StringResources
import app.home.LoadFlags
import app.init.CatalogRows

class KeyEventPredicate private constructor(
    private val mode: Int,
    private val enabled: Boolean,
    private val isRightToLeft: Boolean,
    private val itemsHolder: Any?,
    private val focusedState: Any?,
    private val textState: Any?,
    private val wasFocusedState: Any?,
    private val layoutDirection: Any?,
    private val indexState: Any?
) : Function1<o2.b_2, Any?> {

    constructor(
        enabled: Boolean,
        isRightToLeft: Boolean,
        itemsHolder: b2.l,
        focusedState: g1.i1_2<Any?>,
        textState: g1.i1_2<Any?>,
        indexState: g1.p1_2,
        wasFocusedState: g1.i1_2<Any?>,
        layoutDirection: g1.i1_2<Any?>
    ) : this(0, enabled, isRightToLeft, itemsHolder, focusedState, textState, wasFocusedState, layoutDirection, indexState)

    constructor(
        itemsHolder: CatalogRows,
        enabled: Boolean,
        focusedState: g1.d3_2<*>,
        textState: g1.d3_2<*>,
        wasFocusedState: Boolean?,
        layoutDirection: t3.n_2,
        isRightToLeft: Boolean,
        indexState: g1.d3_2<*>
    ) : this(1, enabled, isRightToLeft, itemsHolder, focusedState, textState, wasFocusedState, layoutDirection, indexState)

    override fun invoke(p1: o2.b_2): Any? {
        when (mode) {
            0 -> {
                val keyEvent = p1.a
                val indexState = indexState as g1.p1_2
                val textState = textState as g1.i1_2<Any?>
                val focusedState = focusedState as g1.i1_2<Any?>
                var handled = false

                // Once the branch below sets focusedState to true, mode 0 ignores every event
                // until something else clears it.
                if (enabled && !(focusedState.value as Boolean)) {
                    var range = false
                    val action = o2.d_2.c(keyEvent)
                    if (action == 2) {
                        val keyEventWrapper = o2.d_2.a(keyEvent.keyCode)
                        // The e and d keys update textState but leave range false, so they are not
                        // consumed; only the direction key below can yield true.
                        if (o2.a_2.a(keyEventWrapper, o2.a_2.e)) {
                            textState.value = true
                        } else if (o2.a_2.a(keyEventWrapper, o2.a_2.d)) {
                            textState.value = false
                            StringResources.announce(1, indexState)
                        }
                        // This is checked apart from the e/d branch. With isRightToLeft the
                        // direction is g and i gets 4; otherwise it is f and 3. A false result
                        // from i sets focusedState true, wasFocusedState false and layoutDirection
                        // true, and the key is consumed either way.
                        val direction = if (isRightToLeft) o2.a_2.g else o2.a_2.f
                        if (o2.a_2.a(o2.d_2.a(keyEvent.keyCode), direction)) {
                            val focusRequester = itemsHolder as b2.l
                            val requested = if (isRightToLeft) 4 else 3
                            val focused = (focusRequester as b2.q_2).i(requested, true)

                            if (!focused) {
                                focusedState.value = true
                                (wasFocusedState as g1.i1_2<Any?>).value = false
                                (layoutDirection as g1.i1_2<Any?>).value = true
                            }
                            range = true
                        }
                    }
                    handled = range
                }
                return handled
            }
            else -> {
                val keyEvent = p1.a
                val rows = (itemsHolder as CatalogRows).rows
                // Both keys are null when rows is empty, so a null textState value then matches
                // them.
                val firstKey = rows.firstOrNull()?.let { it.key }
                val lastKey = rows.lastOrNull()?.key
                val action = o2.d_2.c(keyEvent)

                if (action == 2) {
                    val keyEventWrapper = o2.d_2.a(keyEvent.keyCode)
                    if (o2.a_2.a(keyEventWrapper, o2.a_2.d)) {
                        // A null wasFocusedState counts as not true. If wasFocusedState is true
                        // and LoadFlags.errorFlow holds true, the event falls through to the
                        // checks below instead.
                        if (enabled && (focusedState as g1.d3_2<*>).value != null && (textState as g1.d3_2<*>).value == firstKey) {
                            if (wasFocusedState != true || !((LoadFlags.errorFlow.value as Boolean))) {
                                return true
                            }
                        }
                    }
                }

                var matchesDown = false
                if (action == 2) {
                    val keyEventWrapper = o2.d_2.a(keyEvent.keyCode)
                    if (o2.a_2.a(keyEventWrapper, o2.a_2.e) && enabled && (focusedState as g1.d3_2<*>).value != null && (textState as g1.d3_2<*>).value == lastKey) {
                        matchesDown = true
                    }
                }
                if (matchesDown) return true

                var matchesRtlBack = false
                val direction = if (layoutDirection == t3.n_2.Rtl) o2.a_2.g else o2.a_2.f
                // Here isRightToLeft only gates the check; the direction comes from comparing
                // layoutDirection with t3.n_2.Rtl. toInt truncates, so an index value of 0.7 also
                // counts as 0.
                if (isRightToLeft && action == 2 && o2.a_2.a(o2.d_2.a(keyEvent.keyCode), direction) && enabled && (focusedState as g1.d3_2<*>).value != null && ((indexState as g1.d3_2<*>).value as Number).toInt() == 0) {
                     matchesRtlBack = true
                }
                return matchesRtlBack
            }
        }
    }
}

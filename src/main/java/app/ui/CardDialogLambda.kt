/*
 * Draws a dialog for editing the text in editedId, and one class covers two levels chosen by
 * rating. Any rating other than 0 draws a full-width card, whose content is this class again with
 * rating 0, then a DialogActions row. Rating 0 draws a box holding a text field that shows
 * editedId.value and runs action from both its key handler and its done handler. Each handler
 * object is replaced and handed to impl.o0 only when impl.f flags a change or impl.R returns
 * g1.m_2.a.
 */
package app.ui

import app.design.tokens.AppColorsLocal
import app.design.tokens.ColorScheme
import app.player.CallbackAdapter
import app.player.GuardedCallback
import app.player.KeyEventHandler8
import app.profile.StateUpdater

@Suppress("UNCHECKED_CAST")
class CardDialogLambda(
    private val id: b2.z_2,
    private val action: () -> Unit,
    private val editedId: g1.i1_2<String>,
    private val rating: Int,
) : Function3<e0.b0, g1.n_2, Int, Unit> {
    override fun invoke(cardScope: e0.b0, composer: g1.n_2, changed: Int) {
        val impl = composer as g1.k0_2
        // Rating 0 draws the field; every other value draws the card and action row, and the card
        // asks for the 0 branch.
        when (rating) {
            0 -> {
                // The second argument is true unless the 0x11 bits of changed equal exactly 16, so
                // changed 0x10 gives false and 0x11 gives true; when impl.U returns false the body
                // is skipped and impl.X() runs instead.
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    // Box layout around the text field.
                    val boxModifier = e0.b_2.u(w1.n_2.b, 14)
                    val measurePolicy = e0.q_2.d(w1.b_2.a, false)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val materialized = w1.a_2.c(composer, boxModifier)
                    val factory = w2.i_2.b
                    impl.h0()
                    // Only the impl.S path receives factory; the other path calls impl.r0().
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.r0()
                    }
                    // Each value computed above goes to g1.h_2.H paired with its own w2.i_2 field,
                    // and g1.h_2.C comes between keyHash and materialized.
                    g1.h_2.H(composer, measurePolicy, w2.i_2.f)
                    g1.h_2.H(composer, localMap, w2.i_2.e)
                    g1.h_2.H(composer, keyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, materialized, w2.i_2.d)

                    // This is read on every invoke, so the field shows the value editedId holds at
                    // that moment.
                    val text = editedId.value
                    val fieldModifier = b2.d_2.d(
                        androidx.compose.foundation.layout.b_2.i(
                            androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0f), 120, 0.0f, 2
                        ),
                        id
                    )
                    val keyActionChanged = impl.f(action)
                    var keyHandler = impl.R()
                    if (keyActionChanged || keyHandler === g1.m_2.a) {
                        keyHandler = KeyEventHandler8(5, action)
                        impl.o0(keyHandler)
                    }
                    val keyModifier = o2.d_2.d(fieldModifier, keyHandler as (Any?) -> Boolean)
                    val keyboardOptions = m0.y0_2(0, 7, 119)
                    // The done handler follows the same replace rule, so a changed action reaches
                    // both handlers.
                    val doneActionChanged = impl.f(action)
                    var doneHandler = impl.R()
                    if (doneActionChanged || doneHandler === g1.m_2.a) {
                        doneHandler = CallbackAdapter(5, action)
                        impl.o0(doneHandler)
                    }
                    val keyboardActions = m0.x0_2(doneHandler as (Any?) -> Unit, null, 62)
                    val typography = (impl.j(x5.k2_2.a) as x5.j2_2).k
                    val textStyle = h3.t0_2.a(
                        typography, (impl.j(AppColorsLocal.a) as app.design.tokens.AppColors).textPrimary, 0L, null, null, 0L, 0L,
                        null, 0, 3, 0L, null, null, 16711678
                    )
                    // The cursor takes the accent colour and the text takes textPrimary; both come
                    // from AppColorsLocal.a but are cast to different types.
                    val cursorBrush = d2.a1((impl.j(AppColorsLocal.a) as ColorScheme).accent)
                    // This handler depends on editedId rather than action, so only a new state
                    // object rebuilds it.
                    val stateChanged = impl.f(editedId)
                    var onValueChange = impl.R()
                    if (stateChanged || onValueChange === g1.m_2.a) {
                        onValueChange = StateUpdater(28, editedId as g1.i1_2<Any?>)
                        impl.o0(onValueChange)
                    }
                    m0.j_2.a(
                        text, onValueChange as (Any?) -> Unit, keyModifier, false, false, textStyle, keyboardOptions,
                        keyboardActions, false, 0, 0, null, null, null, cursorBrush, null, composer, 1572864, 0, 48920
                    )
                    impl.p(true)
                } else {
                    impl.X()
                }
            }
            else -> {
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    // Dialog body: card holding the text field, then the action row.
                    val cardModifier = androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0f)
                    val cardColors = x5.m_2.b(
                        (impl.j(AppColorsLocal.a) as ColorScheme).surface,
                        (impl.j(AppColorsLocal.a) as ColorScheme).surface,
                        composer, 0, 58
                    )
                    val cardShape = x5.m_2.e(l0.g_2.b(10), 6)
                    val cardScale = x5.m_2.d(1.0f, 5)
                    var onClick = impl.R()
                    // Unlike the handlers in the 0 branch, this one is rebuilt only on the
                    // sentinel, with no impl.f test on id.
                    if (onClick === g1.m_2.a) {
                        onClick = GuardedCallback(id, 6)
                        impl.o0(onClick)
                    }
                    x5.g1_2.c(
                        onClick as () -> Unit, cardModifier, null, cardShape, cardColors, cardScale, null, null, null,
                        q1.x_2.d(-1148072385, CardDialogLambda(id, action, editedId, 0), composer),
                        composer, 805306422, 452
                    )
                    // The row gets the same editedId and action as the field, so both work on one
                    // state object.
                    DialogActions(null, q1.x_2.d(340909838, DialogActionsLambda(editedId, action, 1), composer),
                        composer, 48, 1)
                } else {
                    impl.X()
                }
            }
        }
    }
}

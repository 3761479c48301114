/*
 * Builds the body of a list dialog as a three-argument function: the second argument is cast to
 * g1.n_2 and g1.k0_2 and used to emit nodes, the third is an Int of flags, and the first is cast
 * to e0.b0 but not otherwise used. The two public constructors differ in argument order and fix
 * mode to 0 or 1. Both modes show items through a.a_2.a with dialogState, spacing from
 * Spacings.DEFAULT and a remembered item lambda. Mode 0 nests the list in a weighted box and adds
 * a DialogFooter built from MultiSelectFooterContent, while mode 1 puts the list directly in one
 * box with no footer.
 */
package app.ui

import androidx.compose.foundation.layout.b_2
import app.dialogs.MultiSelectFooterContent
import app.lists.ListItemsLambda
import app.theme.Spacings

class DialogContentLambda private constructor(
    val mode: Int,
    val topPadding: Float,
    val dialogState: g0.f0_2,
    val items: List<*>,
    val selection: Any?,
    val index: Int,
    val actions: b2.z_2,
    val onSelect: Function1<*, *>
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Selects mode 0; items must be an ArrayList and selection a u1.r_2, because invoke casts them
     * back to those types.
     */
    constructor(
        topPadding: Float,
        dialogState: g0.f0_2,
        items: ArrayList<*>,
        selection: u1.r_2<*>,
        index: Int,
        actions: b2.z_2,
        onSelect: Function1<*, *>
    ) : this(0, topPadding, dialogState, items, selection, index, actions, onSelect)

    /**
     * Selects mode 1; actions comes last here, and items and selection are used as given without
     * casts.
     */
    constructor(
        topPadding: Float,
        dialogState: g0.f0_2,
        items: List<*>,
        selection: Any?,
        index: Int,
        onSelect: Function1<*, *>,
        actions: b2.z_2
    ) : this(1, topPadding, dialogState, items, selection, index, actions, onSelect)

    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any? {
        val mode = this.mode
        val empty = g1.m_2.a
        val topStart = w1.b_2.a
        val modifier = w1.n_2.b
        val topPadding = this.topPadding
        when (mode) {
            0 -> {
                val items0 = items as ArrayList<*>
                val selection0 = selection as u1.r_2<*>
                val columnScope = scope as e0.b0
                val composer0 = composer as g1.n_2
                val intValue = flags as Int
                // Worked example: flags 16 gives 16 and 0x11 = 16, so changed is false and i1 is
                // 0; flags 17 gives 17, so changed is true and i1 is 1. Both values go to r.U,
                // which chooses between emitting content and the r.X() branch.
                val changed = (intValue and 0x11) != 16
                val i1 = intValue and 1
                val r = composer0 as g1.k0_2
                if (r.U(i1, changed)) {
                    // The outer node's modifier is derived from modifier with topPadding passed
                    // in; the inner list node does not get it.
                    val contentModifier = b_2.i(b_2.f(modifier, 1.0f), 0.0f, topPadding, 1)
                    val columnMeasure = e0.y_2.a(e0.i_2.g(14f), w1.b_2.m, composer0, 6)
                    val hashCode = java.lang.Long.hashCode(r.T)
                    val localMap = r.l()
                    val sorted = w1.a_2.c(composer0, contentModifier)
                    val constructor = w2.i_2.b
                    // Opening sequence of a node: r.k(constructor) when r.S is set, r.r0()
                    // otherwise, then measure, locals, hash, reuse and modifier in this order. The
                    // nested box repeats it, and each node opened this way is closed by a later
                    // r.p(true).
                    r.h0()
                    if (r.S) {
                        r.k(constructor)
                    } else {
                        r.r0()
                    }
                    val setMeasure = w2.i_2.f
                    g1.h_2.H(composer0, columnMeasure, setMeasure)
                    val setLocals = w2.i_2.e
                    g1.h_2.H(composer0, localMap, setLocals)
                    val setHash = w2.i_2.g
                    g1.h_2.H(composer0, hashCode, setHash)
                    val reuse = w2.i_2.h
                    g1.h_2.C(composer0, reuse)
                    val setModifier = w2.i_2.d
                    g1.h_2.H(composer0, sorted, setModifier)
                    val weighted = b_2.f(modifier, 1.0f)
                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The inner box modifier adds e0.b1 with weight 1.0, capped at
                    // Float.MAX_VALUE, to the one built from modifier.
                    val weightedModifier = weighted.d(e0.b1(1.0f.coerceAtMost(Float.MAX_VALUE), false))
                    val measure2 = e0.q_2.d(topStart, false)
                    val hashCode1 = java.lang.Long.hashCode(r.T)
                    val localMap1 = r.l()
                    val mod2 = w1.a_2.c(composer0, weightedModifier)
                    r.h0()
                    if (r.S) {
                        r.k(constructor)
                    } else {
                        r.r0()
                    }
                    g1.h_2.H(composer0, measure2, setMeasure)
                    g1.h_2.H(composer0, localMap1, setLocals)
                    m0.e1_2.x(hashCode1, composer0, setHash, composer0, reuse)
                    g1.h_2.H(composer0, mod2, setModifier)
                    val ia = Spacings.DEFAULT
                    val vArr = e0.i_2.g(ia.itemSpacing)
                    val spacer = e0.b_2.c(0.0f, ia.verticalPadding, 1)
                    // Mode 0 keys the remembered content on items, selection and index only;
                    // actions is captured when the lambda is built, so a change to actions alone
                    // keeps the earlier one.
                    val list1 = r.h(items0) or r.f(selection0)
                    val index = this.index
                    val r3 = list1 or r.d(index)
                    // Reuse the remembered list content unless its inputs changed
                    var content = r.R()
                    if (r3 || content === empty) {
                        content = ListItemsLambda(items0, selection0, index, actions)
                        r.o0(content)
                    }
                    val fn = content as Function1<*, *>
                    a.a_2.a(null, dialogState, spacer, vArr, null, null, false, null, fn, composer0, 0, 489)
                    // Closes the nested box before the footer, so DialogFooter is emitted next to
                    // it inside the outer node, which the second r.p(true) closes.
                    r.p(true)
                    // The footer receives the same selection and items as the list, together with
                    // onSelect, wrapped by q1.x_2.d under a fixed key.
                    DialogFooter.render(null, q1.x_2.d(-321977018, MultiSelectFooterContent(selection0, onSelect, items0, 11), composer0), composer0, 48, 1)
                    r.p(true)
                } else {
                    r.X()
                }
                return Unit
            }
            else -> {
                val columnScope = scope as e0.b0
                val composer0 = composer as g1.n_2
                val intValue = flags as Int
                val changed = (intValue and 0x11) != 16
                val i1 = intValue and 1
                val r = composer0 as g1.k0_2
                if (r.U(i1, changed)) {
                    val contentModifier = b_2.i(b_2.f(modifier, 1.0f), 0.0f, topPadding, 1)
                    val boxMeasure = e0.q_2.d(topStart, false)
                    val hashCode = java.lang.Long.hashCode(r.T)
                    val localMap = r.l()
                    val sorted = w1.a_2.c(composer0, contentModifier)
                    val constructor = w2.i_2.b
                    r.h0()
                    if (r.S) {
                        r.k(constructor)
                    } else {
                        r.r0()
                    }
                    g1.h_2.H(composer0, boxMeasure, w2.i_2.f)
                    g1.h_2.H(composer0, localMap, w2.i_2.e)
                    g1.h_2.H(composer0, hashCode, w2.i_2.g)
                    g1.h_2.C(composer0, w2.i_2.h)
                    g1.h_2.H(composer0, sorted, w2.i_2.d)
                    val ia = Spacings.DEFAULT
                    val vArr = e0.i_2.g(ia.itemSpacing)
                    val spacer = e0.b_2.c(0.0f, ia.verticalPadding, 1)
                    // Unlike mode 0, items and selection are not cast here, and onSelect joins the
                    // key, so a new callback rebuilds SelectableListItemsLambda.
                    val items0 = items
                    val list1 = r.h(items0)
                    val selection0 = selection
                    val list2 = list1 or r.h(selection0)
                    val index = this.index
                    val r3 = list2 or r.d(index)
                    val fn = onSelect
                    val r4 = r3 or r.f(fn)
                    // Reuse the remembered list content unless its inputs changed
                    var content = r.R()
                    if (r4 || content === empty) {
                        content = SelectableListItemsLambda(items0, selection0, index, actions, fn)
                        r.o0(content)
                    }
                    val listContent = content as Function1<*, *>
                    a.a_2.a(null, dialogState, spacer, vArr, null, null, false, null, listContent, composer0, 0, 489)
                    // Only one node was opened in this mode, so a single r.p(true) closes it.
                    r.p(true)
                } else {
                    r.X()
                }
                return Unit
            }
        }
    }
}

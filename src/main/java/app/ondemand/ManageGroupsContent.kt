/*
 * Draws the dialog for managing on-demand groups. A full-screen box holds a rounded, bordered
 * panel, and the panel's column shows a title, a description, a weighted group list and a row of
 * two buttons. A ManageGroupsKeyHandler is attached to the column's modifier. The list content is
 * a MergedLambda over the view model, dialogState and theme. dialogState is read both by the
 * handler and by the button row, where it picks which button is highlighted. Each layout node is
 * set up the same way: create or reuse the node, then set the measure policy, locals, key hash and
 * modifier.
 */
package app.ondemand

import app.player.MergedLambda
import app.ondemand.HomeComposablesKt.StatusLabel
import b2.z_2
import app.lazylayout.f0_2
import g1.i1_2
import app.design.tokens.AppColors
import u1.r_2

/**
 * Holds every value the dialog body reads so the composer can call it with a composer and a
 * changed mask. The four i1_2 holders are shared with the key handler and the list content, which
 * also read them.
 */
class ManageGroupsContent(
    @JvmField val theme: AppColors,
    @JvmField val pageState: z_2,
    @JvmField val viewModel: r_2<*>,
    @JvmField val onNavigateBack: () -> Unit,
    @JvmField val onGroupSelected: (Any) -> Unit,
    @JvmField val groups: List<Any>,
    @JvmField val onDone: () -> Unit,
    @JvmField val groupsState: i1_2<List<Any>>,
    @JvmField val selectedGroupState: i1_2<Any?>,
    @JvmField val renameState: i1_2<Pair<Any?, String>?>,
    @JvmField val dialogState: i1_2<ManageGroupsFocus>,
    @JvmField val colors: f0_2
) : (g1.n_2, Int) -> Unit {

    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(composer: g1.n_2, changed: Int) {
        // The body runs unless the low two bits of changed are exactly 2. U weighs this together
        // with the lowest bit, and X() in the else branch runs instead.
        val shouldExecute = (changed and 3) != 2
        val forceFlag = changed and 1
        val composerImpl = composer as g1.k0_2
        val applier = composerImpl.a
        if (composerImpl.U(forceFlag, shouldExecute)) {
            val modifier = w1.n_2.b

            // Outer box filling the screen
            val boxModifier = androidx.compose.foundation.layout.b_2.c(
                androidx.compose.foundation.layout.b_2.f(modifier, 1.0f),
                1.0f
            )
            val boxMeasurePolicy = e0.q_2.d(w1.b_2.f, false)
            val boxKeyHash = composerImpl.T.hashCode()
            val boxLocals = composerImpl.l()
            val materializedBox = w1.a_2.c(composer, boxModifier)
            val nodeConstructor = w2.i_2.b
            // A new node is built through nodeConstructor only when S is set; otherwise the
            // existing node is reused.
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.r0()
            }
            val setMeasurePolicy = w2.i_2.f
            // Every node below repeats these setters in the same order: measure policy, locals,
            // key hash, modifier update, then the materialized modifier.
            g1.h_2.H(composer, boxMeasurePolicy, setMeasurePolicy)
            val setLocals = w2.i_2.e
            g1.h_2.H(composer, boxLocals, setLocals)
            val setKeyHash = w2.i_2.g
            g1.h_2.H(composer, boxKeyHash, setKeyHash)
            val setModifierUpdate = w2.i_2.h
            g1.h_2.C(composer, setModifierUpdate)
            val setModifier = w2.i_2.d
            g1.h_2.H(composer, materializedBox, setModifier)

            // Dialog panel
            val panelSize = androidx.compose.foundation.layout.b_2.c(
                androidx.compose.foundation.layout.b_2.q(e0.b_2.u(modifier, 24f), 500f),
                1.0f
            )
            val cornerRadius = 16f
            // The clip uses the same radius of 16 as the border below, so the outline follows the
            // rounded corners.
            val clipped = a2.j_2.b(panelSize, l0.g_2.b(cornerRadius))
            val theme = this.theme
            // Inner to outer, the chain is: clip, theme background, a 1-wide border whose color is
            // built with 0.08, padding of 20, then pageState. The outermost call takes false, null
            // and 3.
            val panelModifier = y.l.o(
                b2.d_2.d(
                    e0.b_2.u(
                        y.l.j(
                            y.l.g(clipped, theme.background, d2.h0_2.b),
                            1f,
                            d2.a0_2.b(d2.a0_2.d, 0.08f),
                            l0.g_2.b(cornerRadius)
                        ),
                        20f
                    ),
                    pageState
                ),
                false,
                null,
                3
            )
            val viewModel = this.viewModel
            // Non-short-circuit or makes sure each of the five f calls runs, whatever an earlier
            // one returned.
            val keysChanged = composerImpl.f(viewModel) or
                composerImpl.f(onNavigateBack) or
                composerImpl.f(onGroupSelected) or
                composerImpl.f(groups) or
                composerImpl.f(onDone)
            var keyHandler = composerImpl.R()
            val empty = g1.m_2.a
            // The handler is rebuilt only when one of the five keys changed or the slot still
            // holds the empty marker. The state holders are not keys, so swapping a holder alone
            // does not rebuild the handler.
            if (keysChanged || keyHandler === empty) {
                // The generic holders are cast, unchecked, to the element types the handler
                // expects, so their real contents must fit those types.
                keyHandler = ManageGroupsKeyHandler(
                    viewModel as r_2<ExternalSubtitle>,
                    groupsState as i1_2<Int?>,
                    selectedGroupState as i1_2<Int?>,
                    renameState as i1_2<Boolean>,
                    dialogState,
                    onNavigateBack,
                    onGroupSelected,
                    groups as List<ExternalSubtitle>,
                    onDone
                )
                // Stores the new handler in the slot so later passes with unchanged keys reuse it.
                composerImpl.o0(keyHandler)
            }
            val columnModifier = o2.d_2.e(panelModifier, keyHandler as (Any?) -> Boolean)

            // Column holding title, description, group list and buttons
            val columnMeasurePolicy = e0.y_2.a(e0.i_2.c, w1.b_2.m, composer, 0)
            val columnKeyHash = composerImpl.T.hashCode()
            val columnLocals = composerImpl.l()
            val materializedColumn = w1.a_2.c(composer, columnModifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.r0()
            }
            g1.h_2.H(composer, columnMeasurePolicy, setMeasurePolicy)
            g1.h_2.H(composer, columnLocals, setLocals)
            // Does the key-hash and modifier-update steps of the box in a single call.
            m0.e1_2.x(columnKeyHash, composer, setKeyHash, composer, setModifierUpdate)
            g1.h_2.H(composer, materializedColumn, setModifier)

            val titleSize = oa.m0_2.K(22)
            val titleWeight = l3.t_2.p
            val titleColor = theme.textPrimary
            na.t_2.f("Manage VOD Groups", null, titleColor, titleSize, titleWeight, 0, null, false, composer, 27654, 226)
            val smallGap = 6f
            e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, smallGap))
            val subtitleSize = oa.m0_2.K(13)
            na.t_2.f(
                "Show, hide, sort, rename and reorder the groups on this page.",
                null,
                theme.textSecondary,
                subtitleSize,
                null,
                0,
                null,
                false,
                composer,
                3078,
                242
            )
            val sectionGap = 14f
            e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, sectionGap))

            // Group list taking the remaining height
            if (!(1.0f > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero")
            }
            // A weight of 1 with the true flag lets the list take the height left after the title,
            // the description, three gaps and the button row.
            val listWeight = e0.b1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            val listSpacing = e0.i_2.g(smallGap)
            // The list content is cached like the handler, but only viewModel and theme are keys.
            // dialogState is captured without being checked.
            val contentChanged = composerImpl.f(viewModel) or composerImpl.f(theme)
            var listContent = composerImpl.R()
            if (contentChanged || listContent === empty) {
                listContent = MergedLambda(viewModel, dialogState, theme, 20)
                composerImpl.o0(listContent)
            }
            a.a_2.a(
                listWeight,
                colors,
                null,
                listSpacing,
                null,
                null,
                false,
                null,
                listContent as (Any?) -> Unit,
                composer,
                24576,
                492
            )
            e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, sectionGap))

            // Button row
            val rowMeasurePolicy = e0.u1_2.a(e0.i_2.g(12f), w1.b_2.j, composer, 6)
            val rowKeyHash = composerImpl.T.hashCode()
            val rowLocals = composerImpl.l()
            val materializedRow = w1.a_2.c(composer, modifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.r0()
            }
            g1.h_2.H(composer, rowMeasurePolicy, setMeasurePolicy)
            g1.h_2.H(composer, rowLocals, setLocals)
            m0.e1_2.x(rowKeyHash, composer, setKeyHash, composer, setModifierUpdate)
            g1.h_2.H(composer, materializedRow, setModifier)
            StatusLabel(
                "Reset to Default",
                false,
                dialogState.value == ResetButtonFocus,
                e0.x1_2.a(modifier, 1.0f),
                composer,
                54
            )
            StatusLabel(
                "Done",
                true,
                dialogState.value == DoneButtonFocus,
                e0.x1_2.a(modifier, 1.0f),
                composer,
                54
            )
            // Three true flags, one for each node opened above: the row, the column and the box.
            g1.l1_2.w(composerImpl, true, true, true)
        } else {
            // Nothing is emitted on this path.
            composerImpl.X()
        }
    }
}

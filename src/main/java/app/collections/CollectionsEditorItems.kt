/*
 * Composes one section of the collection editor chosen by variant: the backdrop URL field, one of
 * three action cards, or the row of view-mode buttons. invoke takes the composer and Int change
 * flags from its second and third arguments, and dispatches only when composerImpl.U accepts those
 * flags. Each section reads CollectionEditorUiState from state and ends with a spacer. Click and
 * change callbacks are built only when a check on viewModel, state or mode reports true or R()
 * returns g1.m_2.a; otherwise the value from R() is reused.
 */
package app.collections

import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.livetv.R
import composables.StateBoundContent
import composables.TextContent
import handlers.ModeSelectAction
import theme.AppBorders
import theme.AppColors
import theme.AppShapes
import app.design.tokens.AppSpacing
import theme.ThemeLocals

// Items of the collection editor list; [variant] selects which item is composed.
class CollectionsEditorItems(
    val variant: Int,
    private val state: g1.i1_2<*>,
    private val viewModel: CollectionsViewModel,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * p1 is never read; p2 must be the composer and p3 the Int flags, or the casts throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as g1.n_2
        val changed = p3 as Int
        val composerImpl = composer as g1.k0_2
        // U gets bit 0 of changed and whether bits 0 and 4 hold something other than bit 4 alone:
        // changed = 16 gives 16 != 16, false, while 17 gives 17 != 16, true.
        if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
            // Variants 1 and 2 give actions 3 and 2 with sectionSpacing; any other value,
            // including negatives or numbers above 3, gives action 1 with groupSpacing.
            when (variant) {
                0 -> backdropSection(composer, composerImpl)
                1 -> actionCardSection(composer, composerImpl, 3, -652675484, 29, AppSpacing.defaults.sectionSpacing)
                2 -> actionCardSection(composer, composerImpl, 2, 632387045, 28, AppSpacing.defaults.sectionSpacing)
                3 -> viewModeSection(composer, composerImpl)
                else -> actionCardSection(composer, composerImpl, 1, 531642758, 27, AppSpacing.defaults.groupSpacing)
            }
        } else {
            // When U returns false, no section is emitted and only X is called.
            composerImpl.X()
        }
        return Unit
    }

    private fun colors(composerImpl: g1.k0_2): AppColors = composerImpl.j(ThemeLocals.localColors) as AppColors

    @Suppress("UNCHECKED_CAST")
    private fun backdropSection(composer: g1.n_2, composerImpl: g1.k0_2) {
        val title = t6.g_2.C(R.string.collections_editor_backdrop, composer)
        val titleStyle = (composerImpl.j(x5.k2_2.a) as x5.j2_2).m
        x5.i2_2.b(title, null, colors(composerImpl).text, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, titleStyle, composer, 0, 0, 65530)
        val spacing = AppSpacing.defaults
        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(w1.n_2.b, spacing.titleSpacing))
        // The URL is read from state.value on each pass, so the field shows the current
        // backdropImageUrl; a state holding another type throws here.
        val backdropUrl = (state.value as CollectionEditorUiState).backdropImageUrl
        val viewModelChanged = composerImpl.h(viewModel)
        var onChange = composerImpl.R()
        // The change callback, built with selector 25, is handed to o0 only on this path;
        // otherwise the value from R() is reused unchanged.
        if (viewModelChanged || onChange === g1.m_2.a) {
            onChange = EditorValueCallback(viewModel, 25)
            composerImpl.o0(onChange)
        }
        CollectionEditorParts.urlTextField(backdropUrl, onChange as (String) -> Unit,
            androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0f),
            t6.g_2.C(R.string.collections_editor_placeholder_backdrop, composer), null,
            composer, 384, 16)
        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(w1.n_2.b, spacing.sectionSpacing))
    }

    /**
     * Emits a full-width card and then a spacer of bottomSpacing; actionVariant picks the
     * EditorStateAction run on click, and contentKey with contentVariant choose the
     * StateBoundContent used as the card body.
     */
    @Suppress("UNCHECKED_CAST")
    private fun actionCardSection(
        composer: g1.n_2,
        composerImpl: g1.k0_2,
        actionVariant: Int,
        contentKey: Int,
        contentVariant: Int,
        bottomSpacing: androidx.compose.ui.unit.Dp,
    ) {
        val modifier = androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0f)
        val cardColors = x5.m_2.b(colors(composerImpl).surface, colors(composerImpl).focusedSurface, composer, 0, 58)
        val borders = composerImpl.j(ThemeLocals.localBorders) as AppBorders
        val spacing = AppSpacing.defaults
        val focusedStroke = borders.stroke(spacing.borderWidth, 1.0f)
        val corner = AppShapes.defaults.cardCorner
        val cardBorder = x5.m_2.a(null, x5.c_2(focusedStroke, l0.g_2.b(corner)), composer, 5)
        val cardShape = x5.m_2.e(l0.g_2.b(corner), 6)
        val cardScale = x5.m_2.d(1.02f, 5)
        // Kotlin's Boolean or evaluates both sides, so h and f are both called on every pass even
        // when the first is true.
        val inputsChanged = composerImpl.h(viewModel) or composerImpl.f(state)
        var onClick = composerImpl.R()
        if (inputsChanged || onClick === g1.m_2.a) {
            onClick = EditorStateAction(actionVariant, state, viewModel)
            composerImpl.o0(onClick)
        }
        x5.g1_2.c(onClick as () -> Unit, modifier, null, cardShape, cardColors, cardScale, cardBorder, null, null,
            q1.x_2.d(contentKey, StateBoundContent(contentVariant, state), composer), composer, 805306416, 388)
        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(w1.n_2.b, bottomSpacing))
    }

    @Suppress("UNCHECKED_CAST")
    private fun viewModeSection(composer: g1.n_2, composerImpl: g1.k0_2) {
        val title = t6.g_2.C(R.string.collections_editor_view_mode, composer)
        val titleStyle = (composerImpl.j(x5.k2_2.a) as x5.j2_2).m
        x5.i2_2.b(title, null, colors(composerImpl).text, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, titleStyle, composer, 0, 0, 65530)
        val spacing = AppSpacing.defaults
        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(w1.n_2.b, spacing.titleSpacing))

        // Row node holding one button per view mode
        val rowModifier = androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0f)
        val rowPolicy = e0.u1_2.a(e0.i_2.g(spacing.titleSpacing), w1.b_2.j, composer, 0)
        // The key hash, local map and materialized modifier are gathered before h0, then written
        // to the row node by the H calls below.
        val keyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = w1.a_2.c(composer, rowModifier)
        val nodeFactory = w2.i_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composer, rowPolicy, w2.i_2.f)
        g1.h_2.H(composer, localMap, w2.i_2.e)
        g1.h_2.H(composer, keyHash, w2.i_2.g)
        g1.h_2.C(composer, w2.i_2.h)
        g1.h_2.H(composer, materialized, w2.i_2.d)

        // Buttons are emitted in this fixed order, and the labels are resolved again on every
        // pass.
        val options = listOf(
            FolderViewMode.TABBED_GRID to t6.g_2.C(R.string.collections_editor_view_mode_tabs, composer),
            FolderViewMode.ROWS to t6.g_2.C(R.string.collections_editor_view_mode_rows, composer),
            FolderViewMode.FOLLOW_LAYOUT to t6.g_2.C(R.string.collections_editor_view_mode_follow, composer),
        )
        // In the loop, each d0 is matched by exactly one p(false) on every branch, and each branch
        // has its own integer key; a new branch needs both to keep that pairing.
        composerImpl.d0(1981208783)
        options.forEach { (mode, label) ->
            val isSelected = (state.value as CollectionEditorUiState).viewMode == mode
            val containerColor: Long
            if (isSelected) {
                composerImpl.d0(-397383905)
                // A selected button gets a container from accent with 0.3f and accent content; an
                // unselected one gets surface and text.
                containerColor = d2.a0_2.b(colors(composerImpl).accent, 0.3f)
            } else {
                composerImpl.d0(-397382565)
                containerColor = colors(composerImpl).surface.value
            }
            composerImpl.p(false)
            val contentColor: Long
            if (isSelected) {
                composerImpl.d0(-397379594)
                contentColor = colors(composerImpl).accent.value
            } else {
                composerImpl.d0(-397378534)
                contentColor = colors(composerImpl).text.value
            }
            composerImpl.p(false)
            val buttonColors = x5.f_2.b(containerColor, contentColor, colors(composerImpl).focusedSurface,
                colors(composerImpl).focusedText, 0L, 0L, composer, 240)
            val border: x5.c_2
            if (isSelected) {
                composerImpl.d0(-397368274)
                val borderWidth = AppSpacing.defaults.borderWidth
                val selectedStroke = y.l.a(colors(composerImpl).accent, borderWidth)
                border = x5.c_2(selectedStroke, l0.g_2.b(AppShapes.defaults.cardCorner))
                composerImpl.p(false)
            } else {
                composerImpl.d0(-397360879)
                composerImpl.p(false)
                border = x5.c_2.d
            }
            val focusedStroke = (composerImpl.j(ThemeLocals.localBorders) as AppBorders)
                .stroke(AppSpacing.defaults.borderWidth, 1.0f)
            val corner = AppShapes.defaults.cardCorner
            val buttonBorder = x5.f_2.a(border, x5.c_2(focusedStroke, l0.g_2.b(corner)), composer, 28)
            val buttonShape = x5.f_2.d(l0.g_2.b(corner), 30)
            // Because the check uses mode.ordinal, the click action depends on the enum position
            // and is rebuilt when that value or viewModel reports a change.
            val inputsChanged = composerImpl.h(viewModel) or composerImpl.d(mode.ordinal)
            var onClick = composerImpl.R()
            if (inputsChanged || onClick === g1.m_2.a) {
                onClick = ModeSelectAction(viewModel, mode, 6)
                composerImpl.o0(onClick)
            }
            x5.g1_2.a(onClick as () -> Unit, null, false, null, buttonShape, buttonColors, buttonBorder, null,
                q1.x_2.d(-1506993603, TextContent(label, 15), composer), composer, 0, 384, 3390)
        }
        // p(false) pairs with d0(1981208783) before the loop, and p(true) with h0 for the row
        // node.
        composerImpl.p(false)
        composerImpl.p(true)
        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(w1.n_2.b, AppSpacing.defaults.groupSpacing))
    }
}

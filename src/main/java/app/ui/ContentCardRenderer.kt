/*
 * Draws the inside of a selectable option card from an OptionEntry and a selected flag, in one of
 * two layouts fixed at construction. Both lay out a row whose first child is a column with weight
 * 1.0f holding the title and, when present, the subtitle; a check mark ends the row only when
 * selected. The kind 1 layout also puts the description between that column and the check mark, as
 * a sibling in the row rather than under the title. Selection drives both the title color and the
 * check mark.
 */
package app.ui

import theme.AppColors
import theme.ColorLocals
import theme.SpacingTokens

// Card content: a row with the title/subtitle column, an optional description and a check mark when selected.
class ContentCardRenderer private constructor(
    private val kind: Int,
    private val item: OptionEntry,
    private val selected: Boolean
) : (e0.b0, g1.n_2, Int) -> Unit {

    /**
     * Argument order picks the layout: (item, selected) gives kind 1, which also renders the
     * description, while calling with (selected, item) quietly picks the layout without it.
     */
    constructor(item: OptionEntry, selected: Boolean) : this(1, item, selected)

    /**
     * (selected, item) gives kind 0, which never reads item.description.
     */
    constructor(selected: Boolean, item: OptionEntry) : this(0, item, selected)

    /**
     * Both kinds make the same sequence of calls on composer for the row and column, so a change
     * to one branch usually needs the same change in the other; only the integers passed to d0 and
     * the description block differ.
     */
    override fun invoke(cardScope: e0.b0, composer: g1.n_2, changed: Int) {
        when (kind) {
            0 -> {
                val composerImpl = composer as g1.k0_2
                // U receives the low bit of changed and whether changed masked with 0x11 differs
                // from 16; for changed = 16 that is (0, false), and for changed = 0 it is (0,
                // true).
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = w1.n_2.b
                    val fillWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    val spacing = SpacingTokens.spacing
                    val rowModifier = e0.b_2.u(fillWidth, spacing.contentPadding)
                    // rowPolicy, rowKeyHash, rowLocals and rowMaterialized are all computed before
                    // h0, and each is handed to g1.h_2 only after the branch on S, in the fixed
                    // order policy, locals, key hash, modifier.
                    val rowPolicy = e0.u1_2.a(e0.i_2.a, w1.b_2.k, composer, 48)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val rowMaterialized = w1.a_2.c(composer, rowModifier)
                    val nodeFactory = w2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = w2.i_2.f
                    g1.h_2.H(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = w2.i_2.e
                    g1.h_2.H(composer, rowLocals, setLocals)
                    val setKeyHash = w2.i_2.g
                    g1.h_2.H(composer, rowKeyHash, setKeyHash)
                    val applyKeyHash = w2.i_2.h
                    g1.h_2.C(composer, applyKeyHash)
                    val setModifier = w2.i_2.d
                    g1.h_2.H(composer, rowMaterialized, setModifier)
                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The column modifier takes a weight of 1.0f, which coerceAtMost leaves
                    // unchanged, and true.
                    val columnModifier = e0.b1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val columnPolicy = e0.y_2.a(e0.i_2.c, w1.b_2.m, composer, 0)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.l()
                    val columnMaterialized = w1.a_2.c(composer, columnModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, columnLocals, setLocals)
                    // For the column, the key hash goes through m0.e1_2.x together with setKeyHash
                    // and applyKeyHash, in place of the separate H and C calls used for the row.
                    m0.e1_2.x(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    g1.h_2.H(composer, columnMaterialized, setModifier)
                    // The title color is resolved as a raw Long, from accent when selected and
                    // from textPrimary otherwise; each arm passes its own integer to d0, and both
                    // are followed by the single p(false) below.
                    val titleColor: Long
                    if (selected) {
                        composerImpl.d0(725310571)
                        titleColor = (composerImpl.j(ColorLocals.localColors) as AppColors).accent.value
                    } else {
                        composerImpl.d0(725311567)
                        titleColor = (composerImpl.j(ColorLocals.localColors) as AppColors).textPrimary.value
                    }
                    composerImpl.p(false)
                    val localTypography = x5.k2_2.a
                    val titleStyle = (composerImpl.j(localTypography) as x5.j2_2).j
                    // The title uses the j style of the current typography and
                    // item.titleFontWeight, while the subtitle below passes a null weight and the
                    // l_2 style.
                    x5.i2_2.b(item.title, null, titleColor, 0L, null, item.titleFontWeight, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65466)
                    val subtitle = item.subtitle
                    // Blank subtitles count as absent, so null, "" and "   " all skip both the gap
                    // and the text; the else arm still calls d0 and p(false), so both arms make
                    // matching calls.
                    if (subtitle != null && !subtitle.isBlank()) {
                        composerImpl.d0(1010121962)
                        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, spacing.titleGap))
                        x5.i2_2.b(item.subtitle, null, (composerImpl.j(ColorLocals.localColors) as AppColors).textSecondary, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, (composerImpl.j(localTypography) as x5.j2_2).l_2, composer, 0, 0, 65530)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1010571710)
                        composerImpl.p(false)
                    }
                    // This p(true) comes right after the column's children and before the check
                    // mark, so calls between it and the final p(true) sit beside the column; in
                    // this kind that is only the check mark.
                    composerImpl.p(true)
                    // The check mark is preceded by a gap built from itemGap, takes the
                    // cd_selected string as its content description and is tinted with accent,
                    // matching the selected title color.
                    if (selected) {
                        composerImpl.d0(40425528)
                        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(modifier, spacing.itemGap))
                        val checkIcon = ya.g0_2.c()
                        val contentDescription = t6.g_2.C(com.sysalin.livetv.R.string.cd_selected, composer)
                        val tint = (composerImpl.j(ColorLocals.localColors) as AppColors).accent
                        x5.l0_2.b(checkIcon, contentDescription, androidx.compose.foundation.layout.b_2.n(modifier, 20f), tint, composer, 384, 0)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(40932936)
                        composerImpl.p(false)
                    }
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                // Repeats the row, column, title and subtitle sequence of kind 0, with its own d0
                // integers.
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = w1.n_2.b
                    val fillWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    val spacing = SpacingTokens.spacing
                    val contentPadding = spacing.contentPadding
                    val itemGap = spacing.itemGap
                    val rowModifier = e0.b_2.u(fillWidth, contentPadding)
                    val rowPolicy = e0.u1_2.a(e0.i_2.a, w1.b_2.k, composer, 48)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val rowMaterialized = w1.a_2.c(composer, rowModifier)
                    val nodeFactory = w2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = w2.i_2.f
                    g1.h_2.H(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = w2.i_2.e
                    g1.h_2.H(composer, rowLocals, setLocals)
                    val setKeyHash = w2.i_2.g
                    g1.h_2.H(composer, rowKeyHash, setKeyHash)
                    val applyKeyHash = w2.i_2.h
                    g1.h_2.C(composer, applyKeyHash)
                    val setModifier = w2.i_2.d
                    g1.h_2.H(composer, rowMaterialized, setModifier)
                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val columnModifier = e0.b1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val columnPolicy = e0.y_2.a(e0.i_2.c, w1.b_2.m, composer, 0)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.l()
                    val columnMaterialized = w1.a_2.c(composer, columnModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, columnLocals, setLocals)
                    m0.e1_2.x(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    g1.h_2.H(composer, columnMaterialized, setModifier)
                    val titleColor: Long
                    if (selected) {
                        composerImpl.d0(313267764)
                        titleColor = (composerImpl.j(ColorLocals.localColors) as AppColors).accent.value
                    } else {
                        composerImpl.d0(313268760)
                        titleColor = (composerImpl.j(ColorLocals.localColors) as AppColors).textPrimary.value
                    }
                    composerImpl.p(false)
                    val localTypography = x5.k2_2.a
                    val titleStyle = (composerImpl.j(localTypography) as x5.j2_2).j
                    x5.i2_2.b(item.title, null, titleColor, 0L, null, item.titleFontWeight, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65466)
                    val subtitle = item.subtitle
                    if (subtitle != null && !subtitle.isBlank()) {
                        composerImpl.d0(1121680093)
                        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, spacing.titleGap))
                        x5.i2_2.b(item.subtitle, null, (composerImpl.j(ColorLocals.localColors) as AppColors).textSecondary, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, (composerImpl.j(localTypography) as x5.j2_2).l_2, composer, 0, 0, 65530)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1122102933)
                        composerImpl.p(false)
                    }
                    composerImpl.p(true)
                    val description = item.description
                    // The description comes after the column's p(true), so it sits in the row
                    // between the title block and the check mark; like the subtitle, it is skipped
                    // when null or blank, and it reuses the subtitle's l_2 style and textSecondary
                    // color.
                    if (description != null && !description.isBlank()) {
                        composerImpl.d0(-1712549689)
                        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(modifier, itemGap))
                        val descriptionText = item.description
                        val descriptionStyle = (composerImpl.j(localTypography) as x5.j2_2).l_2
                        x5.i2_2.b(descriptionText, null, (composerImpl.j(ColorLocals.localColors) as AppColors).textSecondary, 0L, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, descriptionStyle, composer, 0, 0, 65530)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-1712157601)
                        composerImpl.p(false)
                    }
                    // With both a description and a selection, two itemGap gaps are emitted: one
                    // before the description and one before the check mark.
                    if (selected) {
                        composerImpl.d0(-1712097585)
                        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(modifier, itemGap))
                        val checkIcon = ya.g0_2.c()
                        val contentDescription = t6.g_2.C(com.sysalin.livetv.R.string.cd_selected, composer)
                        val tint = (composerImpl.j(ColorLocals.localColors) as AppColors).accent
                        x5.l0_2.b(checkIcon, contentDescription, androidx.compose.foundation.layout.b_2.n(modifier, 20f), tint, composer, 384, 0)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-1711620929)
                        composerImpl.p(false)
                    }
                    // Follows the row's last child, matching the earlier p(true) that follows the
                    // column's children.
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}

/*
 * Draws the inner content of an expandable card: a full-width column holding the title, then a
 * full-width row with the subtitle and an arrow icon. All of the work happens in invoke, which
 * branches on variant and otherwise repeats the same steps, so a layout change must be made in
 * both branches. The icon and its content description come from the constructor's expanded flag,
 * so they are fixed for an instance. The tint reads expandedState.value on every call, so the
 * arrow's colour can change without building a new instance. Styles and colours are obtained by
 * passing typographyLocal or AppColorsLocal.local to composerImpl.j and casting the result.
 */
package app.search

import app.design.tokens.AppColors
import app.design.tokens.AppColorsLocal
import app.design.tokens.LayoutTokens
import app.livetv.util.AppHelpers

/**
 * Content of an expandable card: the title above a row holding the subtitle and an
 * expand/collapse arrow whose tint follows [expandedState].
 *
 * Variant 0 sets the subtitle's text direction from its content and gives the arrow a
 * fixed size; other variants use the plain subtitle style and the icon's default size.
 */
class ExpandableCardContent(
    val title: String,
    val subtitle: String,
    val expanded: Boolean,
    val expandedState: g1.i1_2<*>,
    val variant: Int,
) : Function3<e0.b0, g1.n_2, Int, Unit> {
    override operator fun invoke(cardScope: e0.b0, composer: g1.n_2, changed: Int) {
        val centerVertically = w1.b_2.k
        val start = w1.b_2.m
        val modifier = w1.n_2.b
        when (variant) {
            0 -> {
                // Only bits 0 and 4 of changed are tested. For example, changed = 16 gives 16 and
                // 0x11 = 16, so the flag is false, while 17 gives 17 and 0 gives 0, and both of
                // those make it true. The flag is then passed to composerImpl.U together with bit
                // 0.
                val shouldCompose = (changed and 0x11) != 16
                // The cast throws ClassCastException when composer is any other g1.n_2
                // implementation, so callers must pass a g1.k0_2.
                val composerImpl = composer as g1.k0_2
                // When U returns false, none of the column, text or icon code runs and only X is
                // called in the else branch.
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    // Column with the title and the subtitle row
                    val columnModifier = e0.b_2.v(androidx.compose.foundation.layout.b_2.f(modifier, 1.0f), 14, 10)
                    // LayoutTokens.defaults.spacing is also used by the other variant, so changing
                    // that token affects both.
                    val columnPolicy = e0.y_2.a(e0.i_2.g(LayoutTokens.defaults.spacing), start, composer, 0)
                    // The key hash is read from composerImpl.T before h0 is called. The row reads
                    // T again at its own position rather than reusing this value.
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.l()
                    val columnMaterialized = w1.a_2.c(composer, columnModifier)
                    val constructor = w2.i_2.b
                    composerImpl.h0()
                    // S selects between calling k with the constructor and calling r0. The row
                    // repeats this same branch and reuses constructor and every setter value
                    // fetched here.
                    if (composerImpl.S) {
                        composerImpl.k(constructor)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = w2.i_2.f
                    // The setters run in the order measure policy, locals, key hash, apply step,
                    // modifier. The row keeps this order but folds the key-hash pair into a single
                    // m0.e1_2.x call.
                    g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = w2.i_2.e
                    g1.h_2.H(composer, columnLocals, setLocals)
                    val setKeyHash = w2.i_2.g
                    g1.h_2.H(composer, columnKeyHash, setKeyHash)
                    val applyKeyHash = w2.i_2.h
                    g1.h_2.C(composer, applyKeyHash)
                    val setModifier = w2.i_2.d
                    g1.h_2.H(composer, columnMaterialized, setModifier)

                    // Title
                    val typographyLocal = x5.k2_2.a
                    // The title uses field o of the typography object with textPrimary, while the
                    // subtitle below uses field h with textSecondary.
                    val titleStyle = (composerImpl.j(typographyLocal) as x5.j2_2).o
                    val colorsLocal = AppColorsLocal.local
                    val titleColor = (composerImpl.j(colorsLocal) as AppColors).textPrimary
                    x5.i2_2.b(title, null, titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)

                    // Row with subtitle and arrow
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    val rowPolicy = e0.u1_2.a(e0.i_2.g, centerVertically, composer, 54)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val rowMaterialized = w1.a_2.c(composer, rowModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(constructor)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, rowPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, rowLocals, setLocals)
                    // Unlike the column, the key hash and both setters go through one m0.e1_2.x
                    // call, with composer passed twice.
                    m0.e1_2.x(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    g1.h_2.H(composer, rowMaterialized, setModifier)

                    // Subtitle, with its text direction taken from its content
                    val subtitleBaseStyle = (composerImpl.j(typographyLocal) as x5.j2_2).h
                    // The value from AppHelpers.detectDirectionality is passed as the tenth
                    // argument alongside base style h. It is recomputed from subtitle on every
                    // call, so a new subtitle text gets a fresh value.
                    val subtitleStyle = h3.t0_2.a(
                        subtitleBaseStyle, 0L, 0L, null, null, 0L, 0L, null, 0,
                        AppHelpers.detectDirectionality(subtitle).value, 0L, null, null, 16711679,
                    )
                    x5.i2_2.b(
                        subtitle, null, (composerImpl.j(colorsLocal) as AppColors).textSecondary, 0L, null, null, 0L,
                        null, 0L, 2, false, 1, 0, null, subtitleStyle, composer, 0, 3120, 55290,
                    )

                    // Arrow icon
                    val icon = if (expanded) m7.j_2.p() else m7.g_2.o()
                    val description: String
                    // Each branch passes its own constant to d0, and both reach the single
                    // p(false) below, so exactly one d0 pairs with one p(false). The other variant
                    // uses different constants.
                    if (expanded) {
                        composerImpl.d0(-463105828)
                        // The description is the cd_collapse string with title as its only format
                        // argument. The else branch uses cd_expand in the same way.
                        description = t6.g_2.D(com.sysalin.livetv.R.string.cd_collapse, arrayOf<Any?>(title), composer)
                    } else {
                        composerImpl.d0(-463104262)
                        description = t6.g_2.D(com.sysalin.livetv.R.string.cd_expand, arrayOf<Any?>(title), composer)
                    }
                    composerImpl.p(false)
                    // Only this variant builds a modifier from modifier and 20. The other variant
                    // passes null in that position.
                    val iconModifier = androidx.compose.foundation.layout.b_2.n(modifier, 20)
                    val tint: Any
                    // value is cast to Boolean, so a null or non-Boolean value throws here. True
                    // selects accent and false selects textMuted.
                    if (expandedState.value as Boolean) {
                        composerImpl.d0(-463099046)
                        tint = (composerImpl.j(colorsLocal) as AppColors).accent
                    } else {
                        composerImpl.d0(-463097986)
                        tint = (composerImpl.j(colorsLocal) as AppColors).textMuted
                    }
                    composerImpl.p(false)
                    // The icon call receives 384 and 0 here, while the other variant passes 0 and
                    // 4 together with its null modifier.
                    x5.l0_2.b(icon, description, iconModifier, tint, composer, 384, 0)
                    // These two p(true) calls match in number the two h0 calls made for the column
                    // and the row. Adding or removing a layout level changes that count.
                    composerImpl.p(true)
                    composerImpl.p(true)
                } else {
                    // On this path expandedState is not read and no string resources are looked
                    // up.
                    composerImpl.X()
                }
            }
            else -> {
                // Follows the same steps as variant 0 with three differences: the subtitle keeps
                // style h as read, the icon gets no modifier, and the d0 constants differ.
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    // Column with the title and the subtitle row
                    val columnModifier = e0.b_2.v(androidx.compose.foundation.layout.b_2.f(modifier, 1.0f), 14, 10)
                    val columnPolicy = e0.y_2.a(e0.i_2.g(LayoutTokens.defaults.spacing), start, composer, 0)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.l()
                    val columnMaterialized = w1.a_2.c(composer, columnModifier)
                    val constructor = w2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(constructor)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = w2.i_2.f
                    g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = w2.i_2.e
                    g1.h_2.H(composer, columnLocals, setLocals)
                    val setKeyHash = w2.i_2.g
                    g1.h_2.H(composer, columnKeyHash, setKeyHash)
                    val applyKeyHash = w2.i_2.h
                    g1.h_2.C(composer, applyKeyHash)
                    val setModifier = w2.i_2.d
                    g1.h_2.H(composer, columnMaterialized, setModifier)

                    // Title
                    val typographyLocal = x5.k2_2.a
                    val titleStyle = (composerImpl.j(typographyLocal) as x5.j2_2).o
                    val colorsLocal = AppColorsLocal.local
                    val titleColor = (composerImpl.j(colorsLocal) as AppColors).textPrimary
                    x5.i2_2.b(title, null, titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)

                    // Row with subtitle and arrow
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    val rowPolicy = e0.u1_2.a(e0.i_2.g, centerVertically, composer, 54)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val rowMaterialized = w1.a_2.c(composer, rowModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(constructor)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, rowPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, rowLocals, setLocals)
                    m0.e1_2.x(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    g1.h_2.H(composer, rowMaterialized, setModifier)

                    // Subtitle
                    val subtitleStyle = (composerImpl.j(typographyLocal) as x5.j2_2).h
                    val subtitleColor = (composerImpl.j(colorsLocal) as AppColors).textSecondary
                    x5.i2_2.b(
                        subtitle, null, subtitleColor, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null,
                        subtitleStyle, composer, 0, 3120, 55290,
                    )

                    // Arrow icon
                    val icon = if (expanded) m7.j_2.p() else m7.g_2.o()
                    val description: String
                    if (expanded) {
                        composerImpl.d0(-2052743652)
                        description = t6.g_2.D(com.sysalin.livetv.R.string.cd_collapse, arrayOf<Any?>(title), composer)
                    } else {
                        composerImpl.d0(-2052742086)
                        description = t6.g_2.D(com.sysalin.livetv.R.string.cd_expand, arrayOf<Any?>(title), composer)
                    }
                    composerImpl.p(false)
                    val tint: Any
                    // Reads expandedState.value on every call, as variant 0 does, with the same
                    // cast and the same choice between accent and textMuted.
                    if (expandedState.value as Boolean) {
                        composerImpl.d0(-2052738694)
                        tint = (composerImpl.j(colorsLocal) as AppColors).accent
                    } else {
                        composerImpl.d0(-2052737634)
                        tint = (composerImpl.j(colorsLocal) as AppColors).textMuted
                    }
                    composerImpl.p(false)
                    x5.l0_2.b(icon, description, null, tint, composer, 0, 4)
                    composerImpl.p(true)
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}

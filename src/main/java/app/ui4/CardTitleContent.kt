/*
 * Builds the inner content of a "see all" card as a Kotlin Function3 that takes a card scope, a
 * composer and a changed bitmask. The four constructor values are only read, never written. Each
 * call picks a branch by variant and tests the changed mask. It then sets up an outer box node
 * carrying the depth-styled card modifier, and inside it a row node holding an icon, a spacer and
 * a text. Both branches resolve the label the same way and end with two p(true) calls, the same
 * count as the h0 calls that begin the box and the row.
 */
package app.ui4

import androidx.compose.foundation.layout.FillElement
import app.design.tokens.AppColorsLocal
import app.design.tokens.ColorScheme
import app.design.tokens.LayoutTokens
import app.dispatch2.StringResources
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface

/**
 * Content of a "see all" card: a box filling the card that holds a centred row
 * with an icon and the title (or the default "see all" label).
 * Variant 0 lays the label out with the default alignment, any other variant centres it.
 */
class CardTitleContent(
    val shape: l0.f_2,
    val depthStyle: CardDepthStyle,
    val title: String?,
    val variant: Int
) : Function3<e0.b0, g1.n_2, Int, Unit> {
    /**
     * The card scope argument is never read; only composer and changed drive the output. Any
     * variant other than 0 takes the second branch, so 1, 2 or -1 all give the centred layout.
     */
    override fun invoke(cardScope: e0.b0, composer: g1.n_2, changed: Int) {
        when (variant) {
            0 -> {
                // Only bits 1 and 16 of changed matter here. For changed 16, 16 and 17 is 16, so
                // changedFlag is false and changedBit 0. For changed 17 the flag is true and the
                // bit 1. For changed 0 the flag is true and the bit 0.
                val changedFlag = (changed and 17) != 16
                val changedBit = changed and 1
                // The cast throws ClassCastException if the composer passed in is any other g1.n_2
                // implementation.
                val composerImpl = composer as g1.k0_2
                // Everything up to the else runs only when U returns true for these two values;
                // otherwise the branch calls X and nothing below it runs.
                if (composerImpl.U(changedBit, changedFlag)) {
                    val fillElement: FillElement = androidx.compose.foundation.layout.b_2.c
                    // shape is used twice, first combined with the fill element by a2.j_2.b and
                    // then passed again to applyStyledCardDepth. The surface is fixed to POSTERS
                    // and the last argument to 0.0f, so only shape and depthStyle vary between
                    // cards.
                    val cardModifier = CardDepthModifiers.applyStyledCardDepth(
                        a2.j_2.b(fillElement, shape),
                        shape,
                        CardDepthSurface.POSTERS,
                        depthStyle,
                        0.0f
                    )
                    // Box node
                    val boxPolicy = e0.q_2.d(w1.b_2.e, false)
                    // The key hash, locals and modifier are all read from the composer before h0
                    // is called. They are applied to the node only afterwards, through the H
                    // calls.
                    val boxKeyHash = composerImpl.T.hashCode()
                    val boxLocals = composerImpl.l()
                    val boxModifier = w1.a_2.c(composer, cardModifier)
                    val nodeConstructor = w2.i_2.b
                    composerImpl.h0()
                    // The node is created through k(nodeConstructor) only when S is true;
                    // otherwise r0 is called. The row at the next step repeats this test with the
                    // same constructor.
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor)
                    } else {
                        composerImpl.r0()
                    }
                    // The box gets its measure policy, locals and key hash through H, then
                    // reuseHandler through C, then its modifier through H. The row applies the
                    // same four setters in the same order.
                    val setMeasurePolicy = w2.i_2.f
                    g1.h_2.H(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = w2.i_2.e
                    g1.h_2.H(composer, boxLocals, setLocals)
                    val setKeyHash = w2.i_2.g
                    g1.h_2.H(composer, boxKeyHash, setKeyHash)
                    val reuseHandler = w2.i_2.h
                    g1.h_2.C(composer, reuseHandler)
                    val setModifier = w2.i_2.d
                    g1.h_2.H(composer, boxModifier, setModifier)
                    // Row node
                    val rowPolicy = e0.y_2.a(e0.i_2.e, w1.b_2.n, composer, 54)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val emptyModifier = w1.n_2.b
                    val rowModifier = w1.a_2.c(composer, emptyModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, rowPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, rowLocals, setLocals)
                    // Unlike the box, the row passes its key hash and the reuse handler through
                    // StringResources.updateKeyHash in one call, with composer given twice.
                    StringResources.updateKeyHash(rowKeyHash, composer, setKeyHash, composer, reuseHandler)
                    g1.h_2.H(composer, rowModifier, setModifier)
                    // When title is null, the see-all string is looked up under group key
                    // 476085572. Otherwise d0 and p(false) are called before the title is used.
                    // Either way the composer receives a call, so a title changing between null
                    // and non-null still issues one.
                    val icon = m7.f_2.p()
                    val label = title
                    val description = if (label == null) {
                        StringResources.stringInGroup(
                            composerImpl,
                            476085572,
                            com.sysalin.livetv.R.string.action_see_all,
                            composer,
                            false
                        )
                    } else {
                        composerImpl.d0(476085107)
                        composerImpl.p(false)
                        label
                    }
                    val spacing = LayoutTokens.spacing
                    // The icon is sized by spacing.iconSize and tinted with textVariant from the
                    // ColorScheme read through AppColorsLocal. The text below uses the same
                    // colour.
                    val iconModifier = androidx.compose.foundation.layout.b_2.n(emptyModifier, spacing.iconSize)
                    val colorsLocal = AppColorsLocal.local
                    x5.l0_2.b(
                        icon,
                        description,
                        iconModifier,
                        (composerImpl.j(colorsLocal) as ColorScheme).textVariant,
                        composer,
                        0,
                        0
                    )
                    // The gap between icon and text is spacing.iconGap, set on its own element
                    // between the two calls.
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(emptyModifier, spacing.iconGap))
                    // The label is resolved a second time under a different group key. For a null
                    // title it yields the same see-all string used as the icon description.
                    val text = if (label == null) {
                        StringResources.stringInGroup(
                            composerImpl,
                            476099076,
                            com.sysalin.livetv.R.string.action_see_all,
                            composer,
                            false
                        )
                    } else {
                        composerImpl.d0(476098611)
                        composerImpl.p(false)
                        label
                    }
                    val textStyle = (composerImpl.j(x5.k2_2.a) as x5.j2_2).i
                    // Only the text, its colour and textStyle are given. Every other argument is
                    // null, 0 or false, with 65530 as the final value.
                    x5.i2_2.b(
                        text, null,
                        (composerImpl.j(colorsLocal) as ColorScheme).textVariant,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        textStyle,
                        composer,
                        0,
                        0, 65530
                    )
                    // The two p(true) calls come in the same count as the two h0 calls above, row
                    // first and then box.
                    composerImpl.p(true)
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                // This branch repeats variant 0 step by step. It differs only in the group keys
                // and in the text call's eighth argument and final value.
                val changedFlag = (changed and 17) != 16
                val changedBit = changed and 1
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changedBit, changedFlag)) {
                    val fillElement: FillElement = androidx.compose.foundation.layout.b_2.c
                    val cardModifier = CardDepthModifiers.applyStyledCardDepth(
                        a2.j_2.b(fillElement, shape),
                        shape,
                        CardDepthSurface.POSTERS,
                        depthStyle,
                        0.0f
                    )
                    // Box node
                    val boxPolicy = e0.q_2.d(w1.b_2.e, false)
                    val boxKeyHash = composerImpl.T.hashCode()
                    val boxLocals = composerImpl.l()
                    val boxModifier = w1.a_2.c(composer, cardModifier)
                    val nodeConstructor = w2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = w2.i_2.f
                    g1.h_2.H(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = w2.i_2.e
                    g1.h_2.H(composer, boxLocals, setLocals)
                    val setKeyHash = w2.i_2.g
                    g1.h_2.H(composer, boxKeyHash, setKeyHash)
                    val reuseHandler = w2.i_2.h
                    g1.h_2.C(composer, reuseHandler)
                    val setModifier = w2.i_2.d
                    g1.h_2.H(composer, boxModifier, setModifier)
                    // Row node
                    val rowPolicy = e0.y_2.a(e0.i_2.e, w1.b_2.n, composer, 54)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val emptyModifier = w1.n_2.b
                    val rowModifier = w1.a_2.c(composer, emptyModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, rowPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, rowLocals, setLocals)
                    StringResources.updateKeyHash(rowKeyHash, composer, setKeyHash, composer, reuseHandler)
                    g1.h_2.H(composer, rowModifier, setModifier)
                    val icon = m7.f_2.p()
                    val label = title
                    // These negative group keys are distinct from the ones in the variant 0
                    // branch, so the two branches never share a key.
                    val description = if (label == null) {
                        StringResources.stringInGroup(
                            composerImpl,
                            -993916663,
                            com.sysalin.livetv.R.string.action_see_all,
                            composer,
                            false
                        )
                    } else {
                        composerImpl.d0(-993916942)
                        composerImpl.p(false)
                        label
                    }
                    val spacing = LayoutTokens.spacing
                    val iconModifier = androidx.compose.foundation.layout.b_2.n(emptyModifier, spacing.iconSize)
                    val colorsLocal = AppColorsLocal.local
                    x5.l0_2.b(
                        icon,
                        description,
                        iconModifier,
                        (composerImpl.j(colorsLocal) as ColorScheme).textVariant,
                        composer,
                        0,
                        0
                    )
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(emptyModifier, spacing.iconGap))
                    val text = if (label == null) {
                        StringResources.stringInGroup(
                            composerImpl,
                            -993905655,
                            com.sysalin.livetv.R.string.action_see_all,
                            composer,
                            false
                        )
                    } else {
                        composerImpl.d0(-993905934)
                        composerImpl.p(false)
                        label
                    }
                    // Compared with variant 0, the eighth argument is s3.k_2(3) instead of null,
                    // and the final value is 65018 instead of 65530. All other arguments are
                    // identical.
                    val textStyle = (composerImpl.j(x5.k2_2.a) as x5.j2_2).i
                    // Same label, centred (text align value 3)
                    x5.i2_2.b(
                        text, null,
                        (composerImpl.j(colorsLocal) as ColorScheme).textVariant,
                        0L,
                        null,
                        null,
                        0L,
                        s3.k_2(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        textStyle,
                        composer,
                        0,
                        0, 65018
                    )
                    // Same two closing calls as in variant 0, row first and then box.
                    composerImpl.p(true)
                    composerImpl.p(true)
                } else {
                    // As in variant 0, when U returns false only X is called and no node is set
                    // up.
                    composerImpl.X()
                }
            }
        }
    }
}

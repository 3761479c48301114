/*
 * Renders the opacity dialog body as a composable lambda that takes a column scope, a composer and
 * change flags. When U allows it, invoke opens an outer node. That node holds the option list from
 * OpacityOptionItems and a row with a label, decrease button, background box with a fill, percent
 * text and increase button. An action row with reset and save buttons comes last. The list content
 * and click handlers are read back with R() and rebuilt and passed to o0() only when R() returns
 * g1.m_2.a or an f()/d() check on their inputs returns true; otherwise X() runs and nothing is
 * emitted.
 */
package app.ui

import androidx.compose.foundation.layout.b_2
import com.sysalin.livetv.R
import handlers.CapturedLambda
import handlers.OpacityOptionItems
import kotlin.jvm.functions.Function3
import theme.AppTheme2
import app.design.tokens.LayoutTokens
import tokens.ShapeTokens

/**
 * options and index decide when the list content is rebuilt. scrollState goes into
 * OpacityOptionItems, and scope goes there and into the save handler. opacityState drives the
 * fill, the percent text and all three handlers, onReset goes straight to the reset button and
 * onSave is wrapped for the save button.
 */
class OpacityDialogContent(
    val sliderColors: g0.f0_2,
    val options: List<*>,
    val index: Int,
    val scrollState: b2.z_2,
    val scope: g1.i1_2<*>,
    val opacityState: g1.p1_2,
    val onReset: () -> Unit,
    val onSave: (Int) -> Unit
) : Function3<e0.b0, g1.n_2, Int, Unit> {

    /**
     * UNCHECKED_CAST covers the casts of values read from R() to function types before they reach
     * a.a_2.b and x5.g1_2.c.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(
        columnScope: e0.b0,
        composer: g1.n_2,
        changed: Int
    ) {
        val composerImpl = composer as g1.k0_2
        val applier = composerImpl.a
        // Skip only when nothing changed and the composer allows skipping
        if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
            val modifierCompanion = w1.n_2.b
            val columnModifier = b_2.i(b_2.f(modifierCompanion, 1.0f), 0.0f, 360.0f, 1)

            val measurePolicy = e0.y_2.a(e0.i_2.c, w1.b_2.m, composer, 0)
            val packedInt = composerImpl.T.hashCode()
            val compositionLocals = composerImpl.l()

            val modifierNode = w1.a_2.c(composer, columnModifier)

            val nodeConstructor = w2.i_2.b
            // Each of the four nested nodes opens with this sequence: h0(), then
            // k(nodeConstructor) when S is true or r0() otherwise. Five g1.h_2 calls follow,
            // writing the measure policy, the l() locals, the T hash, w2.i_2.h and the modifier
            // node under the w2.i_2 keys f, e, g, h and d.
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.r0()
            }

            val factory = w2.i_2.f
            g1.h_2.H(composer, measurePolicy, factory)

            val locals = w2.i_2.e
            g1.h_2.H(composer, compositionLocals, locals)

            val compose = w2.i_2.g
            g1.h_2.H(composer, packedInt, compose)

            val modifier = w2.i_2.h
            g1.h_2.C(composer, modifier)

            val node = w2.i_2.d
            g1.h_2.H(composer, modifierNode, node)

            // finalKey is whatever R() returns, unless that is the very object g1.m_2.a, in which
            // case g1.l1_2.g builds one. It goes both to withFocusRequester and to
            // OpacityOptionItems, so the list and mod2 share one b2.z_2 object.
            val rememberedKey = composerImpl.R()
            val empty = g1.m_2.a

            val finalKey = (if (rememberedKey === empty) {
                g1.l1_2.g(composerImpl)
            } else {
                rememberedKey
            }) as b2.z_2

            // spacing
            val spacingTokens = LayoutTokens.spacing
            val spacing1 = spacingTokens.listSpacing
            val spacing2 = spacingTokens.sectionSpacing
            val spacing3 = spacingTokens.smallSpacing
            val spacing4 = spacingTokens.contentSpacing

            val defaultSpaceBetween = e0.i_2.g(spacing1)
            val defaultHorizontalAlignment = e0.b_2.c(spacing4, 0.0f, 2)

            val mod1 = b_2.f(modifierCompanion, 1.0f)
            val mod2 = retry.BackgroundModifiers.withFocusRequester(mod1, finalKey)

            val options = this.options
            val index = this.index
            // Plain or, unlike ||, evaluates both f(options) and d(index) on every pass; with ||,
            // d would be skipped whenever f returned true.
            val remembered2 = composerImpl.f(options) or composerImpl.d(index)
            var sliderContent = composerImpl.R()
            // When either check returned true or R() returned empty, the list content is rebuilt
            // from the current options, index, scrollState, finalKey, scope and opacityState.
            // Otherwise the object from R() is passed on unchanged, holding what it captured when
            // built.
            if (remembered2 || sliderContent === empty) {
                sliderContent = OpacityOptionItems(options, index, scrollState, finalKey, scope, opacityState)
                composerImpl.o0(sliderContent)
            }

            a.a_2.b(
                mod2,
                sliderColors,
                defaultHorizontalAlignment,
                defaultSpaceBetween,
                null,
                null,
                false,
                null,
                sliderContent as (Any?) -> Unit,
                composer,
                0,
                488
            )

            val spacer = b_2.h(modifierCompanion, spacing2)
            e0.b_2.f(composer, spacer)

            val rowArrangement = e0.i_2.g(spacing4)
            val rowModifier = b_2.f(modifierCompanion, 1.0f)

            val rowMeasurePolicy = e0.u1_2.a(rowArrangement, w1.b_2.k, composer, 48)
            val packedInt2 = composerImpl.T.hashCode()
            val compositionLocals2 = composerImpl.l()

            val modifierNode2 = w1.a_2.c(composer, rowModifier)

            // Opens the row that holds the label, decrease button, box, percent text and increase
            // button; it stays open until the p(true) after the increase button.
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.r0()
            }

            g1.h_2.H(composer, rowMeasurePolicy, factory)
            g1.h_2.H(composer, compositionLocals2, locals)
            g1.h_2.H(composer, packedInt2, compose)
            g1.h_2.C(composer, modifier)
            g1.h_2.H(composer, modifierNode2, node)

            // Label text
            val labelText = t6.g_2.C(R.string.sub_opacity, composer)
            val typographyKey = x5.k2_2.a
            // typographyKey is read through j() twice, for the label and again for the percent
            // text, and both take the k field of the x5.j2_2 result.
            val labelStyle = (composerImpl.j(typographyKey) as x5.j2_2).k
            val textColor = AppTheme2.colors(composer).textSecondary
            x5.i2_2.b(
                labelText,
                b_2.q(modifierCompanion, 70.0f),
                textColor,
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
                labelStyle,
                composer,
                48,
                0,
                65528
            )

            // decrease button
            val buttonColors = x5.m_2.a
            // The decrease, increase, reset and save buttons each rebuild the same colors, stroke,
            // border and shape from identical calls, so changing one button's look means editing
            // all four blocks.
            val shape = x5.m_2.b(
                AppTheme2.colors(composer).surface,
                AppTheme2.colors(composer).accent,
                composer,
                0, 58
            )
            val defaultBorder = x5.c_2.d
            val borderBrushColor = AppTheme2.borders(composer).stroke(spacing3, 1.0f)
            val shapeTokens = ShapeTokens.corners
            val barRadius = shapeTokens.barRadius
            val buttonRadius = shapeTokens.buttonRadius
            val cornerRadius = l0.g_2.b(buttonRadius)
            val borderSpec = x5.c_2(borderBrushColor, cornerRadius)
            val borderSpecParam = x5.m_2.a(null, borderSpec, composer, 5)
            val shapeSpacing = l0.g_2.b(buttonRadius)
            val shapeSpec = x5.m_2.e(shapeSpacing, 6)

            // The decrease handler is built only when R() returns empty; any other value from R()
            // is used as is, with no check against the current opacityState.
            var reactIfNeeded = composerImpl.R()
            if (reactIfNeeded === empty) {
                val minusClick = IntStateLambda(1, opacityState)
                composerImpl.o0(minusClick)
                reactIfNeeded = minusClick
            }

            x5.g1_2.c(
                reactIfNeeded as () -> Unit,
                null,
                null,
                shapeSpec,
                shape,
                null,
                borderSpecParam,
                null,
                null,
                ComposableSingletons.decreaseContent,
                composer,
                805306374,
                422
            )

            // Box with background
            val boxMod = a2.j_2.b(
                b_2.h(e0.x1_2.a(modifierCompanion, 1.0f), spacing4),
                l0.g_2.b(barRadius)
            )
            val bgBrush = AppTheme2.colors(composer).surface
            val rectangle = d2.h0_2.b
            val bgFinal = y.l.g(boxMod, bgBrush, rectangle)

            val boxMeasurePolicy = e0.q_2.d(w1.b_2.a, false)
            val packedInt3 = composerImpl.T.hashCode()
            val compositionLocals3 = composerImpl.l()

            val modifierNode3 = w1.a_2.c(composer, bgFinal)

            // Opens the box node, whose only child is the fill. The p(true) after the fill closes
            // the box before the percent text, so that text sits in the row next to the box, not
            // inside it.
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.r0()
            }

            g1.h_2.H(composer, boxMeasurePolicy, factory)
            g1.h_2.H(composer, compositionLocals3, locals)
            g1.h_2.H(composer, packedInt3, compose)
            g1.h_2.C(composer, modifier)
            g1.h_2.H(composer, modifierNode3, node)

            // Filled area based on opacityState value
            val fillWidthRatio = opacityState.h() / 100.0f
            val fillMod1 = b_2.f(modifierCompanion, fillWidthRatio)
            val fillMod2 = b_2.h(fillMod1, spacing4)
            val fillMod3 = a2.j_2.b(fillMod2, l0.g_2.b(barRadius))
            val fillBrush = AppTheme2.colors(composer).accent
            val fillColor = y.l.g(fillMod3, fillBrush, rectangle)
            e0.q_2.a(fillColor, composer, 0)
            composerImpl.p(true)

            // Percentage text
            val percentageString = opacityState.h()
            val suffix = "%"
            // h() is read a second time here, so a value of 75 shows as "75%".
            val percentText = "$percentageString$suffix"
            val percentStyle = (composerImpl.j(typographyKey) as x5.j2_2).k
            val textColor2 = AppTheme2.colors(composer).textPrimary

            x5.i2_2.b(
                percentText,
                null,
                textColor2,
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
                percentStyle,
                composer,
                0,
                0,
                65530
            )

            // increase button
            val shape3 = x5.m_2.b(
                AppTheme2.colors(composer).surface,
                AppTheme2.colors(composer).accent,
                composer,
                0, 58
            )
            val borderColor2 = AppTheme2.borders(composer).stroke(spacing3, 1.0f)
            val borderSpec2 = x5.c_2(borderColor2, l0.g_2.b(buttonRadius))
            val border2 = x5.m_2.a(null, borderSpec2, composer, 5)
            val shapeDp2 = l0.g_2.b(buttonRadius)
            val shape4 = x5.m_2.e(shapeDp2, 6)

            var reactIfNeeded2 = composerImpl.R()
            if (reactIfNeeded2 === empty) {
                // Same pattern as the decrease handler, differing only in the first IntStateLambda
                // argument, 2 instead of 1.
                val plusClick = IntStateLambda(2, opacityState)
                composerImpl.o0(plusClick)
                reactIfNeeded2 = plusClick
            }

            x5.g1_2.c(
                reactIfNeeded2 as () -> Unit,
                null,
                null,
                shape4,
                shape3,
                null,
                border2,
                null,
                null,
                ComposableSingletons.increaseContent,
                composer,
                805306374,
                422
            )

            // Closes the row that holds the label and buttons; the pair of p(true) calls at the
            // end closes the action row and then the outer node.
            composerImpl.p(true)

            val spacer2 = b_2.h(modifierCompanion, spacing2)
            e0.b_2.f(composer, spacer2)

            // Action buttons row
            val actionRowArrangement = e0.i_2.g(spacing4)
            val actionRowModifier = b_2.f(modifierCompanion, 1.0f)
            val actionRowMeasurePolicy = e0.u1_2.a(actionRowArrangement, w1.b_2.j, composer, 0)
            val packedInt4 = composerImpl.T.hashCode()
            val compositionLocals4 = composerImpl.l()

            val modifierNode4 = w1.a_2.c(composer, actionRowModifier)

            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.r0()
            }

            g1.h_2.H(composer, actionRowMeasurePolicy, factory)
            g1.h_2.H(composer, compositionLocals4, locals)
            g1.h_2.H(composer, packedInt4, compose)
            g1.h_2.C(composer, modifier)
            g1.h_2.H(composer, modifierNode4, node)

            // Reset button (weight 1f)
            val resetShape1 = x5.m_2.b(
                AppTheme2.colors(composer).surface,
                AppTheme2.colors(composer).accent,
                composer,
                0, 58
            )
            val resetBorder1 = AppTheme2.borders(composer).stroke(spacing3, 1.0f)
            val resetBorderSpec = x5.c_2(resetBorder1, l0.g_2.b(buttonRadius))
            val resetBorder = x5.m_2.a(null, resetBorderSpec, composer, 5)
            val resetShapeDp = l0.g_2.b(buttonRadius)
            val resetShape = x5.m_2.e(resetShapeDp, 6)
            val resetModifier = e0.x1_2.a(modifierCompanion, 1.0f)
            val resetLabel = ComposableSingletons.resetContent

            // onReset is passed straight through with no R()/o0() step, so each pass hands
            // x5.g1_2.c the current constructor value.
            x5.g1_2.c(
                onReset,
                resetModifier,
                null,
                resetShape,
                resetShape1,
                null,
                resetBorder,
                null,
                null,
                resetLabel,
                composer,
                805306368,
                420
            )

            // Save button (weight 1f)
            val saveShape1 = x5.m_2.b(
                AppTheme2.colors(composer).surface,
                AppTheme2.colors(composer).accent,
                composer,
                0, 58
            )
            val saveBorder1 = AppTheme2.borders(composer).stroke(spacing3, 1.0f)
            val saveBorderSpec = x5.c_2(saveBorder1, l0.g_2.b(buttonRadius))
            val saveBorder = x5.m_2.a(null, saveBorderSpec, composer, 5)
            val saveShapeDp = l0.g_2.b(buttonRadius)
            val saveShape = x5.m_2.e(saveShapeDp, 6)
            val saveModifier = e0.x1_2.a(modifierCompanion, 1.0f)
            val saveLabel = ComposableSingletons.confirmContent

            val onSave = this.onSave
            val rememberedSave = composerImpl.f(onSave)
            var reactSave = composerImpl.R()
            // The save handler is rebuilt only when f(onSave) returns true or R() returns empty. A
            // new scope or opacityState alone does not cause a rebuild, since neither is checked.
            if (rememberedSave || reactSave === empty) {
                val saveClick = CapturedLambda(onSave, scope, opacityState, 20)
                composerImpl.o0(saveClick)
                reactSave = saveClick
            }

            x5.g1_2.c(
                reactSave as () -> Unit,
                saveModifier,
                null,
                saveShape,
                saveShape1,
                null,
                saveBorder,
                null,
                null,
                saveLabel,
                composer,
                805306368,
                420
            )

            // With the box and row closes above, these two make four p(true) calls, one for each
            // opened node.
            composerImpl.p(true)
            composerImpl.p(true)
        } else {
            // When U returns false, X() runs instead and no node is opened, so this path needs no
            // p(true).
            composerImpl.X()
        }
    }
}

/*
 * Builds one sidebar card as a composer-driven lambda, taking a scope, a composer and a change
 * bitmask. It lays out a padded, full-width row that holds an icon box, a spacer, a weighted title
 * label and an optional trailing arrow. The icon box stacks a painter-drawn background, then
 * either a vector icon or an image loaded from a resource, then a dot when the card is dimmed.
 * Each lambda block is cached in the composer and rebuilt only when its inputs change. Node starts
 * and closes must stay paired in the order shown.
 */
package app.sidebar

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.design.tokens.AppSpacing
import app.design.tokens.ComponentDefaults
import app.effects.GraphicsLayerBlock
import app.util.StringUtils
import app.semantics.TitleSemanticsBlock
import app.sync.mapper.ContentUtils

class CardContent(
    val title: String,
    val enabled: Boolean,
    val trailingIcon: j2.e_2?,
    val textColor: Long,
    val iconPainter: d2.w_2?,
    val icon: j2.e_2?,
    val iconTint: Long,
    val iconColorRes: Int?,
    val dimmed: Boolean
) : Function3<e0.b0, g1.n_2, Int, Unit> {

    /**
     * Reads the change bits, then emits nested nodes, with the row as the outer node and the icon
     * box inside it, each configured before its children.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: e0.b0, composer: g1.n_2, changed: Int) {
        // Only the value 16 in the two masked bits skips work: changed=0x10 gives 16 (false),
        // while 0x11 gives 17 and 0 gives 0 (both true).
        val shouldRun = (changed and 0x11) != 16
        val skipFlag = changed and 1
        val impl = composer as g1.k0_2
        val applier = impl.a
        // When U returns false, none of the content is built and only the X call in the final else
        // branch runs.
        if (impl.U(skipFlag, shouldRun)) {
            val title = this.title
            val titleChanged = impl.f(title)
            val enabled = this.enabled
            val semanticsInvalid = titleChanged or impl.g(enabled)
            var semanticsBlock = impl.R()
            val empty = g1.m_2.a
            // The cached semantics block is rebuilt only if the title or enabled flag changed, or
            // if the slot still holds the empty value. Otherwise the stored block is reused, so a
            // changed title still reaches the semantics.
            if (semanticsInvalid || semanticsBlock === empty) {
                semanticsBlock = TitleSemanticsBlock(title, enabled, 5)
                impl.o0(semanticsBlock)
            }
            val modifierCompanion = w1.n_2.b
            val modifier = androidx.compose.foundation.layout.b_2.f(
                e3.r_2.a(modifierCompanion, false, semanticsBlock as Function1<Any?, Unit>),
                1.0f
            )
            val spacing = AppSpacing.current
            val inset = spacing.cardInset
            // Moves the inset from the horizontal padding into the vertical padding. For example,
            // horizontal 16 and vertical 8 with inset 4 give padding of 12 and 12.
            val paddedModifier = e0.b_2.v(modifier, spacing.cardHorizontal - inset, spacing.cardVertical + inset)

            // Row node
            val rowPolicy = e0.u1_2.a(e0.i_2.a, w1.b_2.k, composer, 48)
            val keyHash = impl.T.hashCode()
            val locals = impl.l()
            val rowModifier = w1.a_2.c(composer, paddedModifier)
            val constructor = w2.i_2.b
            // Opens the row node and either creates it or reuses the existing one depending on S.
            // It is closed by the second p(true) at the very end, after the trailing arrow.
            impl.h0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.r0()
            }
            val setMeasurePolicy = w2.i_2.f
            // The measure policy, locals, key hash and modifier are applied in this fixed order.
            // The box node below repeats the same sequence.
            g1.h_2.H(composer, rowPolicy, setMeasurePolicy)
            val setLocals = w2.i_2.e
            g1.h_2.H(composer, locals, setLocals)
            val setKeyHash = w2.i_2.g
            g1.h_2.H(composer, keyHash, setKeyHash)
            val setKeyHashFallback = w2.i_2.h
            g1.h_2.C(composer, setKeyHashFallback)
            val setModifier = w2.i_2.d
            g1.h_2.H(composer, rowModifier, setModifier)

            // Icon box node
            val iconBoxModifier = androidx.compose.foundation.layout.b_2.n(modifierCompanion, SidebarDimens.iconBoxSize)
            val boxScaleChanged = impl.c(1.0f)
            var boxLayerBlock = impl.R()
            if (boxScaleChanged || boxLayerBlock === empty) {
                boxLayerBlock = GraphicsLayerBlock(27)
                impl.o0(boxLayerBlock)
            }
            val boxModifier = d2.h0_2.q(iconBoxModifier, boxLayerBlock as Function1<Any?, Unit>)
            val boxPolicy = e0.q_2.d(w1.b_2.e, false)
            val boxKeyHash = impl.T.hashCode()
            val boxLocals = impl.l()
            val boxMaterialized = w1.a_2.c(composer, boxModifier)
            // Opens the icon box nested inside the row. It is closed by the first p(true), after
            // the dot badge.
            impl.h0()
            if (impl.S) {
                impl.k(constructor)
            } else {
                impl.r0()
            }
            g1.h_2.H(composer, boxPolicy, setMeasurePolicy)
            g1.h_2.H(composer, boxLocals, setLocals)
            m0.e1_2.x(boxKeyHash, composer, setKeyHash, composer, setKeyHashFallback)
            g1.h_2.H(composer, boxMaterialized, setModifier)

            val iconPainter = this.iconPainter
            val leadingIconModifier: w1.q_2
            if (iconPainter != null) {
                // Each branch opens its own numbered group and closes it with p(false), even when
                // it emits nothing. This keeps the group structure balanced whichever branch runs.
                impl.d0(1030858865)
                val sizedModifier = androidx.compose.foundation.layout.b_2.n(
                    modifierCompanion,
                    ComponentDefaults.components.iconSize
                )
                var painterLayerBlock = impl.R()
                // This layer block takes no inputs, so it is created once and never rebuilt.
                if (painterLayerBlock === empty) {
                    painterLayerBlock = GraphicsLayerBlock(28)
                    impl.o0(painterLayerBlock)
                }
                val layeredModifier = d2.h0_2.q(sizedModifier, painterLayerBlock as Function1<Any?, Unit>)
                val painterChanged = impl.f(iconPainter)
                var drawBlock = impl.R()
                // The draw block captures the painter, so a different painter forces a new block.
                // Without this, the old painter would keep drawing.
                if (painterChanged || drawBlock === empty) {
                    drawBlock = BrushDrawBlock(iconPainter, 2)
                    impl.o0(drawBlock)
                }
                leadingIconModifier = a2.j_2.e(layeredModifier, drawBlock as Function1<Any?, Unit>)
                impl.p(false)
            } else {
                impl.d0(1031303777)
                impl.p(false)
                leadingIconModifier = androidx.compose.foundation.layout.b_2.n(
                    modifierCompanion,
                    ComponentDefaults.components.iconSize
                )
            }

            val icon = this.icon
            val iconTint = this.iconTint
            // A vector icon takes precedence over iconColorRes. When both are null, only an empty
            // group is emitted, and the painter-backed modifier still shows if a painter was
            // given.
            if (icon != null) {
                impl.d0(1031443928)
                x5.l0_2.b(icon, null, leadingIconModifier, iconTint, composer, 48, 0)
                impl.p(false)
            } else {
                val iconColorRes = this.iconColorRes
                if (iconColorRes != null) {
                    impl.d0(1031669794)
                    // The image request is sized from spacing.iconSize converted through the value
                    // read from the composer, and its loader is built from the current Context.
                    val sizePx = (impl.j(x2.l1_2.h) as t3.c_2).H(spacing.iconSize)
                    val builder = z6.d_2(impl.j(AndroidCompositionLocals_androidKt.b) as Context)
                    builder.c = iconColorRes
                    builder.f(sizePx)
                    x5.l0_2.a(h0.r_2.O(builder.a(), composer), null, leadingIconModifier, iconTint, composer, 56, 0)
                    impl.p(false)
                } else {
                    impl.d0(1031888375)
                    impl.p(false)
                }
            }

            // Small colored dot aligned inside the icon box
            if (dimmed) {
                impl.d0(1032015072)
                val badgeAlignment = w1.b_2.c
                e0.q_2.a(
                    y.l.g(
                        androidx.compose.foundation.layout.b_2.n(e0.v_2.a.a(modifierCompanion, badgeAlignment), 9f),
                        d2.h0_2.e(4293212469L),
                        l0.g_2.a
                    ),
                    composer,
                    0
                )
                impl.p(false)
            } else {
                impl.d0(1032252439)
                impl.p(false)
            }
            impl.p(true)

            e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(modifierCompanion, SidebarDimens.iconSpacing))
            val trailingIcon = this.trailingIcon
            // The "|arrow" suffix is appended to the label's description only when a trailing
            // arrow will be drawn.
            val contentDescription = StringUtils.concat(title, if (trailingIcon != null) "|arrow" else "")
            if (!(1.0f > 0.0)) {
                f0.a_2.a("invalid weight; must be greater than zero")
            }
            // A weight of 1 with the flag set lets the label take the width left after the icon
            // box, the spacer and any arrow.
            val weightModifier = e0.b1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            val weightChanged = impl.c(1.0f)
            var textLayerBlock = impl.R()
            if (weightChanged || textLayerBlock === empty) {
                textLayerBlock = GraphicsLayerBlock(29)
                impl.o0(textLayerBlock)
            }
            val textModifier = d2.h0_2.q(weightModifier, textLayerBlock as Function1<Any?, Unit>)
            val textColor = this.textColor
            // The label and the trailing arrow share textColor, so both recolour together.
            ContentUtils.label(title, textColor, textModifier, contentDescription, null, composer, 0, 16)
            if (trailingIcon != null) {
                impl.d0(60463063)
                e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(modifierCompanion, 6f))
                val arrowModifier = androidx.compose.foundation.layout.b_2.n(modifierCompanion, 22f)
                val arrowScaleChanged = impl.c(1.0f)
                var arrowLayerBlock = impl.R()
                if (arrowScaleChanged || arrowLayerBlock === empty) {
                    arrowLayerBlock = ArrowLayerBlock(0)
                    impl.o0(arrowLayerBlock)
                }
                // The arrow is 22 units in size, sits 6 units after the label and uses its own
                // cached layer block.
                x5.l0_2.b(
                    trailingIcon,
                    null,
                    d2.h0_2.q(arrowModifier, arrowLayerBlock as Function1<Any?, Unit>),
                    textColor,
                    composer,
                    48,
                    0
                )
                impl.p(false)
            } else {
                impl.d0(60795569)
                impl.p(false)
            }
            impl.p(true)
        } else {
            impl.X()
        }
    }
}

/*
 * Draws a full-screen loading view. It can show a backdrop image from backdropUrl under a fixed
 * gradient overlay. A centered column then holds one of three things: the logo with an optional
 * fill layer when isDeterminate is true, fallbackText, or an indicator. Below that, a crossfading
 * message and a progress bar can appear near the bottom. The two animation states created at the
 * top, loadingAlpha and loadingScale, are shared by the logo and fallback-text branches. Every
 * nested node is built with the same sequence (policy, locals, key hash, modifier), and each h0
 * call is later closed by a p(true) in the same branch.
 */
package app.player

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.sysalin.livetv.R
import kotlin.jvm.functions.Function3

/**
 * Immutable inputs for one render. progress is read twice: as the logo fill when isDeterminate is
 * true, and as the bottom bar when it is false. onRetry only reaches the logo image through the
 * callback built by a0.h3_2.
 */
class LoadingScreenContent(
    @JvmField val backdropUrl: String?,
    @JvmField val logoUrl: String?,
    @JvmField val progress: Float?,
    @JvmField val isDeterminate: Boolean,
    @JvmField val message: String?,
    @JvmField val fallbackText: String?,
    @JvmField val onRetry: g1.i1_2<*>
) : Function3<v.a0_2, g1.n_2, Int, Unit> {

    /**
     * Runs as the Function3 body with the scope, composer and an int that is never read. The
     * composer is cast to g1.k0_2 up front, because every later step calls members that exist only
     * on that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: v.a0_2, composer: g1.n_2, int: Int) {
        val localContext = AndroidCompositionLocals_androidKt.b
        val composerImpl = composer as g1.k0_2
        // Reads the Android Context through composerImpl.j with the composition local, so the
        // image requests below are built against the current context.
        val context = composerImpl.j(localContext) as Context
        val easing = w.w_2.d

        // Alpha target is fixed at 1.0f with a 700/400 spec using the shared easing. It is handed
        // to both the logo layer block and the fallback text layer block.
        val loadingAlpha = w.e_2.b(
            1.0f,
            w.w1_2(700, 400, easing),
            "loadingLogoAlpha",
            null, composer, 3078, 20
        )

        val pulseTransition = w.d_2.k(0, composer, "loadingLogoPulse")

        // Pulses between 1.0f and 1.04f on a 2000 spec in Reverse mode, so the scale swings back
        // and forth instead of jumping back to 1.0f.
        val loadingScale = w.d_2.d(
            pulseTransition,
            1.0f,
            1.04f,
            w.d_2.i(
                w.d_2.n(2000, 2, easing), w.q0_2.Reverse, 0L, 4
            ),
            "loadingLogoScale", composer, 29112, 0
        )

        val empty = g1.m_2.a

        // Uses the non-short-circuit `or`, so both f calls run on every pass even when the first
        // already reports a change. The stored value is rebuilt when either input changed or the
        // slot still holds `empty`.
        val backdropChanged = composerImpl.f(context) or composerImpl.f(backdropUrl)
        var rememberedBackdrop = composerImpl.R()
        if (backdropChanged || rememberedBackdrop === empty) {
            // A null or blank URL stores null rather than a request. For example, backdropUrl = "
            // " yields null, and the backdrop branch below is skipped.
            rememberedBackdrop = if (backdropUrl != null && !backdropUrl.isBlank()) {
                val builder = z6.d_2(context)
                builder.c = backdropUrl
                z6.h_2.a(builder, true)
                builder.a()
            } else null
            composerImpl.o0(rememberedBackdrop)
        }
        val imageRequest = rememberedBackdrop as z6.g_2?

        val logoChanged = composerImpl.f(context) or composerImpl.f(logoUrl)
        var rememberedLogo = composerImpl.R()
        // Same rebuild rule as the backdrop: the logo request is recreated only when context or
        // logoUrl is reported changed, or on the first pass.
        if (logoChanged || rememberedLogo === empty) {
            rememberedLogo = if (logoUrl != null && !logoUrl.isBlank()) {
                val builder = z6.d_2(context)
                builder.c = logoUrl
                z6.h_2.a(builder, true)
                builder.a()
            } else null
            composerImpl.o0(rememberedLogo)
        }
        val logoRequest = rememberedLogo as z6.g_2?

        var rememberedBrush = composerImpl.R()
        // Has no change check on any input, so the four-stop brush (offsets 0, 0.35, 0.7, 1.0) is
        // built once and kept for this slot whatever the constructor values are.
        if (rememberedBrush === empty) {
            val colorStops = arrayOf(
                g1.l1_2.q(d2.h0_2.c(1291845632), 0.0f),
                g1.l1_2.q(d2.h0_2.e(2566914048L), 0.35f),
                g1.l1_2.q(d2.h0_2.e(3422552064L), 0.7f),
                g1.l1_2.q(d2.h0_2.e(3858759680L), 1.0f)
            )
            rememberedBrush = io.sentry.util.h_2.p(colorStops, 0.0f, 0.0f, 14)
            composerImpl.o0(rememberedBrush)
        }
        val fadeBrush = rememberedBrush as d2.w_2

        // Root box filling the screen
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.b_2.c
        // The root box uses fillMaxSize and starts at top-start alignment. Every later layer is
        // stacked inside it.
        val rootModifier = y.l.g(fillMaxSize, d2.a0_2.b, d2.h0_2.b)
        val topStart = w1.b_2.a
        val rootPolicy = e0.q_2.d(topStart, false)
        val rootKeyHash = composerImpl.T.hashCode()
        val rootLocals = composerImpl.l()
        val rootMaterialized = w1.a_2.c(composer, rootModifier)
        val nodeConstructor = w2.i_2.b
        composerImpl.h0()
        // Chooses between k with the node constructor and r0, depending on S. The same choice
        // repeats for every nested node below.
        if (composerImpl.S) {
            composerImpl.k(nodeConstructor)
        } else {
            composerImpl.r0()
        }
        val setMeasurePolicy = w2.i_2.f
        g1.h_2.H(composer, rootPolicy, setMeasurePolicy)
        val setLocals = w2.i_2.e
        g1.h_2.H(composer, rootLocals, setLocals)
        val setKeyHash = w2.i_2.g
        g1.h_2.H(composer, rootKeyHash, setKeyHash)
        val setKeyHashIfNeeded = w2.i_2.h
        // Unlike the other setters, this one is called with C and takes no value. The later nodes
        // fold this step and the key-hash step into a single m0.e1_2.x call.
        g1.h_2.C(composer, setKeyHashIfNeeded)
        val setModifier = w2.i_2.d
        g1.h_2.H(composer, rootMaterialized, setModifier)

        // Backdrop
        if (imageRequest != null) {
            // Each branch opens d0 with its own key and closes with p(false), so the backdrop and
            // no-backdrop paths leave the group calls balanced.
            composerImpl.d0(577389648)
            h0.i_2.G(
                imageRequest,
                t6.g_2.C(R.string.cd_loading_backdrop, composer),
                fillMaxSize,
                w1.b_2.c,
                u2.l.a,
                0.0f,
                composer,
                1769856,
                1944
            )
            composerImpl.p(false)
        } else {
            composerImpl.d0(577710095)
            composerImpl.p(false)
        }

        // Fade Overlay
        e0.q_2.a(y.l.f(fillMaxSize, fadeBrush, null, 6), composer, 6)

        // Centered box
        val center = w1.b_2.e
        // The centered box fills the screen with center alignment, so the column inside it sits in
        // the middle of the backdrop.
        val centerPolicy = e0.q_2.d(center, false)
        val centerKeyHash = composerImpl.T.hashCode()
        val centerLocals = composerImpl.l()
        val centerModifier = w1.a_2.c(composer, fillMaxSize)
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeConstructor)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composer, centerPolicy, setMeasurePolicy)
        g1.h_2.H(composer, centerLocals, setLocals)
        m0.e1_2.x(centerKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
        g1.h_2.H(composer, centerModifier, setModifier)

        // Column inside the centered box
        val verticalArrangement = e0.i_2.c
        val horizontalAlignment = w1.b_2.n
        // The same arrangement and alignment objects are reused later for the bottom message
        // column, so both columns lay out their children alike.
        val columnPolicy = e0.y_2.a(verticalArrangement, horizontalAlignment, composer, 48)
        val columnKeyHash = composerImpl.T.hashCode()
        val columnLocals = composerImpl.l()
        val modifierCompanion = w1.n_2.b
        val columnModifier = w1.a_2.c(composer, modifierCompanion)
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeConstructor)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
        g1.h_2.H(composer, columnLocals, setLocals)
        m0.e1_2.x(columnKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
        g1.h_2.H(composer, columnModifier, setModifier)

        // Center logo, fallback text or loading indicator
        if (isDeterminate) {
            composerImpl.d0(-1922391145)
            val hasProgress = progress != null
            // Clamps progress to 0..1 and treats null as 0. For example, 1.3 becomes 1.0, and -0.2
            // becomes 0.0.
            val fillFraction = progress?.coerceIn(0f, 1f) ?: 0f

            // A target of at least 0.999 uses a 160 spec instead of 400. For example, progress 1.0
            // settles in 160 while 0.5 takes 400.
            val fillFractionAnimated = w.e_2.b(
                fillFraction,
                w.d_2.n(if (fillFraction >= 0.999f) 160 else 400, 2, easing),
                "loadingLogoFill",
                null, composer, 3072, 20
            )

            // The logo box is sized with 320f and 180f. Both the base logo and the fill layer fill
            // this box.
            val logoBoxModifier = androidx.compose.foundation.layout.b_2.h(
                androidx.compose.foundation.layout.b_2.q(modifierCompanion, 320f),
                180f
            )
            val logoBoxPolicy = e0.q_2.d(topStart, false)
            val logoBoxKeyHash = composerImpl.T.hashCode()
            val logoBoxLocals = composerImpl.l()
            val logoBoxMaterialized = w1.a_2.c(composer, logoBoxModifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.r0()
            }
            g1.h_2.H(composer, logoBoxPolicy, setMeasurePolicy)
            g1.h_2.H(composer, logoBoxLocals, setLocals)
            m0.e1_2.x(logoBoxKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
            g1.h_2.H(composer, logoBoxMaterialized, setModifier)

            val logoDescription = t6.g_2.C(R.string.cd_loading_logo, composer)
            // The layer block is rebuilt when hasProgress changes, not when the progress value
            // changes. Moving from 0.2 to 0.6 keeps the same block.
            val layerChanged = composerImpl.g(hasProgress) or composerImpl.f(loadingAlpha) or
                composerImpl.f(loadingScale)
            var layerBlock = composerImpl.R()
            if (layerChanged || layerBlock === empty) {
                layerBlock = LogoGraphicsLayerBlock(0, loadingAlpha, loadingScale, hasProgress)
                composerImpl.o0(layerBlock)
            }
            val logoModifier = d2.h0_2.q(fillMaxSize, layerBlock as Function1<Any?, Unit>)

            val stateChanged = composerImpl.f(onRetry)
            var logoStateCallback = composerImpl.R()
            // The callback wraps onRetry and is recreated only when f reports onRetry changed, or
            // on the first pass.
            if (stateChanged || logoStateCallback === empty) {
                logoStateCallback = a0.h3_2(1, onRetry)
                composerImpl.o0(logoStateCallback)
            }
            val contentScale = u2.l.b

            // Draws the base logo with the layer block and state callback. When hasProgress is
            // true, a second image of the same request is drawn above it in the same box.
            i_2_logo(logoRequest, logoDescription, logoModifier, logoStateCallback as Function1<Any?, Unit>, contentScale, composer)

            if (hasProgress) {
                composerImpl.d0(1921206664)
                val fillChanged = composerImpl.f(fillFractionAnimated)
                var fillBlock = composerImpl.R()
                // The fill block captures the animated fill state and is replaced only when f
                // reports that state object changed.
                if (fillChanged || fillBlock === empty) {
                    fillBlock = LogoFillDrawBlock(fillFractionAnimated, 0)
                    composerImpl.o0(fillBlock)
                }
                h0.i_2.G(
                    logoRequest,
                    null,
                    a2.j_2.f(fillMaxSize, fillBlock as Function1<Any?, Unit>),
                    null,
                    contentScale,
                    0.0f,
                    composer,
                    1572912,
                    1976
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(1922093667)
                composerImpl.p(false)
            }
            // The p(true) closes the logo box opened at h0, and the p(false) closes the
            // determinate group opened with d0 at -1922391145.
            composerImpl.p(true)
            composerImpl.p(false)
        } else if (!fallbackText.isNullOrBlank()) {
            composerImpl.d0(-1919040541)
            // The style is taken from field e of the value read through x5.k2_2.a. Alpha and scale
            // are shared with the logo path, so the text pulses like the logo.
            val textStyle = (composerImpl.j(x5.k2_2.a) as x5.j2_2).e
            val textColor = d2.a0_2.d
            val textModifier = e0.b_2.w(modifierCompanion, ib.l0_2.a.h, 0.0f, 2)
            val textChanged = composerImpl.f(loadingAlpha) or composerImpl.f(loadingScale)
            var textLayerBlock = composerImpl.R()
            if (textChanged || textLayerBlock === empty) {
                // The text layer block depends only on the two shared animation states, with no
                // progress input.
                textLayerBlock = a0.b_2(loadingAlpha, loadingScale, 3)
                composerImpl.o0(textLayerBlock)
            }
            x5.i2_2.b(
                fallbackText,
                d2.h0_2.q(textModifier, textLayerBlock as Function1<Any?, Unit>),
                textColor, 0L, null, null, 0L,
                s3.k_2(3),
                0L, 0, false, 2, 0, null,
                textStyle,
                composer,
                384,
                3072,
                56824
            )
            composerImpl.p(false)
        } else {
            composerImpl.d0(-1918359285)
            // The indicator sits in a centered box sized with 180f, and a single oa.m2_2.a call
            // draws it.
            val indicatorModifier = androidx.compose.foundation.layout.b_2.n(modifierCompanion, 180f)
            val indicatorPolicy = e0.q_2.d(center, false)
            val indicatorKeyHash = composerImpl.T.hashCode()
            val indicatorLocals = composerImpl.l()
            val indicatorMaterialized = w1.a_2.c(composer, indicatorModifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.r0()
            }
            g1.h_2.H(composer, indicatorPolicy, setMeasurePolicy)
            g1.h_2.H(composer, indicatorLocals, setLocals)
            m0.e1_2.x(indicatorKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
            g1.h_2.H(composer, indicatorMaterialized, setModifier)
            oa.m2_2.a(null, 0L, composer, 0, 3)
            composerImpl.p(true)
            composerImpl.p(false)
        }
        // Closes the inner column. The two p(true) calls at the end close the centered box and the
        // root.
        composerImpl.p(true)

        // Bottom message and progress bar
        val hasMessage = !message.isNullOrBlank()
        // The bar appears only when isDeterminate is false. For example, progress 0.4 with
        // isDeterminate true fills the logo instead, and with isDeterminate false it shows the
        // bar.
        val hasProgressIndicator = progress != null && !isDeterminate

        // The bottom block is skipped entirely when the message is blank and no bar is due, so no
        // empty column is created.
        if (hasMessage || hasProgressIndicator) {
            composerImpl.d0(1714584380)
            // For example, isDeterminate false with a blank fallbackText (the indicator case)
            // gives 86f. A non-blank fallbackText, or isDeterminate true, gives 94f.
            val bottomPadding = if (!isDeterminate && fallbackText.isNullOrBlank()) 86f else 94f
            val alignedModifier = e0.b_2.s(e0.v_2.a.a(modifierCompanion, center), 0.0f, bottomPadding, 1)
            val spacing = ib.l0_2.a
            val horizontalPadding = spacing.h
            val barHeight = spacing.d
            val messageColumnModifier = e0.b_2.w(alignedModifier, horizontalPadding, 0.0f, 2)
            val messagePolicy = e0.y_2.a(verticalArrangement, horizontalAlignment, composer, 48)
            val messageKeyHash = composerImpl.T.hashCode()
            val messageLocals = composerImpl.l()
            val messageMaterialized = w1.a_2.c(composer, messageColumnModifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.r0()
            }
            g1.h_2.H(composer, messagePolicy, setMeasurePolicy)
            g1.h_2.H(composer, messageLocals, setLocals)
            m0.e1_2.x(messageKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
            g1.h_2.H(composer, messageMaterialized, setModifier)

            // When only the bar is shown, the crossfade target is null, so its content receives
            // null rather than a blank string.
            val crossfadeTarget = if (hasMessage) message else null
            val crossfadeSpec = w.d_2.n(260, 6, null)
            v.z_2.h(
                crossfadeTarget,
                androidx.compose.foundation.layout.b_2.h(
                    androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f),
                    40f
                ),
                crossfadeSpec,
                "loadingMessageCrossfade",
                LoadingMessageSingletons.messageContent,
                composer,
                28080,
                0
            )

            if (hasProgressIndicator) {
                composerImpl.d0(-1413267460)
                e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifierCompanion, 10f))
                // The `!!` cannot fail here, because hasProgressIndicator already required
                // progress to be non-null. The value is clamped to 0..1 again before it is
                // animated.
                val progressFraction = progress!!.coerceIn(0.0f, 1.0f)
                val themeColors = ib.q_2.a.a
                val animatedProgress = w.e_2.b(
                    progressFraction,
                    w.d_2.n(400, 6, null),
                    "loadingProgress",
                    null, composer, 3120, 20
                )
                // The track is sized with 240f wide and spacing.d high. The fill below reuses the
                // same height, so the two layers line up.
                val trackModifier = androidx.compose.foundation.layout.b_2.h(
                    androidx.compose.foundation.layout.b_2.q(modifierCompanion, 240f),
                    barHeight
                )
                val white = d2.a0_2.d
                // The track and the fill use the same white, with arguments 0.2f and 0.85f, and
                // share one corner radius.
                val trackColor = d2.a0_2.b(white, 0.2f)
                val cornerRadius = ib.y_2.a.b
                val trackBackground = y.l.g(trackModifier, trackColor, l0.g_2.b(cornerRadius))
                val trackPolicy = e0.q_2.d(topStart, false)
                val trackKeyHash = composerImpl.T.hashCode()
                val trackLocals = composerImpl.l()
                val trackMaterialized = w1.a_2.c(composer, trackBackground)
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeConstructor)
                } else {
                    composerImpl.r0()
                }
                g1.h_2.H(composer, trackPolicy, setMeasurePolicy)
                g1.h_2.H(composer, trackLocals, setLocals)
                m0.e1_2.x(trackKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
                g1.h_2.H(composer, trackMaterialized, setModifier)

                // Filled part of the progress bar
                e0.q_2.a(
                    y.l.g(
                        androidx.compose.foundation.layout.b_2.h(
                            androidx.compose.foundation.layout.b_2.f(
                                modifierCompanion,
                                (animatedProgress.value as Number).toFloat()
                            ),
                            barHeight
                        ),
                        d2.a0_2.b(white, 0.85f),
                        l0.g_2.b(cornerRadius)
                    ),
                    composer,
                    0
                )
                // The p(true) closes the track box, and the p(false) closes the bar group opened
                // at -1413267460.
                composerImpl.p(true)
                composerImpl.p(false)
            } else {
                composerImpl.d0(-1411821155)
                composerImpl.p(false)
            }
            // The p(true) closes the message column, and the p(false) closes the bottom group
            // opened at 1714584380.
            composerImpl.p(true)
            composerImpl.p(false)
        } else {
            composerImpl.d0(1717797964)
            composerImpl.p(false)
        }
        composerImpl.p(true)
        composerImpl.p(true)
    }

    /**
     * Forwards the logo request, description, modifier, state callback and content scale to
     * h0.i_2.H with fixed flags. It adds no logic of its own.
     */
    private fun i_2_logo(
        logoRequest: z6.g_2?,
        logoDescription: String,
        logoModifier: w1.q_2,
        logoStateCallback: Function1<Any?, Unit>,
        contentScale: u2.b1,
        composer: g1.n_2
    ) {
        h0.i_2.H(
            logoRequest,
            logoDescription,
            logoModifier,
            null, null, null, null,
            logoStateCallback,
            null,
            contentScale,
            0.0f,
            composer,
            0,
            6,
            31480
        )
    }
}

/*
 * Composes one poster card as a Box. The first layer is the poster image, a shimmer placeholder or
 * an empty poster. Then, depending on the flags, it can add a trailer with a fading cover image, a
 * bottom scrim with a compact logo or title, a badge-side logo or title, and a corner indicator.
 * The observable values trailerPlaying, trailerEnded, showTrailerLogo and logoFadeAlphaState are
 * read during composition to choose branches. Callbacks handed to children are cached through
 * composerImpl.R() and o0 and rebuilt only when the values checked before them change. Children
 * are emitted in order, so later layers are added above earlier ones.
 */
package app.ui4

import actions.StateLambdas
import androidx.compose.ui.graphics.painter.ColorPainter
import callbacks.StateCallbacks
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.MetaPreview
import drawing.ScrimLambdas
import effects.FloatLayerLambda
import effects.StateEffectLambda
import handlers.StateHandlers
import theme.Spacing
import theme.ThemeColors
import theme.ThemeLocals

class PosterCardContent(
    val cardWidth: Float,
    val focusSource: l0.f_2,
    val depthStyle: CardDepthStyle,
    val posterUrl: String?,
    val shimmerState: g1.d3_2<*>?,
    val posterImage: z6.g_2,
    val metaPreview: MetaPreview,
    val placeholderPainter: ColorPainter,
    val showBadge: Boolean,
    val badgeText: String?,
    val trailerEnabled: Boolean,
    val trailerUrl: String?,
    val trailerPlaying: g1.i1_2<*>,
    val trailerLabel: String,
    val trailerMuted: Boolean,
    val hasPlayedOnce: Boolean,
    val logoImage: z6.g_2?,
    val showTrailerLogo: g1.i1_2<*>,
    val logoFadeAlpha: Boolean,
    val trailerEnded: g1.i1_2<*>,
    val logoFadeAlphaState: g1.i1_2<*>,
    val showCompactLogo: Boolean,
) : Function3<e0.b0, g1.n_2, Int, Unit> {

    /**
     * cardScope is never read; all content hangs off the single Box emitted first, whose size
     * comes from cardWidth.
     */
    override fun invoke(
        cardScope: e0.b0,
        composer: g1.n_2,
        flags: Int,
    ) {
        val composerImpl = composer as g1.k0_2
        // The check gets flags bit 1 and whether the 0x11 mask differs from 16; when it returns
        // false nothing below runs and the else branch calls X() instead.
        if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
            val modifier = w1.n_2.b
            val fillWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
            val cardWidth = this.cardWidth
            val sized = androidx.compose.foundation.layout.b_2.h(fillWidth, cardWidth)
            val shape = focusSource
            // The shape from focusSource is used twice: once together with the sized modifier, and
            // once for ClickableModifiers.clip with the POSTERS depth surface and depthStyle.
            val cardModifier = ClickableModifiers.clip(
                a2.j_2.b(sized, shape),
                shape,
                CardDepthSurface.POSTERS,
                depthStyle,
                0.0f,
            )
            val boxPolicy = e0.q_2.d(w1.b_2.a, false)
            val boxHash = composerImpl.T.hashCode()
            val boxLocals = composerImpl.l()
            val boxModifier = w1.a_2.c(composer, cardModifier)
            val nodeFactory = w2.i_2.b
            // Emits the card's Box node: measure policy, locals, key hash and modifier
            composerImpl.h0()
            // S picks between creating the node with nodeFactory and calling r0(). The g1.h_2
            // calls after it then apply the policy, locals, hash and modifier, a sequence the text
            // column below repeats.
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            val setMeasurePolicy = w2.i_2.f
            g1.h_2.H(composer, boxPolicy, setMeasurePolicy)
            val setLocals = w2.i_2.e
            g1.h_2.H(composer, boxLocals, setLocals)
            val setKeyHash = w2.i_2.g
            g1.h_2.H(composer, boxHash, setKeyHash)
            val applyKeyHash = w2.i_2.h
            g1.h_2.C(composer, applyKeyHash)
            val setModifier = w2.i_2.d
            g1.h_2.H(composer, boxModifier, setModifier)

            val posterUrl = this.posterUrl
            val isEmptyPlaceholder = posterUrl == "placeholder://empty"
            val posterImage = this.posterImage
            val metaPreview = this.metaPreview
            val cropScale = u2.l.a
            if (isEmptyPlaceholder) {
                composerImpl.d0(1283891298)
                // A shimmer state passed in is reused. Only when shimmerState is null does the
                // card create its own through rememberShimmerOffset, inside its own d0/p(false)
                // pair, so both paths stay balanced.
                var shimmer = shimmerState
                if (shimmer == null) {
                    composerImpl.d0(-235675383)
                    shimmer = PlaceholderShimmer.rememberShimmerOffset("classicPlaceholderShimmer", composer)
                    composerImpl.p(false)
                } else {
                    composerImpl.d0(-235676406)
                    composerImpl.p(false)
                }
                val fillMaxSize = androidx.compose.foundation.layout.b_2.c
                val shimmerBase = (composerImpl.j(ThemeLocals.LocalAppColors) as ThemeColors).shimmerBase
                val baseColor = d2.a0_2(shimmerBase)
                // The shimmer layer fills the card and takes its base color from shimmerBase of
                // LocalAppColors.
                e0.q_2.a(a2.j_2.e(fillMaxSize, PlaceholderShimmerDraw(baseColor, shimmer, 0)), composer, 0)
                composerImpl.p(false)
            } else if (posterUrl != null && !posterUrl.isBlank()) {
                // A non-blank URL loads posterImage, with the preview name as description.
                // placeholderPainter fills three painter slots, and cropScale is reused later for
                // the cover image.
                composerImpl.d0(1284579126)
                val name = metaPreview.name
                val fillMaxSize = androidx.compose.foundation.layout.b_2.c
                val painter = placeholderPainter
                h0.i_2.H(
                    posterImage,
                    name,
                    fillMaxSize,
                    painter,
                    painter,
                    painter,
                    null,
                    null,
                    null,
                    cropScale,
                    0.0f,
                    composer,
                    299392,
                    6,
                    31680,
                )
                composerImpl.p(false)
            } else {
                // Null or blank URLs, such as "" or "  ", fall through to the empty-poster
                // renderer.
                composerImpl.d0(1285020628)
                CardRenderers.showEmptyPoster(null, composer, 0)
                composerImpl.p(false)
            }

            val showBadge = this.showBadge
            val badgeTextMissing: Boolean
            // badgeTextMissing is true only when a badge is shown and its text is null or blank.
            // With showBadge false it stays false, and the logo-area rule below then fails on
            // showBadge anyway.
            if (showBadge) {
                val badgeText = this.badgeText
                badgeTextMissing = badgeText == null || badgeText.isBlank()
            } else {
                badgeTextMissing = false
            }
            val trailerEnded = this.trailerEnded
            val trailerEndedValue = trailerEnded.value as Boolean
            val trailerEnabled = this.trailerEnabled
            val trailerUrl = this.trailerUrl
            val logoFadeAlphaState = this.logoFadeAlphaState
            // All four must hold. For example, trailerEnabled true with a URL set but a
            // trailerEnded value of false gives false, so the fade, trailer and cover-image
            // branches below are all skipped.
            val playTrailer = trailerEndedValue &&
                trailerEnabled &&
                PosterCardStates.isSet(logoFadeAlphaState) &&
                trailerUrl != null
            val trailerPlaying = this.trailerPlaying
            val empty = g1.m_2.a
            // The effect is registered whenever trailers are enabled, even while playTrailer is
            // false, and g1.e0_2.d receives playTrailer with it. The StateEffectLambda is rebuilt
            // when playTrailer or trailerPlaying changes, or on first use when R() returns the
            // empty marker.
            if (trailerEnabled) {
                composerImpl.d0(1285569824)
                val effectChanged = composerImpl.g(playTrailer) or composerImpl.f(trailerPlaying)
                var effect = composerImpl.R()
                if (effectChanged || effect === empty) {
                    effect = StateEffectLambda(playTrailer, trailerPlaying, null, 2)
                    composerImpl.o0(effect)
                }
                g1.e0_2.d(composer, playTrailer, effect as Function2<Any?, Any?, Any?>)
                composerImpl.p(false)
            } else {
                composerImpl.d0(1285809113)
                composerImpl.p(false)
            }

            val coverAlpha: Float
            if (playTrailer) {
                composerImpl.d0(1285972917)
                // The target is 1 until trailerPlaying turns true and 0 after, so the cover image
                // fades out once playback is reported.
                val target = if (!(trailerPlaying.value as Boolean)) 1.0f else 0.0f
                coverAlpha = (
                    w.e_2.b(target, w.d_2.n(250, 6, null), "trailerCoverAlpha", null, composer, 3120, 20)
                        .value as Number
                    ).toFloat()
                composerImpl.p(false)
            } else {
                composerImpl.d0(1286291535)
                composerImpl.p(false)
                // Without a trailer no animation runs and coverAlpha is fixed at 0. The cover
                // branch that would read it is skipped too, because it also needs playTrailer.
                coverAlpha = 0.0f
            }

            if (playTrailer) {
                composerImpl.d0(1286416651)
                val fillMaxSize = androidx.compose.foundation.layout.b_2.c
                // A full-size backdrop is emitted before the trailer, so the player is added above
                // it within the Box.
                e0.q_2.a(y.l.g(fillMaxSize, d2.a0_2.b, d2.h0_2.b), composer, 6)
                val readyChanged = composerImpl.f(trailerPlaying)
                var onTrailerReady = composerImpl.R()
                if (readyChanged || onTrailerReady === empty) {
                    // The readiness callback captures trailerPlaying and trailerEnded, and the
                    // frame callback captures trailerPlaying. Both are rebuilt only when
                    // trailerPlaying changes, since trailerEnded is not part of either check.
                    onTrailerReady = StateLambdas(trailerPlaying, trailerEnded, 11)
                    composerImpl.o0(onTrailerReady)
                }
                val onReady = onTrailerReady as Function0<Unit>
                val frameChanged = composerImpl.f(trailerPlaying)
                var onFrameRendered = composerImpl.R()
                if (frameChanged || onFrameRendered === empty) {
                    onFrameRendered = StateHandlers(29, trailerPlaying)
                    composerImpl.o0(onFrameRendered)
                }
                val onFrame = onFrameRendered as Function0<Unit>
                // TrailerContent gets the URL, label, muted flag and both callbacks; playTrailer
                // is only true when trailerUrl is non-null.
                TrailerContent(
                    trailerUrl,
                    trailerLabel,
                    true,
                    false,
                    onReady,
                    onFrame,
                    trailerMuted,
                    0,
                    0L,
                    null,
                    null,
                    false,
                    0.0f,
                    false,
                    fillMaxSize,
                    null,
                    null,
                    composer,
                    384,
                    24576,
                    245640,
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(1287567929)
                composerImpl.p(false)
            }

            // The cover poster is emitted after the trailer, so it lies above it. Its layer lambda
            // is rebuilt whenever coverAlpha changes, which lets the animated value fade it. A
            // null or blank URL gets no cover.
            if (playTrailer && posterUrl != null && !posterUrl.isBlank()) {
                composerImpl.d0(1287656279)
                val fillMaxSize = androidx.compose.foundation.layout.b_2.c
                val alphaChanged = composerImpl.c(coverAlpha)
                var coverLayer = composerImpl.R()
                if (alphaChanged || coverLayer === empty) {
                    coverLayer = FloatLayerLambda(coverAlpha, 4)
                    composerImpl.o0(coverLayer)
                }
                h0.i_2.G(
                    posterImage,
                    null,
                    d2.h0_2.q(fillMaxSize, coverLayer as Function1<Any?, Unit>),
                    null,
                    cropScale,
                    0.0f,
                    composer,
                    1572912,
                    1976,
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(1288027225)
                composerImpl.p(false)
            }

            val endedValue = trailerEnded.value as Boolean
            val hasPlayedOnce = this.hasPlayedOnce
            val logoImage = this.logoImage
            val showTrailerLogo = this.showTrailerLogo
            val centerAlignment = w1.b_2.d
            val fitScale = u2.l.b
            val bottomAlignment = w1.b_2.g
            val boxScope = e0.v_2.a
            // Bottom scrim with the compact logo or the title
            if (endedValue && !showBadge && (!hasPlayedOnce || (trailerPlaying.value as Boolean))) {
                // Shown only without a badge, when the trailerEnded value is true, and when the
                // trailer either has not played once or is playing now. For example, hasPlayedOnce
                // true with trailerPlaying false hides it.
                composerImpl.d0(1288219177)
                val scrimArea = androidx.compose.foundation.layout.b_2.h(
                    androidx.compose.foundation.layout.b_2.f(boxScope.a(modifier, bottomAlignment), 1.0f),
                    96.0f,
                )
                // Both scrim lambdas take only a case number and are created once, checked only
                // against the empty marker, unlike the keyed callbacks.
                var scrimLayer = composerImpl.R()
                if (scrimLayer === empty) {
                    scrimLayer = ScrimLambdas(21)
                    composerImpl.o0(scrimLayer)
                }
                val layered = d2.h0_2.q(scrimArea, scrimLayer as Function1<Any?, Unit>)
                var scrimDraw = composerImpl.R()
                if (scrimDraw === empty) {
                    scrimDraw = ScrimLambdas(22)
                    composerImpl.o0(scrimDraw)
                }
                e0.q_2.a(a2.j_2.e(layered, scrimDraw as Function1<Any?, Unit>), composer, 0)
                val bottomArea = boxScope.a(modifier, bottomAlignment)
                val spacing = Spacing.current
                val space = spacing.spaceMedium
                // Three of the four padding values are spaceMedium and one is 0, and the 0.75
                // fraction is applied on top, all anchored with the bottom alignment.
                val columnModifier = androidx.compose.foundation.layout.b_2.f(
                    e0.b_2.y(bottomArea, space, 0.0f, space, space, 2),
                    0.75f,
                )
                val columnPolicy = e0.y_2.a(e0.i_2.c, w1.b_2.m, composer, 0)
                val columnHash = composerImpl.T.hashCode()
                val columnLocals = composerImpl.l()
                val columnMaterialized = w1.a_2.c(composer, columnModifier)
                // The column node is emitted with the same sequence as the Box, reusing its
                // factory and setters; m0.e1_2.x receives the hash together with both hash
                // setters.
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
                g1.h_2.H(composer, columnLocals, setLocals)
                m0.e1_2.x(columnHash, composer, setKeyHash, composer, applyKeyHash)
                g1.h_2.H(composer, columnMaterialized, setModifier)
                if (showCompactLogo) {
                    // The compact logo loads logoImage, sized with spacing.logoHeight and fraction
                    // 1. Its callback StateCallbacks(26) captures showTrailerLogo and is rebuilt
                    // when that state changes.
                    composerImpl.d0(-1072574276)
                    val name = metaPreview.name
                    val logoModifier = androidx.compose.foundation.layout.b_2.f(
                        androidx.compose.foundation.layout.b_2.h(modifier, spacing.logoHeight),
                        1.0f,
                    )
                    val logoChanged = composerImpl.f(showTrailerLogo)
                    var onLogoState = composerImpl.R()
                    if (logoChanged || onLogoState === empty) {
                        onLogoState = StateCallbacks(26, showTrailerLogo)
                        composerImpl.o0(onLogoState)
                    }
                    h0.i_2.H(
                        logoImage,
                        name,
                        logoModifier,
                        null,
                        null,
                        null,
                        null,
                        onLogoState as Function1<Any?, Unit>,
                        centerAlignment,
                        fitScale,
                        0.0f,
                        composer,
                        805306368,
                        6,
                        30968,
                    )
                    composerImpl.p(false)
                } else {
                    // Without the compact logo the title text is shown instead, with a flag from
                    // logoFadeAlphaState, the h style of the typography local and d2.a0_2.d.
                    composerImpl.d0(-1072022755)
                    val name = metaPreview.name
                    val stateSet = PosterCardStates.isSet(logoFadeAlphaState)
                    val typographyLocal = x5.k2_2.a
                    PosterTitle.Text(
                        name,
                        stateSet,
                        (composerImpl.j(typographyLocal) as x5.j2_2).h,
                        null,
                        d2.a0_2.d,
                        composer,
                        24576,
                        40,
                    )
                    composerImpl.p(false)
                }
                // p(true) closes the column node, and p(false) closes the group opened for this
                // branch.
                composerImpl.p(true)
                composerImpl.p(false)
            } else {
                composerImpl.d0(1290448697)
                composerImpl.p(false)
            }

            // The logo area needs a badge, then either missing badge text or a trailerEnded value
            // of true, plus the same played-once rule as the bottom scrim. For example, showBadge
            // true, text "New" and ended false give false.
            val showLogoArea = showBadge &&
                (badgeTextMissing || (trailerEnded.value as Boolean)) &&
                (!hasPlayedOnce || (trailerPlaying.value as Boolean))
            // showLogo further needs a non-blank metaPreview.logo and a showTrailerLogo value of
            // false.
            val showLogo = showLogoArea &&
                !metaPreview.logo.isNullOrBlank() &&
                !(showTrailerLogo.value as Boolean)
            // Scrim with the logo image, or the title text when there is no logo
            if (showLogo && logoImage != null) {
                // When showLogo is true but logoImage is null, neither this branch nor the title
                // branch runs, because the title branch needs showLogo false; the card then shows
                // no logo area.
                composerImpl.d0(1291143004)
                val scrim = w1.a_2.d(androidx.compose.foundation.layout.b_2.c, 1.5f)
                var scrimLayer = composerImpl.R()
                if (scrimLayer === empty) {
                    scrimLayer = ScrimLambdas(23)
                    composerImpl.o0(scrimLayer)
                }
                val layered = d2.h0_2.q(scrim, scrimLayer as Function1<Any?, Unit>)
                var scrimDraw = composerImpl.R()
                if (scrimDraw === empty) {
                    scrimDraw = ScrimLambdas(24)
                    composerImpl.o0(scrimDraw)
                }
                e0.q_2.a(a2.j_2.e(layered, scrimDraw as Function1<Any?, Unit>), composer, 0)
                val name = metaPreview.name
                // The logo box uses 0.62 as its width fraction and 0.34 × cardWidth as its second
                // size, for example 68 for a cardWidth of 200. Its padding values are 10, 0, 10
                // and spaceSmall, with fraction 1.6.
                val logoArea = androidx.compose.foundation.layout.b_2.h(
                    androidx.compose.foundation.layout.b_2.f(boxScope.a(modifier, bottomAlignment), 0.62f),
                    0.34f * cardWidth,
                )
                val padding = 10f
                val logoModifier = w1.a_2.d(
                    e0.b_2.y(logoArea, padding, 0.0f, padding, Spacing.current.spaceSmall, 2),
                    1.6f,
                )
                val logoChanged = composerImpl.f(showTrailerLogo)
                var onLogoState = composerImpl.R()
                if (logoChanged || onLogoState === empty) {
                    // Same callback shape as the compact logo, but with case 27, so the two logo
                    // slots reach showTrailerLogo through different cases.
                    onLogoState = StateCallbacks(27, showTrailerLogo)
                    composerImpl.o0(onLogoState)
                }
                h0.i_2.H(
                    logoImage,
                    name,
                    logoModifier,
                    null,
                    null,
                    null,
                    null,
                    onLogoState as Function1<Any?, Unit>,
                    centerAlignment,
                    fitScale,
                    0.0f,
                    composer,
                    805306368,
                    6,
                    30968,
                )
                composerImpl.p(false)
            } else if (showLogoArea && !showLogo) {
                // The title fallback reuses the 0.62 width and the padding of 10, but uses
                // spaceMedium instead of spaceSmall and scrim cases 25 and 27.
                composerImpl.d0(1292721493)
                val scrim = w1.a_2.d(androidx.compose.foundation.layout.b_2.c, 1.5f)
                var scrimLayer = composerImpl.R()
                if (scrimLayer === empty) {
                    scrimLayer = ScrimLambdas(25)
                    composerImpl.o0(scrimLayer)
                }
                val layered = d2.h0_2.q(scrim, scrimLayer as Function1<Any?, Unit>)
                var scrimDraw = composerImpl.R()
                if (scrimDraw === empty) {
                    scrimDraw = ScrimLambdas(27)
                    composerImpl.o0(scrimDraw)
                }
                e0.q_2.a(a2.j_2.e(layered, scrimDraw as Function1<Any?, Unit>), composer, 0)
                val name = metaPreview.name
                val typographyLocal = x5.k2_2.a
                val titleStyle = (composerImpl.j(typographyLocal) as x5.j2_2).h
                val white = d2.a0_2.d
                val titleArea = androidx.compose.foundation.layout.b_2.f(boxScope.a(modifier, bottomAlignment), 0.62f)
                val padding = 10f
                x5.i2_2.b(
                    name,
                    w1.a_2.d(e0.b_2.y(titleArea, padding, 0.0f, padding, Spacing.current.spaceMedium, 2), 1.6f),
                    white,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    2,
                    false,
                    2,
                    0,
                    null,
                    titleStyle,
                    composer,
                    384,
                    3120,
                    55288,
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(1294109177)
                composerImpl.p(false)
            }

            if (logoFadeAlpha) {
                // logoFadeAlpha gates only the corner indicator, placed with w1.b_2.c and
                // spaceSmall padding. It does not depend on the trailer or logo branches above.
                composerImpl.d0(1294151461)
                val bottomPadding = Spacing.current.spaceSmall
                CornerIndicator.Content(
                    w1.a_2.d(
                        e0.b_2.y(boxScope.a(modifier, w1.b_2.c), 0.0f, bottomPadding, bottomPadding, 0.0f, 9),
                        2.0f,
                    ),
                    0.0f,
                    0.0f,
                    composer,
                    0,
                    6,
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(1294447449)
                composerImpl.p(false)
            }
            // p(true) closes the card Box node opened at the start.
            composerImpl.p(true)
        } else {
            // On the skip path no constructor value is read and no node is emitted.
            composerImpl.X()
        }
    }
}

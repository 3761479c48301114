/*
 * Builds two kinds of Jetpack Compose content behind one Function3 object: a video list card when
 * kind is 0, and a skip button over a progress bar when kind is 1. Each constructor stores its
 * arguments in the shared untyped fields first, second, third and extra, and invoke casts them
 * back according to kind. So one field holds a Video for one kind and a state holder for the
 * other. invoke receives a scope, the composer and an Int of change bits, and builds nested
 * layouts through one repeated sequence of composer calls. The boolean flags pick the indicator
 * icon, the skip label and the progress bar's alpha.
 */
package app.player

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.material3.Typography
import androidx.compose.ui.platform.LocalContext
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Video
import java.util.Locale

/**
 * Implements Function3 so an instance can stand in for a three-argument lambda taking scope,
 * composer and change bits; invoke always returns Unit.
 */
class VideoCardContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke: 0 takes the video-card branch and any other value takes the
     * skip-button branch; the constructors here only ever assign 0 or 1.
     */
    @JvmField val kind: Int
    /**
     * first, second, third and extra are reused per kind: for kind 0 they hold the Video, title,
     * badge text and subtitle, for kind 1 the focused, segment-type and progress-hidden states and
     * the Animatable. invoke casts them without checking, so a wrong type fails with
     * ClassCastException when invoke runs, not at construction.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val isCurrent: Boolean
    /**
     * In the card, isUpcoming only matters when isCurrent is false, because the current indicator
     * is checked first; in the skip button either flag sets the bar's alpha to 0.
     */
    @JvmField val isUpcoming: Boolean
    /**
     * For kind 0 it adds one extra step to the thumbnail request; for kind 1 it swaps the ending
     * and movie-credits labels for the post-credits label.
     */
    @JvmField val isMovie: Boolean
    @JvmField val extra: Any?

    constructor(
        video: Video,
        title: String,
        badgeText: String?,
        isCurrent: Boolean,
        isUpcoming: Boolean,
        isMovie: Boolean,
        subtitle: String?
    ) {
        // badgeText and subtitle are stored as given; a null in either makes invoke skip that
        // element entirely.
        kind = 0
        this.first = video
        this.second = title
        this.third = badgeText
        this.isCurrent = isCurrent
        this.isUpcoming = isUpcoming
        this.isMovie = isMovie
        this.extra = subtitle
    }

    /** kind 1: the skip button's content (its icon and the segment's skip label over the progress bar). */
    constructor(
        focusedState: g1.i1_2<*>, segmentTypeState: g1.i1_2<*>, progressHiddenState: g1.i1_2<*>, progress: Animatable<*, *>,
        isCurrent: Boolean, isUpcoming: Boolean, isMovie: Boolean,
    ) {
        kind = 1
        this.first = focusedState
        this.second = segmentTypeState
        this.third = progressHiddenState
        this.extra = progress
        this.isCurrent = isCurrent
        this.isUpcoming = isUpcoming
        this.isMovie = isMovie
    }

    /**
     * composerArg must be a g1.k0_2 and changedArg an Int, or the casts throw; both branches cast
     * in the same way before emitting anything.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Read once before the branch because both kinds use these alignments and the background
        // shape.
        val boxAlignment = w1.b_2.a
        val backgroundShape = d2.h0_2.b
        val columnAlignment = w1.b_2.m
        when (kind) {
            0 -> {
                val video = first as Video
                val title = second as String
                val badgeText = third as String?
                val subtitle = extra as String?
                scope as e0.b0
                val composer = composerArg as g1.n_2
                val changed = changedArg as Int
                val composerImpl = composer as g1.k0_2
                // The body runs only when U returns true. For changed = 16 the second argument is
                // (16 and 0x11) != 16, which is false; for changed = 0 or 17 it is true.
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    val baseModifier = w1.n_2.b
                    val rowModifier = e0.b_2.u(androidx.compose.foundation.layout.b_2.f(baseModifier, 1.0f), 10f)
                    val itemSpacing = 14f
                    // itemSpacing is both the row's gap and the value passed with baseModifier to
                    // layout.b_2.n for the indicator icons, so changing it changes both.
                    val rowPolicy = e0.u1_2.a(e0.i_2.g(itemSpacing), w1.b_2.j, composer, 54)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val rowMaterialized = w1.a_2.c(composer, rowModifier)
                    val nodeFactory = w2.i_2.b
                    // In this method each h0 is later matched by p(true) and each d0 by p(false),
                    // nesting like brackets. The row opened here closes with the final p(true) of
                    // this branch, so adding or removing a child must keep that pairing.
                    composerImpl.h0()
                    // Whether k(nodeFactory) or r0() runs depends only on S; every nested node
                    // below repeats this same fork with the same nodeFactory.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    // The setters run in a fixed order: measure policy, locals, key hash,
                    // nodeInitializer, then the materialized modifier. Nested nodes reach the
                    // key-hash and initializer steps through m0.e1_2.x instead of separate H and C
                    // calls, but keep the same order.
                    val setMeasurePolicy = w2.i_2.f
                    g1.h_2.H(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = w2.i_2.e
                    g1.h_2.H(composer, rowLocals, setLocals)
                    val setKeyHash = w2.i_2.g
                    g1.h_2.H(composer, rowKeyHash, setKeyHash)
                    val nodeInitializer = w2.i_2.h
                    g1.h_2.C(composer, nodeInitializer)
                    val setModifier = w2.i_2.d
                    g1.h_2.H(composer, rowMaterialized, setModifier)

                    // Thumbnail box
                    val thumbnailModifier = a2.j_2.b(
                        androidx.compose.foundation.layout.b_2.h(
                            androidx.compose.foundation.layout.b_2.q(baseModifier, 130f), 90f
                        ),
                        l0.g_2.b(ib.y_2.a.e)
                    )
                    // The colors object comes from composerImpl.j(colorsLocal) cast to ib.e_2. Its
                    // member e feeds the thumbnail background, g the indicator tints and m the
                    // title color.
                    val colorsLocal = ib.x0_2.a
                    val thumbnailBoxModifier = y.l.g(
                        thumbnailModifier,
                        (composerImpl.j(colorsLocal) as ib.e_2).e,
                        backgroundShape
                    )
                    // The thumbnail box repeats the row's node sequence with its own policy,
                    // locals, key hash and modifier.
                    val thumbnailPolicy = e0.q_2.d(boxAlignment, false)
                    val thumbnailKeyHash = composerImpl.T.hashCode()
                    val thumbnailLocals = composerImpl.l()
                    val thumbnailMaterialized = w1.a_2.c(composer, thumbnailBoxModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, thumbnailPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, thumbnailLocals, setLocals)
                    m0.e1_2.x(thumbnailKeyHash, composer, setKeyHash, composer, nodeInitializer)
                    g1.h_2.H(composer, thumbnailMaterialized, setModifier)
                    // The image request is built from the Context read through LocalContext, and
                    // its c field is set to the video's thumbnail before z6.h_2.a is applied.
                    val imageRequest = z6.d_2(composerImpl.j(LocalContext) as Context)
                    imageRequest.c = video.thumbnail
                    z6.h_2.a(imageRequest, true)
                    // Only movie cards get the extra z6.h_2.b step, which receives a new jb.a_2
                    // instance.
                    if (isMovie) {
                        z6.h_2.b(imageRequest, jb.a_2())
                    }
                    // The built request from imageRequest.a() is passed together with the title
                    // string.
                    h0.i_2.G(
                        imageRequest.a(), title, androidx.compose.foundation.layout.b_2.c, null, u2.l.a, 0.0f,
                        composer, 1573248, 1976
                    )
                    val boxScope = e0.v_2.a
                    // A badge appears whenever badgeText is non-null, even if it is blank; this
                    // differs from the overview check below, which also drops blank text.
                    if (badgeText != null) {
                        // Each branch opens d0 with its own integer key and closes it with
                        // p(false). The call sequence therefore keeps the same shape whether or
                        // not a badge exists.
                        composerImpl.d0(1460436656)
                        val badgeAligned = boxScope.a(baseModifier, w1.b_2.g)
                        val spacing = ib.l0_2.a
                        // The badge padding takes spacing.e and spacing.d from ib.l0_2.a. The same
                        // spacing object also supplies the column gap and the skip-button sizes.
                        val badgeModifier = e0.b_2.v(
                            y.l.g(
                                a2.j_2.b(e0.b_2.u(badgeAligned, spacing.e), l0.g_2.b(6f)),
                                d2.a0_2.b(d2.a0_2.b, 0.75f),
                                backgroundShape
                            ),
                            spacing.e,
                            spacing.d
                        )
                        val badgePolicy = e0.q_2.d(boxAlignment, false)
                        val badgeKeyHash = composerImpl.T.hashCode()
                        val badgeLocals = composerImpl.l()
                        val badgeMaterialized = w1.a_2.c(composer, badgeModifier)
                        composerImpl.h0()
                        if (composerImpl.S) {
                            composerImpl.k(nodeFactory)
                        } else {
                            composerImpl.r0()
                        }
                        g1.h_2.H(composer, badgePolicy, setMeasurePolicy)
                        g1.h_2.H(composer, badgeLocals, setLocals)
                        m0.e1_2.x(badgeKeyHash, composer, setKeyHash, composer, nodeInitializer)
                        g1.h_2.H(composer, badgeMaterialized, setModifier)
                        val badgeStyle = (composerImpl.j(d1.o2_2.a) as Typography).n
                        d1.h2_2.b(
                            badgeText, null, d2.a0_2.d, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, badgeStyle,
                            composer, 384, 0, 131066
                        )
                        // p(true) closes the badge's h0, and p(false) then closes the d0 that
                        // opened this branch.
                        composerImpl.p(true)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1461126654)
                        composerImpl.p(false)
                    }
                    // Both indicator variants share these two alignments and build an identical
                    // modifier; only the icon, its description and the last int argument differ.
                    val indicatorContentAlignment = w1.b_2.e
                    val indicatorAlignment = w1.b_2.c
                    // Precedence by example: isCurrent = true with isUpcoming = true draws only
                    // the current icon, with a description. isUpcoming = true alone draws
                    // ya.g0_2.c with a null description. With both false, only the d0/p(false)
                    // pair runs.
                    if (isCurrent) {
                        composerImpl.d0(1461184097)
                        val indicatorModifier = y.l.g(
                            a2.j_2.b(
                                androidx.compose.foundation.layout.b_2.n(
                                    e0.b_2.u(boxScope.a(baseModifier, indicatorAlignment), 6f), 22f
                                ),
                                l0.g_2.b(11f)
                            ),
                            d2.a0_2.b(d2.a0_2.b, 0.7f),
                            backgroundShape
                        )
                        val indicatorPolicy = e0.q_2.d(indicatorContentAlignment, false)
                        val indicatorKeyHash = composerImpl.T.hashCode()
                        val indicatorLocals = composerImpl.l()
                        val indicatorMaterialized = w1.a_2.c(composer, indicatorModifier)
                        composerImpl.h0()
                        if (composerImpl.S) {
                            composerImpl.k(nodeFactory)
                        } else {
                            composerImpl.r0()
                        }
                        g1.h_2.H(composer, indicatorPolicy, setMeasurePolicy)
                        g1.h_2.H(composer, indicatorLocals, setLocals)
                        m0.e1_2.x(indicatorKeyHash, composer, setKeyHash, composer, nodeInitializer)
                        g1.h_2.H(composer, indicatorMaterialized, setModifier)
                        val icon = z0.a_2.d()
                        // The current icon's description is read from R.string.cd_current through
                        // t6.g_2.C, while the upcoming branch passes null.
                        val description = t6.g_2.C(R.string.cd_current, composer)
                        val tint = (composerImpl.j(colorsLocal) as ib.e_2).g
                        d1.g0_2.b(
                            icon, description, androidx.compose.foundation.layout.b_2.n(baseModifier, itemSpacing),
                            tint, composer, 384, 0
                        )
                        composerImpl.p(true)
                        composerImpl.p(false)
                    } else if (isUpcoming) {
                        composerImpl.d0(1461994437)
                        val indicatorModifier = y.l.g(
                            a2.j_2.b(
                                androidx.compose.foundation.layout.b_2.n(
                                    e0.b_2.u(boxScope.a(baseModifier, indicatorAlignment), 6f), 22f
                                ),
                                l0.g_2.b(11f)
                            ),
                            d2.a0_2.b(d2.a0_2.b, 0.7f),
                            backgroundShape
                        )
                        val indicatorPolicy = e0.q_2.d(indicatorContentAlignment, false)
                        val indicatorKeyHash = composerImpl.T.hashCode()
                        val indicatorLocals = composerImpl.l()
                        val indicatorMaterialized = w1.a_2.c(composer, indicatorModifier)
                        composerImpl.h0()
                        if (composerImpl.S) {
                            composerImpl.k(nodeFactory)
                        } else {
                            composerImpl.r0()
                        }
                        g1.h_2.H(composer, indicatorPolicy, setMeasurePolicy)
                        g1.h_2.H(composer, indicatorLocals, setLocals)
                        m0.e1_2.x(indicatorKeyHash, composer, setKeyHash, composer, nodeInitializer)
                        g1.h_2.H(composer, indicatorMaterialized, setModifier)
                        val icon = ya.g0_2.c()
                        val tint = (composerImpl.j(colorsLocal) as ib.e_2).g
                        d1.g0_2.b(
                            icon, null, androidx.compose.foundation.layout.b_2.n(baseModifier, itemSpacing),
                            tint, composer, 432, 0
                        )
                        composerImpl.p(true)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1462725758)
                        composerImpl.p(false)
                    }
                    // Closes the thumbnail box opened before the image, so the text column that
                    // follows is a sibling of the thumbnail inside the row.
                    composerImpl.p(true)

                    // Text column taking the remaining width
                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The column's modifier is built from 1.0f and true alone, not from
                    // baseModifier.
                    val weightModifier = e0.b1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    // The column's vertical gap is spacing.d from ib.l0_2.a, the same value the
                    // badge uses.
                    val columnPolicy = e0.y_2.a(e0.i_2.g(ib.l0_2.a.d), columnAlignment, composer, 0)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.l()
                    val columnMaterialized = w1.a_2.c(composer, weightModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, columnLocals, setLocals)
                    m0.e1_2.x(columnKeyHash, composer, setKeyHash, composer, nodeInitializer)
                    g1.h_2.H(composer, columnMaterialized, setModifier)
                    val typographyLocal = d1.o2_2.a
                    val titleStyle = (composerImpl.j(typographyLocal) as Typography).h
                    // The title uses Typography member h and the colors' member m.
                    d1.h2_2.b(
                        title, null, (composerImpl.j(colorsLocal) as ib.e_2).m, 0L, null, null, 0L, null, 0L, 2,
                        false, 1, 0, titleStyle, composer, 0, 24960, 110586
                    )
                    // The subtitle is drawn only when non-null, with Typography member l and
                    // member d of the ib.l read from ib.x0_2.b.
                    if (subtitle != null) {
                        composerImpl.d0(-1985941990)
                        val subtitleStyle = (composerImpl.j(typographyLocal) as Typography).l
                        d1.h2_2.b(
                            subtitle, null, (composerImpl.j(ib.x0_2.b) as ib.l).d, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, subtitleStyle, composer, 0, 0, 131066
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-1985720402)
                        composerImpl.p(false)
                    }
                    // A null or blank overview becomes null and takes the empty branch; for
                    // example, an overview of "   " draws nothing.
                    val overview = video.overview.takeUnless { it.isNullOrBlank() }
                    if (overview == null) {
                        composerImpl.d0(-1985643151)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-1985643150)
                        // The overview style is built by h3.t0_2.a from the same Typography member
                        // l as the subtitle, with a.b_2.n(overview) as one argument. So the style
                        // depends on the overview text itself.
                        val overviewStyle = h3.t0_2.a(
                            (composerImpl.j(typographyLocal) as Typography).l, 0L, 0L, null, null, 0L, 0L, null, 0,
                            a.b_2.n(overview), 0L, null, null, 16711679
                        )
                        d1.h2_2.b(
                            overview, null, (composerImpl.j(ib.x0_2.b) as ib.l).c, 0L, null, null, 0L, null, 0L, 2,
                            false, 2, 0, overviewStyle, composer, 0, 24960, 110586
                        )
                        composerImpl.p(false)
                    }
                    // The first p(true) closes the text column and the second closes the outer
                    // row.
                    composerImpl.p(true)
                    composerImpl.p(true)
                } else {
                    // When U returns false, only X() is called and none of the node sequence above
                    // runs.
                    composerImpl.X()
                }
            }
            else -> {
                // The states must hold a Boolean, a String? and a Boolean respectively; otherwise
                // the value casts below throw.
                val focusedState = first as g1.i1_2<*>
                val segmentTypeState = second as g1.i1_2<*>
                val progressHiddenState = third as g1.i1_2<*>
                val progress = extra as Animatable<*, *>
                scope as e0.b0
                val composer = composerArg as g1.n_2
                val changed = changedArg as Int
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
                    val baseModifier = w1.n_2.b
                    val columnModifier = e0.b_2.A(baseModifier)
                    val columnPolicy = e0.y_2.a(e0.i_2.c, columnAlignment, composer, 0)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.l()
                    val columnMaterialized = w1.a_2.c(composer, columnModifier)
                    val nodeFactory = w2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = w2.i_2.f
                    g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = w2.i_2.e
                    g1.h_2.H(composer, columnLocals, setLocals)
                    val setKeyHash = w2.i_2.g
                    g1.h_2.H(composer, columnKeyHash, setKeyHash)
                    val nodeInitializer = w2.i_2.h
                    g1.h_2.C(composer, nodeInitializer)
                    val setModifier = w2.i_2.d
                    g1.h_2.H(composer, columnMaterialized, setModifier)
                    // verticalPadding (spacing.f) is also the corner radius of the track, and
                    // barHeight (spacing.d) is the height of both the track and its fill.
                    val spacing = ib.l0_2.a
                    val verticalPadding = spacing.f
                    val barHeight = spacing.d
                    val rowModifier = e0.b_2.v(baseModifier, 18f, verticalPadding)
                    val rowPolicy = e0.u1_2.a(e0.i_2.a, w1.b_2.k, composer, 48)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val rowMaterialized = w1.a_2.c(composer, rowModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, rowPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, rowLocals, setLocals)
                    m0.e1_2.x(rowKeyHash, composer, setKeyHash, composer, nodeInitializer)
                    g1.h_2.H(composer, rowMaterialized, setModifier)
                    val icon = ya.g0_2.e()
                    val iconTint: Long
                    // focusedState.value is read here and again for the label color. When it is
                    // true, both take member k of the colors; when false, both fall back to
                    // d2.a0_2.d.
                    if (focusedState.value as Boolean) {
                        composerImpl.d0(-803217461)
                        iconTint = (composerImpl.j(ib.x0_2.a) as ib.e_2).k
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-803216731)
                        composerImpl.p(false)
                        iconTint = d2.a0_2.d
                    }
                    x5.l0_2.b(
                        icon, null, androidx.compose.foundation.layout.b_2.n(baseModifier, 20f), iconTint,
                        composer, 432, 0
                    )
                    // Normalizes before matching, so " Credits " becomes "credits" and a null
                    // state becomes null, which falls to the generic label. Locale.ROOT keeps
                    // lowercasing independent of the device locale, so "INTRO" still becomes
                    // "intro".
                    val segmentType = (segmentTypeState.value as String?)?.trim()?.lowercase(Locale.ROOT)
                    // Picks the skip label for the normalized segment type
                    val postCreditsLabel = R.string.skip_to_post_credits
                    // For example, "ed" on a series gives skip_ending, "outro" on a movie gives
                    // skip_to_post_credits, "op" gives skip_intro and "prologue" gives
                    // skip_generic.
                    val label: String = when (segmentType) {
                        "ending", "mixed-ed", "ed", "outro", "credits" -> {
                            composerImpl.d0(-619730477)
                            // Only the ending-type and movie-credits cases depend on isMovie;
                            // intro, recap and generic labels are the same for movies and series.
                            val text = t6.g_2.C(if (!isMovie) R.string.skip_ending else postCreditsLabel, composer)
                            composerImpl.p(false)
                            text
                        }
                        "opening", "mixed-op", "op", "intro" ->
                            m0.e1_2.h(composerImpl, -619733673, R.string.skip_intro, composer, false)
                        "movie-credits" -> {
                            composerImpl.d0(-619726662)
                            // For "movie-credits", a series gets skip_movie_credits and a movie
                            // gets skip_to_post_credits.
                            val text = t6.g_2.C(
                                if (!isMovie) R.string.skip_movie_credits else postCreditsLabel,
                                composer
                            )
                            composerImpl.p(false)
                            text
                        }
                        "recap" ->
                            m0.e1_2.h(composerImpl, -619722953, R.string.skip_recap, composer, false)
                        else ->
                            m0.e1_2.h(composerImpl, -619721415, R.string.skip_generic, composer, false)
                    }
                    val labelColor: Long
                    if (focusedState.value as Boolean) {
                        composerImpl.d0(-803208693)
                        labelColor = (composerImpl.j(ib.x0_2.a) as ib.e_2).k
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-803207963)
                        composerImpl.p(false)
                        labelColor = d2.a0_2.d
                    }
                    val labelSize = oa.m0_2.K(14)
                    // The label gets a start inset of spacing.e and a size built by oa.m0_2.K(14).
                    x5.i2_2.b(
                        label, e0.b_2.y(baseModifier, spacing.e, 0.0f, 0.0f, 0.0f, 14), labelColor, labelSize,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056
                    )
                    // Closes the icon-and-label row, leaving the track box as the next child of
                    // the column.
                    composerImpl.p(true)

                    // Progress track and fill are transparent when any of the three flags is set
                    val trackModifier = androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.b_2.f(baseModifier, 1.0f), barHeight
                    )
                    val cornerRadius = spacing.f
                    // The track's alpha argument is 0.15f only when isCurrent, the progress-hidden
                    // state and isUpcoming are all false; for example, isUpcoming = true gives
                    // 0.0f. Only the last two corners get cornerRadius; the first two get 0.
                    val trackBoxModifier = y.l.g(
                        a2.j_2.b(trackModifier, l0.g_2.c(0.0f, 0.0f, cornerRadius, cornerRadius, 3)),
                        d2.a0_2.b(
                            d2.a0_2.d,
                            if (!isCurrent && !(progressHiddenState.value as Boolean) && !isUpcoming) 0.15f else 0.0f
                        ),
                        backgroundShape
                    )
                    val trackPolicy = e0.q_2.d(boxAlignment, false)
                    val trackKeyHash = composerImpl.T.hashCode()
                    val trackLocals = composerImpl.l()
                    val trackMaterialized = w1.a_2.c(composer, trackBoxModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, trackPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, trackLocals, setLocals)
                    m0.e1_2.x(trackKeyHash, composer, setKeyHash, composer, nodeInitializer)
                    g1.h_2.H(composer, trackMaterialized, setModifier)
                    // The fill is a child box of the track. progress.d() is converted through
                    // Number.toFloat and passed where the track passes 1.0f. With all flags false
                    // and progress.d() at 0.4, the fill gets 0.4f and alpha 0.85f.
                    e0.q_2.a(
                        y.l.g(
                            androidx.compose.foundation.layout.b_2.h(
                                androidx.compose.foundation.layout.b_2.f(
                                    baseModifier,
                                    (progress.d() as Number).toFloat()
                                ),
                                barHeight
                            ),
                            d2.a0_2.b(
                                d2.h0_2.e(4280163870L),
                                if (!isCurrent && !(progressHiddenState.value as Boolean) && !isUpcoming) 0.85f else 0.0f
                            ),
                            backgroundShape
                        ),
                        composer,
                        0
                    )
                    // The first p(true) closes the track box and the second closes the outer
                    // column.
                    composerImpl.p(true)
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
        }
        // Function3 returns Any?, so Unit is returned explicitly after either branch.
        return Unit
    }

    /**
     * Stores the same fields as the other kind-1 constructor, with the booleans first. The
     * different leading parameter types keep the two overloads distinct.
     */
    constructor(
        isCurrent: Boolean,
        isUpcoming: Boolean,
        isMovie: Boolean,
        focusedState: g1.i1_2<*>,
        segmentTypeState: g1.i1_2<*>,
        progressHiddenState: g1.i1_2<*>,
        progress: Animatable<*, *>
    ) {
        kind = 1
        this.isCurrent = isCurrent
        this.isUpcoming = isUpcoming
        this.isMovie = isMovie
        this.first = focusedState
        this.second = segmentTypeState
        this.third = progressHiddenState
        this.extra = progress
    }
}

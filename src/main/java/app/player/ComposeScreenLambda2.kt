/*
 * Packs seven different callbacks into one two-argument function, with the variant number fixed by
 * each secondary constructor choosing the branch that runs. Every branch reads its captured values
 * back out of the seven untyped slots and casts them to the types that constructor accepted.
 * Variants 0 and 3 and the fallback branch build their layout inline, using the composer given as
 * the first argument and the change-flag integer given as the second. Variants 1, 4 and 5 forward
 * to another composable. Variant 2 instead treats its arguments as a profile id and a flag, and
 * starts a coroutine.
 */
package app.player

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import app.avatar.AvatarPickerConfig
import app.avatar.AvatarPickerState
import app.avatar.AvatarSourceRow
import app.collections.CollectionFolderCard
import app.collections.CollectionFolderState
import app.design.tokens.SpacingTokens
import app.hero.SynopsisKeyHandler
import app.layout.ScrollStateCallback
import app.profile.AvatarSource
import app.profile.ProfileCopyJob
import com.sysalin.tv.data.local.LocalPreferences
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The slots carry no types, so a value stored in the wrong slot fails only at the cast inside
 * invoke. Which slot holds which value depends on the variant, not on the slot's name.
 */
class ComposeScreenLambda2 private constructor(
    val variant: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
) : Function2<Any?, Any?, Unit> {

    /**
     * Each secondary constructor lists its parameters in its own order, but the parameter names
     * decide the slot. Argument order therefore never moves a value between slots. Any flags value
     * is accepted and then dropped.
     */
    constructor(
        first: FocusOption,
        second: b2.z_2,
        third: () -> Unit,
        fourth: () -> Unit,
        fifth: () -> Unit,
        sixth: () -> Unit,
        seventh: () -> Unit,
        flags: Int,
    ) : this(1, first, second, third, fourth, fifth, sixth, seventh)

    constructor(
        first: CollectionFolder,
        second: Collection,
        fourth: CollectionFolderState,
        third: () -> Unit,
        fifth: () -> Unit,
        sixth: w1.q_2,
        seventh: b2.z_2,
        flags: Int,
    ) : this(5, first, second, third, fourth, fifth, sixth, seventh)

    /**
     * Variant 2 is the only branch that does not treat p1 as a composer, so its constructor takes
     * no flags and four of its slots hold the g1.i1_2 holders it reads and writes.
     */
    constructor(
        first: AvatarSource,
        second: UserProfile,
        fourth: g1.i1_2<*>,
        fifth: g1.i1_2<*>,
        sixth: Context,
        seventh: g1.i1_2<*>,
        third: g1.i1_2<*>,
    ) : this(2, first, second, third, fourth, fifth, sixth, seventh)

    constructor(
        first: AvatarPickerState,
        fourth: LocalPreferences,
        sixth: AvatarPickerConfig,
        second: List<*>,
        seventh: List<*>,
        fifth: (Any?) -> Unit,
        third: () -> Unit,
        flags: Int,
    ) : this(4, first, second, third, fourth, fifth, sixth, seventh)

    constructor(
        first: g0.f0_2,
        second: List<*>,
        fourth: String,
        fifth: (Any?) -> Unit,
        seventh: Map<*, *>,
        third: () -> Unit,
        sixth: (Any?) -> Unit,
    ) : this(0, first, second, third, fourth, fifth, sixth, seventh)

    constructor(
        fourth: String,
        first: y.j2_2,
        second: CoroutineScope,
        fifth: b2.z_2,
        sixth: g1.p1_2,
        seventh: g1.i1_2<*>,
        third: String,
    ) : this(6, first, second, third, fourth, fifth, sixth, seventh)

    constructor(
        first: y.j2_2,
        second: a0.e_2,
        fourth: b2.z_2,
        fifth: w1.q_2,
        sixth: Context,
        third: () -> Unit,
        seventh: () -> Unit,
    ) : this(3, first, second, third, fourth, fifth, sixth, seventh)

    /**
     * The meaning of p1 and p2 depends on the variant. In the branches that compose, they are a
     * composer and its change flags. In variant 2, they are a profile id and a Boolean.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        val baseModifier = w1.n_2.b
        // empty is compared by identity with each value read back before caching, so the first
        // pass always builds and stores a fresh object.
        val empty = g1.m_2.a
        when (variant) {
            0 -> {
                val listState = first as g0.f0_2
                val mediaList = second as List<*>
                val onBack = third as (() -> Unit)
                val title = fourth as String
                val onMediaSelected = fifth as ((Any?) -> Unit)
                val watchedEpisodes = sixth as ((Any?) -> Unit)
                val currentMedia = seventh as Map<*, *>
                val composer = p1 as g1.n_2
                val changed = p2 as Int
                // The check is false only when the low two bits of changed equal 2. For example,
                // changed 2 or 6 gives false, while 0, 1 or 3 gives true. It goes to U together
                // with the lowest bit, and when U refuses, X runs instead of any drawing.
                val shouldRender = (changed and 3) != 2
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, shouldRender)) {
                    val spacing = SpacingTokens.default
                    val arrangement = e0.i_2.g(spacing.itemSpacing)
                    val verticalPadding = spacing.verticalPadding
                    val contentPadding = e0.b_2.e(0.0f, verticalPadding, 0.0f, verticalPadding, 5)
                    val rowModifier = androidx.compose.foundation.layout.b_2.i(baseModifier, 0.0f, 720.0f, 1)
                    // Uses the non-short-circuit or, so all six f calls run on every pass and in
                    // the same order. These six values are exactly what ScreenCallback captures.
                    // listState is not among them because it goes straight to the list call.
                    val inputsChanged = composerImpl.f(mediaList) or composerImpl.f(title) or composerImpl.f(onMediaSelected) or
                        composerImpl.f(currentMedia) or composerImpl.f(onBack) or composerImpl.f(watchedEpisodes)
                    var content = composerImpl.R()
                    // A new ScreenCallback is built and handed to o0 only when an input changed or
                    // nothing was stored yet. Otherwise the earlier instance is reused.
                    if (inputsChanged || content === empty) {
                        content = ScreenCallback(mediaList, title, onMediaSelected, currentMedia, onBack, watchedEpisodes, 1)
                        composerImpl.o0(content)
                    }
                    a.a_2.a(rowModifier, listState, contentPadding, arrangement, null, null, false, null, content as (Any?) -> Unit, composer, 6, 488)
                } else {
                    composerImpl.X()
                }
                return
            }
            1 -> {
                val focusedOption = first as FocusOption
                val focusRequester = second as b2.z_2
                val onSelect = third as (() -> Unit)
                val onUp = fourth as (() -> Unit)
                val onDown = fifth as (() -> Unit)
                val onLeft = sixth as (() -> Unit)
                val onRight = seventh as (() -> Unit)
                // No flag check happens in this branch. The composer and the seven slot values go
                // to SubtitleFocus in the order its parameters expect.
                SubtitleFocus(focusedOption, focusRequester, onSelect, onUp, onDown, onLeft, onRight, p1 as g1.n_2, g1.h_2.M(1))
                return
            }
            2 -> {
                val avatarSource = first as AvatarSource
                val currentProfile = second as UserProfile
                val addonProviderPlugins = fourth as g1.i1_2<Any?>
                val allProfiles = fifth as g1.i1_2<Any?>
                val context = sixth as Context
                val isAdding = seventh as g1.i1_2<Any?>
                val addonProviders = third as g1.i1_2<Any?>
                // Here p1 is the id of the profile to look up, and p2 is a flag passed on
                // unchanged to ProfileCopyJob.
                val profileId = p1 as Int
                val dashboardState = p2 as Boolean
                // Cleared before the busy check, so it is reset even when no job starts.
                addonProviderPlugins.value = null
                // Finds the profile whose id equals p1. For example, with p1 = 7 and no profile
                // carrying id 7, matchedProfile is null and profileName falls back to an empty
                // name.
                val matchedProfile = (allProfiles.value as List<*>).firstOrNull { (it as UserProfile).id == profileId } as UserProfile?
                val profileName = matchedProfile?.name ?: ""
                val targetProfileId = currentProfile.id
                // onComplete captures the context, the looked-up name, the current profile and
                // three of the holders. It is built even when the launch below is skipped.
                val onComplete = ScreenCallback(context, profileName, currentProfile, isAdding, addonProviders, addonProviderPlugins)
                // Skip while a previous run is still in progress
                if (!(avatarSource.isBusy.value as Boolean)) {
                    // The job is launched in the scope obtained from avatarSource. It copies from
                    // the profile with id p1 into currentProfile.id, and the finishing work is
                    // left to onComplete.
                    androidx.lifecycle.s0_2.i(avatarSource).launch(
                        block = ProfileCopyJob(avatarSource, profileId, targetProfileId, dashboardState, onComplete, null)
                            as suspend CoroutineScope.() -> Unit
                    )
                }
                return
            }
            3 -> {
                val scrollState = first as y.j2_2
                val providedValue = second as a0.e_2
                val focusRequester = fourth as b2.z_2
                val modifier = fifth as w1.q_2
                val context = sixth as Context
                val onAddonClick = third as (() -> Unit)
                val onSecondaryClick = seventh as (() -> Unit)
                val composer = p1 as g1.n_2
                val changed = p2 as Int
                val shouldRender = (changed and 3) != 2
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, shouldRender)) {
                    val columnModifier = y.l.s(androidx.compose.foundation.layout.b_2.c, scrollState, true)
                    val columnPolicy = e0.y_2.a(e0.i_2.g(10.0f), w1.b_2.n, composer, 54)
                    // keyHash, localMap and materialized are read before the node opens, because
                    // the setter calls after it write them into that node.
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = w1.a_2.c(composer, columnModifier)
                    val nodeFactory = w2.i_2.b
                    // Emit the layout node
                    composerImpl.h0()
                    // nodeFactory is passed to k only when S is true; otherwise r0 runs. After
                    // that, the same five setter calls always follow.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, columnPolicy, w2.i_2.f)
                    g1.h_2.H(composer, localMap, w2.i_2.e)
                    g1.h_2.H(composer, keyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, materialized, w2.i_2.d)
                    // The content built from ActionRowContent composes under the
                    // ProvidableCompositionLocal a0.h_2.a, which receives providedValue. Code
                    // inside it that reads that local therefore sees this value.
                    g1.h_2.a(
                        (a0.h_2.a as androidx.compose.runtime.ProvidableCompositionLocal<Any?>).a(providedValue),
                        q1.x_2.d(226461382, ActionRowContent(focusRequester, modifier, context, onAddonClick, onSecondaryClick), composer),
                        composer,
                        56
                    )
                    // Pairs with the h0 that opened the column. In these branches, each opened
                    // node ends with exactly one p(true).
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
                return
            }
            // The slot order differs from the order of AvatarSourceRow's parameters: preferences
            // sit in fourth, config in sixth, avatars in seventh and the back callback in third.
            4 -> {
                val pickerState = first as AvatarPickerState
                val localPreferences = fourth as LocalPreferences
                val pickerConfig = sixth as AvatarPickerConfig
                val profiles = second as List<*>
                val avatars = seventh as List<*>
                val onSelectProfile = fifth as ((Any?) -> Unit)
                val onBack = third as (() -> Unit)
                AvatarSourceRow(pickerState, localPreferences, pickerConfig, profiles, avatars, onSelectProfile, onBack, p1 as g1.n_2, g1.h_2.M(1572865))
                return
            }
            // Same forwarding pattern as variants 1 and 4. Here the back and select callbacks come
            // from third and fifth, and the folder state comes from fourth.
            5 -> {
                val folder = first as CollectionFolder
                val outer = second as Collection
                val folderState = fourth as CollectionFolderState
                val onBack = third as (() -> Unit)
                val onSelect = fifth as (() -> Unit)
                val modifier = sixth as w1.q_2
                val focusRequester = seventh as b2.z_2
                CollectionFolderCard(folder, outer, folderState, onBack, onSelect, modifier, focusRequester, p1 as g1.n_2, g1.h_2.M(1))
                return
            }
            else -> {
                // Any variant number outside 0 to 5 lands here. Only the constructor that takes a
                // String title first produces one, passing 6.
                val title = fourth as String
                val scrollState = first as y.j2_2
                val scope = second as CoroutineScope
                val focusRequester = fifth as b2.z_2
                val scrollOffset = sixth as g1.p1_2
                val isVisible = seventh as g1.i1_2<*>
                val synopsis = third as String
                val composer = p1 as g1.n_2
                val changed = p2 as Int
                val shouldRender = (changed and 3) != 2
                val skipFlag = changed and 1
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(skipFlag, shouldRender)) {
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.b_2.c
                    val gradientColors = listOf(
                        d2.a0_2(d2.h0_2.e(4278650631L)),
                        d2.a0_2(d2.h0_2.e(4279242768L)),
                        d2.a0_2(d2.h0_2.e(4279571733L)),
                    )
                    val background = y.l.f(fillMaxSize, d2.l0_2(0L, 9187343241974906880L, null, gradientColors), null, 6)
                    val spacing = SpacingTokens.default
                    val paddedModifier = e0.b_2.v(background, spacing.screenHorizontalPadding, spacing.screenVerticalPadding)
                    val alignment = w1.b_2.a
                    // Builds three nested nodes: an outer box, a column inside it, and a scrolling
                    // box inside the column. They close in reverse order at the end of the branch.
                    val outerBoxPolicy = e0.q_2.d(alignment, false)
                    val outerKeyHash = composerImpl.T.hashCode()
                    val outerLocalMap = composerImpl.l()
                    val outerMaterialized = w1.a_2.c(composer, paddedModifier)
                    val nodeFactory = w2.i_2.b
                    // Outer box node
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = w2.i_2.f
                    g1.h_2.H(composer, outerBoxPolicy, setMeasurePolicy)
                    val setLocalMap = w2.i_2.e
                    g1.h_2.H(composer, outerLocalMap, setLocalMap)
                    val setKeyHash = w2.i_2.g
                    g1.h_2.H(composer, outerKeyHash, setKeyHash)
                    val setKeyHashHelper = w2.i_2.h
                    g1.h_2.C(composer, setKeyHashHelper)
                    val setModifier = w2.i_2.d
                    g1.h_2.H(composer, outerMaterialized, setModifier)
                    // Column node holding the texts
                    val columnPolicy = e0.y_2.a(e0.i_2.g(spacing.contentSpacing), w1.b_2.m, composer, 0)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocalMap = composerImpl.l()
                    val columnMaterialized = w1.a_2.c(composer, fillMaxSize)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, columnLocalMap, setLocalMap)
                    // Writes the key hash through one helper call that takes both setters, where
                    // the outer node used two separate calls.
                    m0.e1_2.x(columnKeyHash, composer, setKeyHash, composer, setKeyHashHelper)
                    g1.h_2.H(composer, columnMaterialized, setModifier)
                    val typographyLocal = x5.k2_2.a
                    // Every text in this branch takes its style from the same typography object
                    // read through typographyLocal, using a different field for title, synopsis
                    // and hint.
                    val titleStyle = (composerImpl.j(typographyLocal) as x5.j2_2).f
                    val textColor = d2.a0_2.d
                    x5.i2_2.b(title, null, textColor, 0L, l3.t_2.o, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196992,
                        0, 65498)
                    // The synopsis area is limited to 0.78 of the available width and then given a
                    // weight of 1, so it takes the room left after the title and hint.
                    val widthModifier = androidx.compose.foundation.layout.b_2.f(baseModifier, 0.78f)
                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weightedModifier = widthModifier.d(e0.b1(1.0f.coerceAtMost(Float.MAX_VALUE), true))
                    val scrollChanged = composerImpl.f(scrollState)
                    var layoutCallback = composerImpl.R()
                    // ScrollStateCallback is rebuilt only when scrollState changes. It is then
                    // attached by a2.j_2.f on top of the weighted modifier.
                    if (scrollChanged || layoutCallback === empty) {
                        layoutCallback = ScrollStateCallback(scrollState, 4)
                        composerImpl.o0(layoutCallback)
                    }
                    val positionedModifier = a2.j_2.f(weightedModifier, layoutCallback as (Any?) -> Unit)
                    // The key handler is kept unless scrollState or scope changes. The
                    // scrollOffset and isVisible holders captured on the first pass stay in use.
                    val handlerInputsChanged = composerImpl.f(scrollState) or composerImpl.h(scope)
                    var keyHandler = composerImpl.R()
                    if (handlerInputsChanged || keyHandler === empty) {
                        keyHandler = SynopsisKeyHandler(scrollState, scrollOffset, scope, isVisible)
                        composerImpl.o0(keyHandler)
                    }
                    // Wrapped from the inside out: first the key handler, then focusRequester,
                    // then two more layers, the outer one also taking scrollState.
                    val synopsisModifier = y.l.s(
                        y.l.o(b2.d_2.d(o2.d_2.e(positionedModifier, keyHandler as (Any?) -> Unit), focusRequester), false, null, 3),
                        scrollState,
                        true
                    )
                    // Scrollable synopsis box node
                    val synopsisBoxPolicy = e0.q_2.d(alignment, false)
                    val synopsisKeyHash = composerImpl.T.hashCode()
                    val synopsisLocalMap = composerImpl.l()
                    val synopsisMaterialized = w1.a_2.c(composer, synopsisModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, synopsisBoxPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, synopsisLocalMap, setLocalMap)
                    m0.e1_2.x(synopsisKeyHash, composer, setKeyHash, composer, setKeyHashHelper)
                    g1.h_2.H(composer, synopsisMaterialized, setModifier)
                    // The synopsis style copies the j style from the typography and changes only
                    // one argument, which a.b_2.n derives from the synopsis text itself.
                    val synopsisStyle = h3.t0_2.a((composerImpl.j(typographyLocal) as x5.j2_2).j, 0L, 0L, null, null, 0L, 0L, null, 0,
                        a.b_2.n(synopsis), 0L, null, null, 16711679)
                    val synopsisColor = d2.a0_2.b(textColor, 0.92f)
                    x5.i2_2.b(synopsis,
                        e0.b_2.y(androidx.compose.foundation.layout.b_2.f(baseModifier, 1.0f), 0.0f, 0.0f, spacing.textEndPadding, 0.0f, 11),
                        synopsisColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, synopsisStyle, composer, 384, 0, 65528)
                    // Closes the scrolling box, so the hint below becomes a sibling inside the
                    // column, placed after the synopsis.
                    composerImpl.p(true)
                    // The hint text is looked up from a string resource, so it follows the
                    // device's language.
                    val hint = t6.g_2.C(com.sysalin.livetv.R.string.hero_synopsis_dismiss_hint, composer)
                    val hintStyle = (composerImpl.j(typographyLocal) as x5.j2_2).l_2
                    x5.i2_2.b(hint, null, d2.a0_2.b(textColor, 0.4f), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        hintStyle, composer, 384, 0, 65530)
                    // These two calls close the column and then the outer box, matching the three
                    // opens in reverse order. Dropping one would leave a node open for whatever
                    // the composer emits next.
                    composerImpl.p(true)
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
                return
            }
        }
    }
}

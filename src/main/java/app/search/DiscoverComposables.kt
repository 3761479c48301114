/*
 * Builds the Discover screen of the app. DiscoverScreen gets a DiscoverViewModel and reads its
 * uiState, moreSources, activeCues and details state. It then shows either a disabled message,
 * when discoverLocation is OFF, or DiscoverContent, and it always draws DetailsRoute.Content.
 * DiscoverContent lays out a title, three FilterSection drop-downs (type, catalog, genre) and an
 * optional subtitle. Below them it shows a spinner, a CatalogGrid or an empty-state message,
 * chosen from the loading and item state. CatalogGrid shows the items in a lazy grid, adds a
 * LoadMoreFooter cell when needed, and restores focus to a remembered index. Focus state starts in
 * DiscoverScreen and reaches the lower functions as plain values and as callbacks cached in
 * composer slots.
 */
package app.search

import accessibility.FooterSemantics
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.ListChangeEffect
import com.sysalin.tv.data.local.LoadMoreTriggerEffect
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.PosterShape
import components.CardDepthLocals
import app.ui4.DefaultSpacing
import components.EmptyState
import components.LandscapeLocals
import components.LoadingIndicator
import app.ui4.PosterCardStyle
import details.DetailsRoute
import details.DetailsState
import app.timeline.x1_2
import focus.RestoreFocusCallback
import g1.d3_2
import kotlin.math.roundToInt
import modifiers.LazyGridFocus
import navigation.DetailNavigationAction
import shared.CatalogItemCallback
import shared.ComposableRestart
import app.player.ComposeErrors
import shared.DetailNavigationCallback
import shared.FilterSelectCallback
import shared.FocusChangeCallback
import shared.FocusEventCallback
import shared.FocusRequestCallback
import shared.FooterLabelContent
import shared.ItemClickCallback
import shared.ItemFocusCallback
import shared.LocationChangeEffect
import shared.ScrollEffect
import shared.StateObserverCallback
import shared.StateResetCallback
import shared.StaticContent
import shared.StaticSlotContent
import shared.ToggleCallback
import shared.ViewModelItemCallback
import state.SavedStateFactory
import state.StateSetter
import theme.AppColors
import theme.BorderStyles
import theme.Dimensions
import theme.ThemeLocals
import app.ui.theme2.i2_2
import app.ui.theme2.j2_2
import app.ui.theme2.k2_2

@Suppress("UNCHECKED_CAST")
abstract class DiscoverComposables {
    companion object {
        /** The search list's start placeholder and its empty result (SearchContentBuilder). */
        @JvmField
        val cachedLambdaA: Any = searchStartContent

        @JvmField
        val cachedLambdaB: Any = searchNoResultsContent

        @JvmField
        val staticContent21 = q1.s_2(-1129311287, StaticContent(21), false)

        @JvmField
        val staticContent22 = q1.s_2(-321419763, StaticContent(22), false)

        @JvmField
        val staticContent23 = q1.s_2(1878240993, StaticContent(23), false)

        @JvmField
        val staticSlot9 = q1.s_2(1931737454, StaticSlotContent(9), false)

        @JvmField
        val staticSlot10 = q1.s_2(-889208146, StaticSlotContent(10), false)

        @JvmField
        val staticSlot11 = q1.s_2(-473572554, StaticSlotContent(11), false)

        /**
         * Draws the extra grid cell after the last item: a focusable button sized like a poster
         * card, then a spacer the height of a card title. The label comes from state. SHOW_PENDING
         * and LOAD_MORE both load discover_load_more, LOADING loads discover_loading, and NONE
         * gives an empty label. A null state or any other value falls through to
         * ComposeErrors.noWhenBranch, which is thrown.
         */
        @JvmStatic
        fun LoadMoreFooter(
            state: DiscoverLoadMoreState?,
            posterCardStyle: PosterCardStyle,
            modifier: w1.q_2,
            focusRequester: b2.z_2?,
            onFocused: Function0<Unit>,
            onClick: Function0<Unit>,
            parentComposer: g1.n_2,
            changed: Int
        ) {
            val composer = parentComposer as g1.k0_2
            composer.f0(2136981640)
            // Each argument gets its own 3-bit group, starting at bit 1. The group holds the
            // higher value (4, 32, 256, …) when composer.f or composer.h returns true for that
            // argument, and the lower one (2, 16, 128, …) otherwise. Unlike the other functions
            // here, no group is taken from the caller's changed, so all six arguments are checked
            // on every call.
            val dirty = changed or (if (composer.f(state)) 4 else 2) or (if (composer.f(posterCardStyle)) 32 else 16) or
                (if (composer.f(modifier)) 256 else 128) or (if (composer.f(focusRequester)) 2048 else 1024) or
                (if (composer.h(onFocused)) 16384 else 8192) or (if (composer.h(onClick)) 131072 else 65536)
            // The mask 0x12493 keeps bit 0 plus the low bit of each of the six groups. 74898 is
            // 0x12492, the masked value when every group holds its lower value and bit 0 is clear.
            // Example: a new onClick sets 131072 instead of 65536, so the masked value becomes
            // 0x02492, the comparison is true and the body runs. Otherwise composer.X() is called
            // instead.
            if (composer.U(dirty and 1, (dirty and 0x12493) != 74898)) {
                val cornerRadius = posterCardStyle.cornerRadius
                val width = posterCardStyle.width
                val shape = l0.g_2.b(cornerRadius)
                val isPending = state == DiscoverLoadMoreState.SHOW_PENDING
                // labelRes is reassigned only on the LOADING branch, so the pending and load-more
                // branches load the same string; each branch passes its own integer key to
                // m0.e1_2.i.
                var labelRes = R.string.discover_load_more
                val label: String
                if (isPending) {
                    label = m0.e1_2.i(composer, 645000787, labelRes, composer, false)
                } else if (state == DiscoverLoadMoreState.LOAD_MORE) {
                    label = m0.e1_2.i(composer, 645003443, labelRes, composer, false)
                } else if (state != DiscoverLoadMoreState.LOADING) {
                    // Reached for every value except SHOW_PENDING, LOAD_MORE and LOADING: NONE
                    // takes the empty-label path with a bare d0/p(false) pair, and anything else
                    // throws.
                    if (state != DiscoverLoadMoreState.NONE) {
                        throw ComposeErrors.noWhenBranch(composer, 644999165, false)
                    }
                    composer.d0(-1479573290)
                    composer.p(false)
                    label = ""
                } else {
                    labelRes = R.string.discover_loading
                    label = m0.e1_2.i(composer, 645006065, labelRes, composer, false)
                }
                val depthStyle = composer.j(CardDepthLocals.LocalCardDepthStyle) as CardDepthStyle
                val isLandscape = composer.j(LandscapeLocals.LocalIsLandscape) as Boolean
                val companionModifier = w1.n_2.b
                // The footer's outer width follows orientation: in landscape it fills the
                // available width (fraction 1.0F), and in portrait it uses posterCardStyle.width.
                // The same choice is repeated for the spacer below.
                val footerModifier = modifier.d(
                    if (isLandscape) androidx.compose.foundation.layout.b_2.f(companionModifier, 1.0F)
                    else androidx.compose.foundation.layout.b_2.q(companionModifier, width)
                )
                val columnPolicy = e0.y_2.a(e0.i_2.c, w1.b_2.m, composer, 0)
                // Node setup, used the same way throughout this code. The key hash, local map and
                // materialized modifier are read before composer.h0(). If composer.S is true, a
                // node is created from nodeConstructor; otherwise composer.r0() is called. Then
                // the measure policy, locals, hash and modifier are written with g1.h_2.H and
                // g1.h_2.C. The composer.p(true) at the end of the branch closes what h0 opened.
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materializedModifier = w1.a_2.c(composer, footerModifier)
                val nodeConstructor = w2.i_2.b
                composer.h0()
                if (composer.S) {
                    composer.k(nodeConstructor)
                } else {
                    composer.r0()
                }
                g1.h_2.H(composer, columnPolicy, w2.i_2.f)
                g1.h_2.H(composer, localMap, w2.i_2.e)
                g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
                g1.h_2.C(composer, w2.i_2.h)
                g1.h_2.H(composer, materializedModifier, w2.i_2.d)
                // Sets the button size. In landscape it spans the full width with the LANDSCAPE
                // poster aspect ratio. In portrait it takes the exact width and height of
                // posterCardStyle, so the footer matches a portrait card.
                val cardModifier = if (isLandscape)
                    e0.b_2.j(androidx.compose.foundation.layout.b_2.f(companionModifier, 1.0F), PosterShape.LANDSCAPE.aspectRatio())
                else
                    androidx.compose.foundation.layout.b_2.h(
                        androidx.compose.foundation.layout.b_2.q(companionModifier, width),
                        posterCardStyle.height
                    )
                // stateBits is the state group and equals 4 only when composer.f(state) returned
                // true. The focus-change and semantics lambdas below are rebuilt only then, or
                // when their slot still holds the empty sentinel. Otherwise the objects stored by
                // composer.o0 on an earlier pass are reused.
                val stateBits = dirty and 0xe
                val empty = g1.m_2.a
                // composer.R() reads the next slot. Comparing it by identity with empty (g1.m_2.a)
                // tells whether anything was stored there before.
                var focusChange = composer.R()
                if (stateBits == 4 || focusChange === empty) {
                    focusChange = FocusChangeCallback(state, 22)
                    composer.o0(focusChange)
                }
                val focusModifier = b2.d_2.b(cardModifier, focusChange as Function1<Any?, Unit>)
                var semantics = composer.R()
                if (stateBits == 4 || semantics === empty) {
                    semantics = FooterSemantics(state, 3)
                    composer.o0(semantics)
                }
                val semanticsModifier = o2.d_2.e(focusModifier, semantics as Function1<Any?, Unit>)
                var focusEvent = composer.R()
                // 0xe000 is the onFocused group; 16384 means composer.h(onFocused) returned true,
                // so FocusEventCallback is rebuilt around the new function.
                if ((dirty and 0xe000) == 16384 || focusEvent === empty) {
                    focusEvent = FocusEventCallback(4, onFocused)
                    composer.o0(focusEvent)
                }
                // Modifier order: the sized card, then the state-based focus-change callback, then
                // semantics from state, then the onFocused event. The focus requester is appended
                // only when the caller gives one; a null focusRequester adds the bare companion
                // modifier.
                val buttonModifier = b2.d_2.i(semanticsModifier, focusEvent as Function1<Any?, Unit>)
                    .d(if (focusRequester != null) b2.d_2.d(companionModifier, focusRequester) else companionModifier)
                // The footer reuses the card's corner shape, the theme's surface and
                // surfaceFocused colours, and a focus border whose width comes from
                // posterCardStyle.focusedBorderWidth. The resting border is null.
                val buttonShape = x5.m_2.e(shape, 6)
                val colorsLocal = ThemeLocals.LocalColors
                val buttonColors = x5.m_2.b(
                    (composer.j(colorsLocal) as AppColors).surface,
                    (composer.j(colorsLocal) as AppColors).surfaceFocused,
                    composer, 0, 58
                )
                val buttonBorder = x5.m_2.a(
                    null,
                    x5.c_2(
                        (composer.j(ThemeLocals.LocalBorders) as BorderStyles).focusBorder(posterCardStyle.focusedBorderWidth, 1.0F),
                        shape
                    ),
                    composer, 5
                )
                // The button reacts to focus with posterCardStyle.focusedScale. Its content lambda
                // is built on each pass from shape, depth style, state and label. (dirty shr 15)
                // and 0xe moves onClick's group (bits 16–18) down to bits 1–3, the position of the
                // first argument of x5.g1_2.c.
                x5.g1_2.c(
                    onClick, buttonModifier, null, buttonShape, buttonColors, x5.m_2.d(posterCardStyle.focusedScale, 5),
                    buttonBorder, null, null,
                    q1.x_2.d(2055346548, FooterLabelContent(4, shape, depthStyle, state, label), composer),
                    composer, ((dirty shr 15) and 0xe) or 0x30000000, 388
                )
                // Spacer that reserves the height of a card title below the footer.
                e0.b_2.f(
                    composer,
                    androidx.compose.foundation.layout.b_2.h(
                        e0.b_2.y(
                            if (isLandscape) androidx.compose.foundation.layout.b_2.f(companionModifier, 1.0F)
                            else androidx.compose.foundation.layout.b_2.q(companionModifier, width),
                            0.0F, Dimensions.values.spacingSmall, 0.0F, 0.0F, 13
                        ),
                        t3.p_2.d((composer.j(k2_2.a) as j2_2).h.b.c)
                    )
                )
                composer.p(true)
            } else {
                composer.X()
            }
            // composer.u() can return null, and then nothing is stored. Otherwise its field d gets
            // a ComposableRestart holding the same arguments and the caller's original changed,
            // not the computed dirty.
            val scope = composer.u()
            if (scope != null) {
                scope.d = ComposableRestart(state, posterCardStyle, modifier, focusRequester, onFocused, onClick, changed, 1)
            }
        }

        /**
         * Draws one labelled drop-down: a full-width button showing label and selectedLabel that
         * calls onExpandedChange, and a menu of options under it whose width matches the measured
         * button. The state it keeps for itself is the button's focus flag, its packed size, a
         * highlighted value, a focus requester and a bring-into-view requester.
         * FilterExpandedEffect receives both requesters and is keyed on expanded and
         * selectedValue. suppressFocus adds an extra focus-properties modifier to the button.
         */
        @JvmStatic
        fun FilterSection(
            modifier: w1.q_2,
            label: String?,
            selectedLabel: String?,
            selectedValue: String?,
            expanded: Boolean,
            options: List<*>?,
            onExpandedChange: Function1<Any?, Unit>,
            onSelect: Function1<Any?, Unit>,
            suppressFocus: Boolean,
            parentComposer: g1.n_2,
            changed: Int
        ) {
            val composer = parentComposer as g1.k0_2
            composer.f0(-1546438309)
            var dirty: Int
            // A group is compared only when the caller left it as 0 in changed. A nonzero group
            // from the caller is copied as is, which lets DiscoverContent pre-mark groups it
            // already knows about.
            if ((changed and 6) == 0) {
                dirty = (if (composer.f(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(label)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(selectedLabel)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(selectedValue)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.g(expanded)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.f(options)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.h(onExpandedChange)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composer.h(onSelect)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composer.g(suppressFocus)) 67108864 else 33554432)
            }
            // 38347922 is 0x2492492, the masked value when all nine groups hold their lower value
            // and bit 0 is clear. Any group that compared true breaks the match and the body runs.
            if (composer.U(dirty and 1, (dirty and 0x2492493) != 38347922)) {
                val empty = g1.m_2.a
                var focusedSlot = composer.R()
                // focused starts false and is never rebuilt here. Only StateSetter(9) writes to it
                // later, from the button's focus events.
                if (focusedSlot === empty) {
                    focusedSlot = g1.h_2.s(false)
                    composer.o0(focusedSlot)
                }
                val focused = focusedSlot as g1.i1_2<*>
                var sizeSlot = composer.R()
                if (sizeSlot === empty) {
                    // The size state starts at packed 0. Until StateSetter(8) stores a measured
                    // size, the menu width computed below is 0.
                    sizeSlot = g1.h_2.s(t3.m_2(0L))
                    composer.o0(sizeSlot)
                }
                val buttonSize = sizeSlot as g1.i1_2<*>
                val expandedBits = 0xe000 and dirty
                var highlightedSlot = composer.R()
                // Rebuilt whenever expanded compared true. The highlighted value starts as
                // selectedValue when the menu is open and as null when it is closed, so each
                // opening begins at the current selection.
                if (expandedBits == 16384 || highlightedSlot === empty) {
                    highlightedSlot = g1.h_2.s(if (expanded) selectedValue else null)
                    composer.o0(highlightedSlot)
                }
                val highlightedValue = highlightedSlot as g1.i1_2<*>
                val requesterSlot = composer.R()
                // When the slot is still empty, the requester comes from g1.l1_2.g(composer);
                // later passes reuse the slot value.
                val focusRequester = (if (requesterSlot === empty) g1.l1_2.g(composer) else requesterSlot) as b2.z_2
                var bringIntoViewSlot = composer.R()
                if (bringIntoViewSlot === empty) {
                    bringIntoViewSlot = j0.c_2()
                    composer.o0(bringIntoViewSlot)
                }
                val bringIntoViewRequester = bringIntoViewSlot as j0.c_2
                // The effect is rebuilt when expanded changed (16384 in 0xe000), when
                // selectedValue changed (2048 in 0x1c00) or when the bring-into-view requester
                // compares true. Its keys passed to g1.e0_2.f are expanded and selectedValue.
                val effectChanged = (expandedBits == 16384) or ((dirty and 0x1c00) == 2048) or composer.h(bringIntoViewRequester)
                var expandEffect = composer.R()
                if (effectChanged || expandEffect === empty) {
                    val effect = FilterExpandedEffect(expanded, selectedValue, focusRequester, bringIntoViewRequester, null, 0)
                    composer.o0(effect)
                    expandEffect = effect
                }
                // Moves the expanded group from bits 13–15 to bits 1–3, because expanded is the
                // first argument of the menu call d1.e_2.a.
                val menuDirty = (dirty shr 12) and 0xe
                g1.e0_2.f(expanded, selectedValue, expandEffect as Function2<Any?, Any?, Any?>, composer)
                val boxPolicy = e0.q_2.d(w1.b_2.a, false)
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materializedModifier = w1.a_2.c(composer, modifier)
                val nodeConstructor = w2.i_2.b
                composer.h0()
                if (composer.S) {
                    composer.k(nodeConstructor)
                } else {
                    composer.r0()
                }
                g1.h_2.H(composer, boxPolicy, w2.i_2.f)
                g1.h_2.H(composer, localMap, w2.i_2.e)
                g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
                g1.h_2.C(composer, w2.i_2.h)
                g1.h_2.H(composer, materializedModifier, w2.i_2.d)
                val companionModifier = w1.n_2.b
                val fullWidth = androidx.compose.foundation.layout.b_2.f(companionModifier, 1.0F)
                var sizeCallback = composer.R()
                if (sizeCallback === empty) {
                    sizeCallback = StateSetter(8, buttonSize)
                    composer.o0(sizeCallback)
                }
                // The button fills the width, and StateSetter(8) stores its reported size into
                // buttonSize, which the menu width reads.
                val sizedModifier = u2.d0_2.n(fullWidth, sizeCallback as Function1<Any?, Unit>)
                var focusCallback = composer.R()
                if (focusCallback === empty) {
                    focusCallback = StateSetter(9, focused)
                    composer.o0(focusCallback)
                }
                val focusModifier = b2.d_2.i(sizedModifier, focusCallback as Function1<Any?, Unit>)
                val lockModifier: w1.q_2
                // With suppressFocus, a focus-properties modifier built once from e1.c_2(3) is
                // added to the button. Without it the plain companion modifier is used. Each
                // branch has its own d0 key, so the two cases keep separate slots.
                if (suppressFocus) {
                    composer.d0(-467731163)
                    var properties = composer.R()
                    if (properties === empty) {
                        properties = e1.c_2(3)
                        composer.o0(properties)
                    }
                    lockModifier = b2.d_2.b(companionModifier, properties as Function1<Any?, Unit>)
                    composer.p(false)
                } else {
                    composer.d0(-467729207)
                    composer.p(false)
                    lockModifier = companionModifier
                }
                val buttonModifier = focusModifier.d(lockModifier)
                // The one radius of 14 is shared by the button shape, both border shapes and the
                // menu shape, so they keep the same corners.
                val cornerRadius = 14f
                val buttonShape = x5.m_2.e(l0.g_2.b(cornerRadius), 6)
                val colorsLocal = ThemeLocals.LocalColors
                val buttonColors = x5.m_2.b(
                    (composer.j(colorsLocal) as AppColors).surface,
                    (composer.j(colorsLocal) as AppColors).surfaceFocused,
                    composer, 0, 58
                )
                val dimensions = Dimensions.values
                val thinBorder = dimensions.borderThin
                // Resting state: a thin border in the theme border colour. Focused state: the
                // theme focus border at borderFocused width. Both use the same rounded shape.
                val idleStroke = y.l.a((composer.j(colorsLocal) as AppColors).border, thinBorder)
                val idleShape = l0.g_2.b(cornerRadius)
                val idleBorder = x5.c_2(idleStroke, idleShape)
                val focusedStroke = (composer.j(ThemeLocals.LocalBorders) as BorderStyles).focusBorder(dimensions.borderFocused, 1.0F)
                val focusedShape = l0.g_2.b(cornerRadius)
                val buttonBorder = x5.m_2.a(idleBorder, x5.c_2(focusedStroke, focusedShape), composer, 4)
                // A scale of 1.0F, where LoadMoreFooter passes posterCardStyle.focusedScale, so
                // this button keeps its size on focus.
                val buttonScale = x5.m_2.d(1.0F, 1)
                val toggleBits = dirty and 0x380000
                // ToggleCallback captures the current expanded value, so it must be rebuilt when
                // expanded (16384) or onExpandedChange (1048576 in 0x380000) changes. Otherwise it
                // would pass a stale state to onExpandedChange.
                val toggleChanged = (expandedBits == 16384) or (toggleBits == 1048576)
                var toggle = composer.R()
                if (toggleChanged || toggle === empty) {
                    toggle = ToggleCallback(2, onExpandedChange, expanded)
                    composer.o0(toggle)
                }
                val onToggle = toggle as Function0<Unit>
                // The button content is built on every pass, with no slot check, from label,
                // selectedLabel, expanded and the focused state.
                val buttonContent = q1.x_2.d(1832620119, FilterButtonContent(label, selectedLabel, expanded, focused, 0), composer)
                val measuredSize: d3_2<*> = buttonSize
                x5.g1_2.c(onToggle, buttonModifier, null, buttonShape, buttonColors, buttonScale, buttonBorder, null, null, buttonContent, composer, 805306368, 388)
                // The dismiss callback is rebuilt when onExpandedChange changed or
                // composer.f(highlightedValue) returns true. It receives onExpandedChange and the
                // highlighted-value state.
                val dismissChanged = (toggleBits == 1048576) or composer.f(highlightedValue)
                var dismiss = composer.R()
                if (dismissChanged || dismiss === empty) {
                    dismiss = FilterDismissCallback(onExpandedChange, highlightedValue, 0)
                    composer.o0(dismiss)
                }
                val onDismiss = dismiss as Function0<Unit>
                // The menu is as wide as the measured filter button (width is the upper half of the packed size).
                val menuModifier = androidx.compose.foundation.layout.b_2.i(
                    androidx.compose.foundation.layout.b_2.q(
                        companionModifier,
                        (composer.j(x2.l1_2.h) as t3.c_2).b0(((measuredSize.getValue() as t3.m_2).a shr 32).toInt())
                    ),
                    0.0F, 320f, 1
                )
                val menuShape = l0.g_2.b(cornerRadius)
                val menuColor = (composer.j(colorsLocal) as AppColors).surface
                val tonalElevation = dimensions.elevationSmall
                val shadowElevation = dimensions.spacingSmall
                val menuBorderWidth = dimensions.borderThin
                // The menu gets menuDirty as its changed value, carrying only expanded's group.
                // Its content lambda is built on each pass and shares the focus and
                // bring-into-view requesters and the highlighted value with FilterExpandedEffect.
                d1.e_2.a(
                    expanded, onDismiss, menuModifier, 0L, null, null, menuShape, menuColor, tonalElevation, shadowElevation,
                    y.l.a((composer.j(colorsLocal) as AppColors).border, menuBorderWidth),
                    q1.x_2.d(
                        -2092163706,
                        FilterMenuContent(options, selectedValue, focusRequester, bringIntoViewRequester, highlightedValue, onSelect, 0),
                        composer
                    ),
                    composer, menuDirty, 56
                )
                composer.p(true)
            } else {
                composer.X()
            }
            val scope = composer.u()
            if (scope != null) {
                // As with the other functions, the restart holder gets the caller's changed rather
                // than dirty.
                scope.d = FilterSectionRecompose(
                    modifier, label, selectedLabel, selectedValue, expanded, options, onExpandedChange, onSelect,
                    suppressFocus, changed
                )
            }
        }

        /**
         * Draws items, plus an optional footer cell, in a lazy grid and manages focus there. It
         * restores focus to an index on request, keeps one FocusRequester per index in
         * itemRequesters and resets scrolling through ScrollEffect when catalogKey changes. It
         * calls onLoadMore through LoadMoreTriggerEffect. The arguments fill ten groups of changed
         * and seven of changed1.
         */
        @JvmStatic
        fun CatalogGrid(
            items: List<*>,
            posterCardStyle: PosterCardStyle,
            moreSources: Set<*>?,
            activeCues: Set<*>?,
            firstItemFocusRequester: b2.z_2,
            restoreFocusIndex: Int,
            shouldRestoreFocus: Boolean,
            onRestoreFocusedItemHandled: Function0<Unit>,
            onItemFocused: Function1<Any?, Unit>,
            pendingCount: Int,
            hasMore: Boolean,
            isLoadingMore: Boolean,
            onLoadMore: Function0<Unit>,
            onItemClick: Function2<Any?, Any?, Unit>,
            onItemAction: Function1<Any?, Unit>?,
            catalogKey: String?,
            parentComposer: g1.n_2,
            changed: Int,
            changed1: Int
        ) {
            val none = DiscoverLoadMoreState.NONE
            val composer = parentComposer as g1.k0_2
            composer.f0(-1758366409)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = changed or (if (composer.f(items)) 4 else 2)
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(posterCardStyle)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(moreSources)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(activeCues)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                // The fifth group compares a constant false instead of a parameter, so
                // firstItemFocusRequester sits in the sixth group (0x30000) and the later groups
                // follow from there.
                dirty = dirty or (if (composer.g(false)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composer.f(firstItemFocusRequester)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composer.d(restoreFocusIndex)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composer.g(shouldRestoreFocus)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composer.h(onRestoreFocusedItemHandled)) 67108864 else 33554432)
            }
            // onItemFocused takes bits 28–30, the last group that fits in one Int. The remaining
            // seven arguments use changed1, starting again at bit 1.
            val dirty0 = if ((changed and 0x30000000) == 0) dirty or (if (composer.h(onItemFocused)) 536870912 else 268435456) else dirty
            var dirty1: Int
            if ((changed1 and 6) == 0) {
                dirty1 = changed1 or (if (composer.d(pendingCount)) 4 else 2)
            } else {
                dirty1 = changed1
            }
            if ((changed1 and 0x30) == 0) {
                dirty1 = dirty1 or (if (composer.g(hasMore)) 32 else 16)
            }
            if ((changed1 and 0x180) == 0) {
                dirty1 = dirty1 or (if (composer.g(isLoadingMore)) 256 else 128)
            }
            if ((changed1 and 0xc00) == 0) {
                dirty1 = dirty1 or (if (composer.h(onLoadMore)) 2048 else 1024)
            }
            if ((changed1 and 0x6000) == 0) {
                dirty1 = dirty1 or (if (composer.h(onItemClick)) 16384 else 8192)
            }
            if ((changed1 and 0x30000) == 0) {
                dirty1 = dirty1 or (if (composer.h(onItemAction)) 131072 else 65536)
            }
            val dirtyLast = if ((changed1 and 0x180000) == 0) dirty1 or (if (composer.f(catalogKey)) 1048576 else 524288) else dirty1
            // 306783378 is 0x12492492 (ten groups) and 599186 is 0x92492 (seven groups). The body
            // runs when any group in either word compared true or bit 0 is set.
            if (composer.U(dirty0 and 1, (dirty0 and 0x12492493) != 306783378 || (0x92493 and dirtyLast) != 599186)) {
                val empty = g1.m_2.a
                val requesterSlot = composer.R()
                val restoreFocusRequester = (if (requesterSlot === empty) g1.l1_2.g(composer) else requesterSlot) as b2.z_2
                val gridState = h0.d0_2.a(0, 0, composer, 3)
                var focusedIndexSlot = composer.R()
                if (focusedIndexSlot === empty) {
                    focusedIndexSlot = g1.h_2.s(null)
                    composer.o0(focusedIndexSlot)
                }
                val focusedIndexState = focusedIndexSlot as g1.i1_2<*>
                var keySlot = composer.R()
                if (keySlot === empty) {
                    // The key state holds the catalogKey seen on the first pass. ScrollEffect gets
                    // that state and the current key, is rebuilt when catalogKey compared true
                    // (1048576 in 0x380000 of dirtyLast) or gridState changed, and is keyed on
                    // catalogKey alone.
                    keySlot = g1.h_2.s(catalogKey)
                    composer.o0(keySlot)
                }
                val previousCatalogKey = keySlot as g1.i1_2<*>
                val keyChanged = ((dirtyLast and 0x380000) == 1048576) or composer.f(gridState)
                var scrollEffect = composer.R()
                if (keyChanged || scrollEffect === empty) {
                    scrollEffect = ScrollEffect(17, gridState, previousCatalogKey, catalogKey, null)
                    composer.o0(scrollEffect)
                }
                g1.e0_2.d(composer, catalogKey, scrollEffect as Function2<Any?, Any?, Any?>)
                var restoreIndexSlot = composer.R()
                if (restoreIndexSlot === empty) {
                    // restoreIndexState (starting at -1) and restoringState (starting at false)
                    // are kept here. They are handed to both FocusRestoreEffect and
                    // ListChangeEffect, and they decide below which index a restore targets.
                    restoreIndexSlot = g1.h_2.s(-1)
                    composer.o0(restoreIndexSlot)
                }
                val restoreIndexState = restoreIndexSlot as g1.i1_2<*>
                var restoringSlot = composer.R()
                if (restoringSlot === empty) {
                    restoringSlot = g1.h_2.s(false)
                    composer.o0(restoringSlot)
                }
                val restoringState = restoringSlot as g1.i1_2<*>
                val targetIndex: Int
                // While restoringState is true, the stored index overrides the argument. Example:
                // restoringState true, stored 7 and restoreFocusIndex 3 gives targetIndex 7, and
                // shouldRestore stays true even if shouldRestoreFocus is false.
                if (restoringState.getValue() as Boolean) {
                    targetIndex = (restoreIndexState.getValue() as Number).toInt()
                } else {
                    targetIndex = restoreFocusIndex
                }
                val shouldRestore = shouldRestoreFocus || (restoringState.getValue() as Boolean)
                val footerState: DiscoverLoadMoreState
                // Precedence: pending items come first, then loading, then hasMore. With
                // pendingCount=2 and isLoadingMore=true the footer shows SHOW_PENDING. With 0
                // pending, not loading and hasMore false it is NONE, and no footer cell is added.
                if (pendingCount > 0) {
                    footerState = DiscoverLoadMoreState.SHOW_PENDING
                } else if (isLoadingMore) {
                    footerState = DiscoverLoadMoreState.LOADING
                } else if (hasMore) {
                    footerState = DiscoverLoadMoreState.LOAD_MORE
                } else {
                    footerState = none
                }
                // Example: 20 items with any footer state other than NONE gives 21 cells.
                // cellCount is a key of the restore effect, so adding or removing the footer
                // restarts it.
                val cellCount = items.size + (if (footerState != none) 1 else 0)
                val showFooter = footerState != none
                val isLandscape = composer.j(LandscapeLocals.LocalIsLandscape) as Boolean
                val styleChanged = (dirty0 and 0x70) == 32
                var styleSlot = composer.R()
                if (styleChanged || styleSlot === empty) {
                    val width = posterCardStyle.width
                    // Rebuilt only when posterCardStyle compared true (32 in 0x70). The copy's
                    // height is 1.5 × width, so a width of 120 gives 180. This copy drives the
                    // grid content and the portrait column size.
                    styleSlot = PosterCardStyle.`copy$default`(posterCardStyle, width, 1.5F * width, 0.0F, 4)
                    composer.o0(styleSlot)
                }
                val gridStyle = styleSlot as PosterCardStyle
                // FocusRestoreEffect is rebuilt when shouldRestore, cellCount or targetIndex
                // compares true, or when onRestoreFocusedItemHandled changed (67108864 in
                // 0xe000000). It is keyed on the same three values.
                val restoreChanged = composer.g(shouldRestore) or composer.d(cellCount) or composer.d(targetIndex) or
                    ((dirty0 and 0xe000000) == 67108864)
                var restoreEffect = composer.R()
                if (restoreChanged || restoreEffect === empty) {
                    restoreEffect = FocusRestoreEffect(
                        shouldRestore, targetIndex, cellCount, onRestoreFocusedItemHandled, restoreFocusRequester,
                        restoringState, restoreIndexState, null
                    )
                    composer.o0(restoreEffect)
                }
                g1.e0_2.e(shouldRestore, targetIndex, cellCount, restoreEffect as Function2<Any?, Any?, Any?>, composer)
                val itemCount = items.size
                val focusedIndex = focusedIndexState.getValue() as Int?
                val itemsBits = dirty0 and 0xe
                var itemsEffect = composer.R()
                // ListChangeEffect is rebuilt only when items compared true (4 in the items
                // group). It is keyed on the item count and the focused index, and it can change
                // the focused, restore-index and restoring states.
                if (itemsBits == 4 || itemsEffect === empty) {
                    val effect = ListChangeEffect(items, focusedIndexState, restoreIndexState, restoringState, null, 15)
                    composer.o0(effect)
                    itemsEffect = effect
                }
                g1.e0_2.f(itemCount, focusedIndex, itemsEffect as Function2<Any?, Any?, Any?>, composer)
                // An empty list never allows loading more, even when hasMore is true. Loading also
                // blocks a second request while one is in progress.
                val canLoadMore = hasMore && !isLoadingMore && !items.isEmpty()
                val lastVisibleIndex = gridState.d.b.h()
                val itemsSize = items.size
                val loadChanged = composer.g(canLoadMore) or composer.f(gridState) or (itemsBits == 4)
                val loadMoreBits = dirtyLast and 0x1c00
                val loadTrigger = loadChanged or (loadMoreBits == 2048)
                var loadEffect = composer.R()
                if (loadTrigger || loadEffect === empty) {
                    val effect = LoadMoreTriggerEffect(2, gridState, items, onLoadMore, null, canLoadMore)
                    composer.o0(effect)
                    loadEffect = effect
                }
                // The load effect is keyed on the value read from gridState.d.b.h(), the item
                // count and canLoadMore, so it restarts when any of them changes. It is rebuilt
                // when canLoadMore, gridState, items or onLoadMore (2048 in 0x1c00) changes.
                g1.e0_2.e(lastVisibleIndex, itemsSize, canLoadMore, loadEffect as Function2<Any?, Any?, Any?>, composer)
                val requestersSlot = composer.R()
                // One mutable map from index to requester is created on the first pass and then
                // reused. The restore requester, the key handler and DiscoverGridContent all read
                // and write this same map.
                val itemRequesters = (if (requestersSlot === empty) m0.e1_2.u(composer) else requestersSlot) as MutableMap<Any?, Any?>
                val indexBits = dirty0 and 0x380000
                var restoreRequesterSlot = composer.R()
                // Runs when restoreFocusIndex compared true (1048576 in 0x380000). Example: with
                // index 5 not yet in the map, a new requester is created and stored under 5.
                // DiscoverGridContent can then find that same requester for the cell at index 5.
                if (indexBits == 1048576 || restoreRequesterSlot === empty) {
                    val key: Int = restoreFocusIndex
                    var requester = itemRequesters[key]
                    if (requester == null) {
                        requester = b2.z_2()
                        itemRequesters[key] = requester
                    }
                    restoreRequesterSlot = requester as b2.z_2
                    composer.o0(restoreRequesterSlot)
                }
                val restoreRequester = restoreRequesterSlot as b2.z_2
                var pendingFocusSlot = composer.R()
                if (pendingFocusSlot === empty) {
                    pendingFocusSlot = g1.h_2.s(null)
                    composer.o0(pendingFocusSlot)
                }
                val pendingFocusState = pendingFocusSlot as g1.i1_2<*>
                // Cell size comes from posterCardStyle.height in landscape and from the grid
                // style's width in portrait.
                val gridCells = h0.b_2(if (isLandscape) posterCardStyle.height else gridStyle.width)
                val fillModifier: FillElement = androidx.compose.foundation.layout.b_2.c
                val requesterChanged = composer.f(restoreRequester)
                var restoreFocus = composer.R()
                if (requesterChanged || restoreFocus === empty) {
                    // restoreFocus, rebuilt when restoreRequester compares true, targets that
                    // requester. It is attached to the fill modifier to form the grid's base
                    // modifier.
                    restoreFocus = FocusRequestCallback(restoreRequester, 10)
                    composer.o0(restoreFocus)
                }
                val gridModifier = b2.d_2.f(fillModifier, restoreFocus as Function0<Unit>)
                val keyHandlerChanged = composer.f(gridState) or (itemsBits == 4)
                var keyHandler = composer.R()
                if (keyHandlerChanged || keyHandler === empty) {
                    // The key handler shares gridState, the requester map, the current items and
                    // pendingFocusState. It is rebuilt when the grid state or the items change.
                    val handler = StateObserverCallback(gridState, itemRequesters, items, pendingFocusState, 5)
                    composer.o0(handler)
                    keyHandler = handler
                }
                val onGridKey = keyHandler as Function1<Any?, Any?>
                val focusEnterChanged = composer.f(gridState) or (indexBits == 1048576)
                var focusEnter = composer.R()
                if (focusEnterChanged || focusEnter === empty) {
                    // The focus-enter callback captures restoreFocusIndex and the pending-focus
                    // state, so it is rebuilt when that index changed (indexBits 1048576) or
                    // gridState compares true.
                    focusEnter = RestoreFocusCallback(gridState, restoreFocusIndex, pendingFocusState)
                    composer.o0(focusEnter)
                }
                val gridFocusModifier = LazyGridFocus.focusRestorable(
                    gridModifier, gridState, onGridKey, focusEnter as Function1<Any?, Any?>, null, 504
                )
                val dimensions = Dimensions.values
                // Only the bottom gets padding (contentBottomPadding). The two spacings are 10 for
                // tightSpacing and spacingLarge for gridSpacing, passed in that order after
                // contentPadding.
                val contentPadding = e0.b_2.e(0.0F, 0.0F, 0.0F, dimensions.contentBottomPadding, 7)
                val tightSpacing = e0.i_2.g(10f)
                val gridSpacing = e0.i_2.g(dimensions.spacingLarge)
                val itemsChanged = itemsBits == 4
                // DiscoverGridContent captures sixteen values. It is rebuilt when shouldRestore,
                // items, targetIndex, the constant-false group, firstItemFocusRequester,
                // activeCues, moreSources, gridStyle, onItemClick, onItemAction, onItemFocused,
                // showFooter, footerState or onLoadMore changes.
                val contentChanged = composer.g(shouldRestore) or itemsChanged or composer.d(targetIndex) or
                    ((dirty0 and 0xe000) == 16384) or ((dirty0 and 0x70000) == 131072) or
                    ((dirty0 and 0x1c00) == 2048) or ((dirty0 and 0x380) == 256) or composer.f(gridStyle) or
                    ((dirtyLast and 0xe000) == 16384) or ((dirtyLast and 0x70000) == 131072) or
                    ((0x70000000 and dirty0) == 536870912) or composer.g(showFooter) or composer.f(footerState) or
                    (loadMoreBits == 2048)
                var gridContent = composer.R()
                if (contentChanged || gridContent === empty) {
                    val content = DiscoverGridContent(
                        items, showFooter, shouldRestore, targetIndex, restoreFocusRequester, firstItemFocusRequester,
                        gridStyle, onItemClick, onItemAction, onItemFocused, itemRequesters, activeCues, moreSources,
                        footerState, onLoadMore, focusedIndexState
                    )
                    composer.o0(content)
                    gridContent = content
                }
                h0.i_2.J(
                    gridCells, gridFocusModifier, gridState, contentPadding, gridSpacing, tightSpacing, null, false, null,
                    gridContent as Function1<Any?, Unit>, composer, 1572864, 912
                )
            } else {
                composer.X()
            }
            val scope = composer.u()
            if (scope != null) {
                scope.d = CatalogGridRecompose(
                    items, posterCardStyle, moreSources, activeCues, firstItemFocusRequester, restoreFocusIndex,
                    shouldRestoreFocus, onRestoreFocusedItemHandled, onItemFocused, pendingCount, hasMore, isLoadingMore,
                    onLoadMore, onItemClick, onItemAction, catalogKey, changed, changed1
                )
            }
        }

        /**
         * The screen's root. It gets DiscoverViewModel from the ViewModelStoreOwner unless the
         * caller's changed bit 0 asks to keep the given one. It reads the view model's flows and
         * keeps three screen states: focusedItemIndex, shouldRestoreFocus and hasNavigatedAway. It
         * builds callbacks that update those states and the view model, draws DiscoverContent or
         * the disabled message, and then DetailsRoute.Content with its own navigation callback.
         */
        @JvmStatic
        fun DiscoverScreen(
            viewModel: DiscoverViewModel?,
            isSearchActive: Boolean,
            onNavigateToDetail: (String, String, String?) -> Unit,
            parentComposer: g1.n_2,
            changed: Int
        ) {
            val composer = parentComposer as g1.k0_2
            composer.f0(-1763317672)
            // The viewModel group is set to 2 without comparing the argument. isSearchActive and
            // onNavigateToDetail are compared normally. 146 is 0x92, so the body runs unless both
            // compared false and bit 0 is clear.
            val dirty = changed or 2 or (if (composer.g(isSearchActive)) 32 else 16) or (if (composer.h(onNavigateToDetail)) 256 else 128)
            val restartViewModel: DiscoverViewModel?
            if (composer.U(dirty and 1, (dirty and 0x93) != 146)) {
                composer.Z()
                val screenDirty: Int
                val screenViewModel: DiscoverViewModel?
                if ((changed and 1) != 0 && !composer.D()) {
                    composer.X()
                    screenDirty = dirty and 0xe.inv()
                    screenViewModel = viewModel
                } else {
                    composer.e0(1890788296)
                    val owner = h5.a_2.a(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = t6.g_2.v(owner, composer)
                    composer.e0(1729797275)
                    // Creation extras come from the owner when it is an androidx.lifecycle.j_2,
                    // otherwise from g5.a_2.b; both go to gd.n_2.F0 with the owner and factory.
                    val extras = if (owner is androidx.lifecycle.j_2) owner.defaultViewModelCreationExtras else g5.a_2.b
                    val created = gd.n_2.F0(DiscoverViewModel::class.java, owner, factory, extras, composer)
                    composer.p(false)
                    composer.p(false)
                    screenViewModel = created as DiscoverViewModel
                    screenDirty = dirty and 0xe.inv()
                }
                composer.q()
                val uiStateFlow = screenViewModel!!.uiState
                val detailsController = screenViewModel.detailsController
                val uiState = g1.h_2.d(uiStateFlow, composer)
                val moreSources = g1.h_2.d(screenViewModel.moreSources, composer)
                val activeCues = g1.h_2.d(screenViewModel.activeCues, composer)
                val lifecycleOwner = composer.j(e5.g_2.a) as androidx.lifecycle.w_2
                val empty = g1.m_2.a
                val requesterSlot = composer.R()
                val firstItemFocusRequester = (if (requesterSlot === empty) g1.l1_2.g(composer) else requesterSlot) as b2.z_2
                var focusedIndexFactory = composer.R()
                if (focusedIndexFactory === empty) {
                    focusedIndexFactory = SavedStateFactory(6)
                    composer.o0(focusedIndexFactory)
                }
                // Each of the three screen states comes from t1.j_2.c with an empty key array and
                // a SavedStateFactory cached in its own slot. The factories differ only by their
                // integer selector (6, 7, 8).
                val focusedItemIndex = t1.j_2.c(arrayOfNulls<Any>(0), focusedIndexFactory as Function0<Any?>, composer, 48) as g1.i1_2<*>
                var restoreFactory = composer.R()
                if (restoreFactory === empty) {
                    restoreFactory = SavedStateFactory(7)
                    composer.o0(restoreFactory)
                }
                val shouldRestoreFocus = t1.j_2.c(arrayOfNulls<Any>(0), restoreFactory as Function0<Any?>, composer, 48) as g1.i1_2<*>
                var navigatedFactory = composer.R()
                if (navigatedFactory === empty) {
                    navigatedFactory = SavedStateFactory(8)
                    composer.o0(navigatedFactory)
                }
                val hasNavigatedAway = t1.j_2.c(arrayOfNulls<Any>(0), navigatedFactory as Function0<Any?>, composer, 48) as g1.i1_2<*>
                val posterWidth = (uiState.getValue() as DiscoverUiState).posterWidth
                val posterCornerRadius = (uiState.getValue() as DiscoverUiState).posterCornerRadius
                // The style is rebuilt only when posterWidth or posterCornerRadius compares true.
                // Other uiState changes reuse the cached PosterCardStyle.
                val styleChanged = composer.d(posterWidth) or composer.d(posterCornerRadius)
                var styleSlot = composer.R()
                if (styleChanged || styleSlot === empty) {
                    // Height is width × 1.5 rounded to the nearest Int. A width of 135 gives
                    // 202.5, and roundToInt rounds half up, so the height is 203.
                    val posterHeight = ((uiState.getValue() as DiscoverUiState).posterWidth * 1.5F).roundToInt()
                    val defaults = DefaultSpacing.defaults
                    styleSlot = PosterCardStyle(
                        (uiState.getValue() as DiscoverUiState).posterWidth.toFloat(),
                        posterHeight.toFloat(),
                        (uiState.getValue() as DiscoverUiState).posterCornerRadius.toFloat(),
                        defaults.focusedBorderWidth,
                        defaults.focusedScale
                    )
                    composer.o0(styleSlot)
                }
                val posterCardStyle = styleSlot as PosterCardStyle
                val discoverLocation = (uiState.getValue() as DiscoverUiState).discoverLocation
                // The location effect is rebuilt when uiState or the view model changes and is
                // keyed on discoverLocation, so it restarts only when the location value itself
                // changes.
                val locationChanged = composer.f(uiState) or composer.h(screenViewModel)
                var locationEffect = composer.R()
                if (locationChanged || locationEffect === empty) {
                    locationEffect = LocationChangeEffect(19, screenViewModel, uiState, null)
                    composer.o0(locationEffect)
                }
                g1.e0_2.d(composer, discoverLocation, locationEffect as Function2<Any?, Any?, Any?>)
                val navigated = hasNavigatedAway.getValue() as Boolean
                // The observer gets latestNavigated, the result of g1.h_2.G on the current flag,
                // along with the restore and navigated states. It is registered with g1.e0_2.b
                // keyed on lifecycleOwner.
                val latestNavigated = g1.h_2.G(navigated, composer)
                val observerChanged = composer.f(latestNavigated) or composer.f(shouldRestoreFocus) or
                    composer.f(hasNavigatedAway) or composer.h(lifecycleOwner)
                var lifecycleObserver = composer.R()
                if (observerChanged || lifecycleObserver === empty) {
                    lifecycleObserver = StateObserverCallback(4, lifecycleOwner, latestNavigated, shouldRestoreFocus, hasNavigatedAway)
                    composer.o0(lifecycleObserver)
                }
                g1.e0_2.b(lifecycleOwner, lifecycleObserver as Function1<Any?, Any?>, composer)
                // The root box fills the screen and paints the theme background with shape
                // d2.h0_2.b.
                val rootModifier = y.l.g(
                    androidx.compose.foundation.layout.b_2.c,
                    (composer.j(ThemeLocals.LocalColors) as AppColors).background,
                    d2.h0_2.b
                )
                val boxPolicy = e0.q_2.d(w1.b_2.a, false)
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materializedModifier = w1.a_2.c(composer, rootModifier)
                val nodeConstructor = w2.i_2.b
                composer.h0()
                if (composer.S) {
                    composer.k(nodeConstructor)
                } else {
                    composer.r0()
                }
                g1.h_2.H(composer, boxPolicy, w2.i_2.f)
                g1.h_2.H(composer, localMap, w2.i_2.e)
                g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
                g1.h_2.C(composer, w2.i_2.h)
                g1.h_2.H(composer, materializedModifier, w2.i_2.d)
                // When Discover is OFF only the disabled title and subtitle are shown. No filters,
                // grid or focus callbacks are built on this branch.
                if ((uiState.getValue() as DiscoverUiState).discoverLocation == DiscoverLocation.OFF) {
                    composer.d0(-220932089)
                    EmptyState.EmptyMessage(
                        t6.g_2.C(R.string.discover_disabled_title, composer),
                        t6.g_2.C(R.string.discover_disabled_subtitle, composer),
                        z0.e_2.b(), null, 0.0F, composer, 0, 24
                    )
                    composer.p(false)
                } else {
                    composer.d0(-220618865)
                    val currentState = uiState.getValue() as DiscoverUiState
                    val currentMoreSources = moreSources.getValue() as Set<*>?
                    val currentActiveCues = activeCues.getValue() as Set<*>?
                    val focusIndex = (focusedItemIndex.getValue() as Number).toInt()
                    val restoreFocus = shouldRestoreFocus.getValue() as Boolean
                    // Filter buttons get suppressFocus while a focus restore is pending or after
                    // the user navigated away, so the grid keeps focus priority when the screen
                    // returns.
                    val suppressFilterFocus = (shouldRestoreFocus.getValue() as Boolean) || (hasNavigatedAway.getValue() as Boolean)
                    val resetChanged = composer.f(shouldRestoreFocus)
                    var resetSlot = composer.R()
                    if (resetChanged || resetSlot === empty) {
                        // Passed down as onRestoreFocusedItemHandled. It holds shouldRestoreFocus
                        // and is rebuilt only when that state object compares true.
                        resetSlot = StateResetCallback(20, shouldRestoreFocus)
                        composer.o0(resetSlot)
                    }
                    val onRestoreFocusedItemHandled = resetSlot as Function0<Unit>
                    // Rebuilt when hasNavigatedAway changes or onNavigateToDetail compared true
                    // (256 in 0x380 of screenDirty). The callback holds both, so the item path
                    // sets the navigated flag through it.
                    val navigateChanged = composer.f(hasNavigatedAway) or ((screenDirty and 0x380) == 256)
                    var navigateSlot = composer.R()
                    if (navigateChanged || navigateSlot === empty) {
                        navigateSlot = DetailNavigationCallback(onNavigateToDetail, hasNavigatedAway, 4)
                        composer.o0(navigateSlot)
                    }
                    val onItemNavigate = navigateSlot as (String, String, String?) -> Unit
                    val focusChanged = composer.f(focusedItemIndex) or composer.f(uiState) or composer.h(screenViewModel)
                    var focusSlot = composer.R()
                    if (focusChanged || focusSlot === empty) {
                        focusSlot = ItemFocusCallback(focusedItemIndex, uiState, screenViewModel, 11)
                        composer.o0(focusSlot)
                    }
                    val onDiscoverItemFocused = focusSlot as Function1<Any?, Unit>
                    val typeChanged = composer.f(focusedItemIndex) or composer.h(screenViewModel)
                    var typeSlot = composer.R()
                    if (typeChanged || typeSlot === empty) {
                        // The type, catalog and genre callbacks share the view model and
                        // focusedItemIndex and differ only in their selector (0, 1, 2). Each is
                        // rebuilt when either compares true.
                        typeSlot = ViewModelFilterCallback(screenViewModel, focusedItemIndex as g1.i1_2<Int>, 0)
                        composer.o0(typeSlot)
                    }
                    val onSelectType = typeSlot as Function1<Any?, Unit>
                    val catalogChanged = composer.f(focusedItemIndex) or composer.h(screenViewModel)
                    var catalogSlot = composer.R()
                    if (catalogChanged || catalogSlot === empty) {
                        catalogSlot = ViewModelFilterCallback(screenViewModel, focusedItemIndex as g1.i1_2<Int>, 1)
                        composer.o0(catalogSlot)
                    }
                    val onSelectCatalog = catalogSlot as Function1<Any?, Unit>
                    val genreChanged = composer.f(focusedItemIndex) or composer.h(screenViewModel)
                    var genreSlot = composer.R()
                    if (genreChanged || genreSlot === empty) {
                        genreSlot = ViewModelFilterCallback(screenViewModel, focusedItemIndex as g1.i1_2<Int>, 2)
                        composer.o0(genreSlot)
                    }
                    val onSelectGenre = genreSlot as Function1<Any?, Unit>
                    val loadMoreChanged = composer.h(screenViewModel)
                    var loadMoreSlot = composer.R()
                    if (loadMoreChanged || loadMoreSlot === empty) {
                        loadMoreSlot = ViewModelActionCallback(screenViewModel, 0)
                        composer.o0(loadMoreSlot)
                    }
                    val onLoadMore = loadMoreSlot as Function0<Unit>
                    val itemActionChanged = composer.h(screenViewModel)
                    var itemActionSlot = composer.R()
                    if (itemActionChanged || itemActionSlot === empty) {
                        itemActionSlot = ViewModelItemCallback(screenViewModel, 5)
                        composer.o0(itemActionSlot)
                    }
                    val onCatalogItemAction = itemActionSlot as Function2<Any?, Any?, Unit>
                    val topPadding = Dimensions.values.spacingLarge
                    // ((screenDirty shl 12) and 0x70000) moves the isSearchActive group from bits
                    // 4–6 to bits 16–18, the group DiscoverContent uses for that argument.
                    // 0x186000 puts nonzero bits in the fifth and seventh groups, so
                    // DiscoverContent copies them instead of comparing the constant false and
                    // firstItemFocusRequester itself.
                    DiscoverContent(
                        currentState, posterCardStyle, currentMoreSources, currentActiveCues, isSearchActive,
                        firstItemFocusRequester, focusIndex, restoreFocus, suppressFilterFocus, onRestoreFocusedItemHandled,
                        onItemNavigate, onDiscoverItemFocused, onSelectType, onSelectCatalog, onSelectGenre, onLoadMore,
                        onCatalogItemAction, e0.b_2.y(w1.n_2.b, 0.0F, topPadding, 0.0F, 0.0F, 13), composer,
                        ((screenDirty shl 12) and 0x70000) or 0x186000
                    )
                    composer.p(false)
                }
                // The details state is read on every pass, including the OFF branch, and
                // DetailsRoute.Content is the last child of the root box.
                val detailsState = g1.h_2.d(detailsController.state, composer).getValue() as DetailsState
                val detailsChanged = composer.f(hasNavigatedAway) or composer.f(uiState) or ((screenDirty and 0x380) == 256)
                var detailsNavigate = composer.R()
                if (detailsChanged || detailsNavigate === empty) {
                    // The details navigation action holds hasNavigatedAway, onNavigateToDetail and
                    // uiState. It is rebuilt when any of them compares true.
                    detailsNavigate = DetailNavigationAction(hasNavigatedAway, onNavigateToDetail, uiState, 1)
                    composer.o0(detailsNavigate)
                }
                DetailsRoute.Content(detailsState, detailsController, detailsNavigate as Function3<Any?, Any?, Any?, Unit>, composer, 0)
                composer.p(true)
                // The restart holder receives the view model actually used. When one was created
                // here, a later call gets it instead of the original argument.
                restartViewModel = screenViewModel
            } else {
                composer.X()
                restartViewModel = viewModel
            }
            val scope = composer.u()
            if (scope != null) {
                scope.d = DiscoverScreenRecompose(restartViewModel, isSearchActive, onNavigateToDetail, changed, 0)
            }
        }

        /**
         * Lays out the Discover column: a title, a row of three FilterSection menus, a subtitle
         * for the selected catalog, and then one of spinner, CatalogGrid or empty message. It
         * works out the selected catalog, the catalogs of the selected type and that catalog's
         * genres from uiState. It keeps which filter is open in one state, so at most one menu is
         * open at a time. A back handler moves focus to the type filter while the grid is focused.
         */
        @JvmStatic
        fun DiscoverContent(
            uiState: DiscoverUiState,
            posterCardStyle: PosterCardStyle,
            moreSources: Set<*>?,
            activeCues: Set<*>?,
            isSearchActive: Boolean,
            firstItemFocusRequester: b2.z_2,
            focusIndex: Int,
            shouldRestoreFocus: Boolean,
            suppressFilterFocus: Boolean,
            onRestoreFocusedItemHandled: Function0<Unit>,
            onNavigateToDetail: (String, String, String?) -> Unit,
            onDiscoverItemFocused: Function1<Any?, Unit>,
            onSelectType: Function1<Any?, Unit>,
            onSelectCatalog: Function1<Any?, Unit>,
            onSelectGenre: Function1<Any?, Unit>,
            onLoadMore: Function0<Unit>,
            onCatalogItemAction: Function2<Any?, Any?, Unit>?,
            modifier: w1.q_2,
            parentComposer: g1.n_2,
            changed: Int
        ) {
            val composer = parentComposer as g1.k0_2
            composer.f0(223746881)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = changed or (if (composer.f(uiState)) 4 else 2)
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(posterCardStyle)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(moreSources)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.f(activeCues)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.g(false)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composer.g(isSearchActive)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composer.f(firstItemFocusRequester)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composer.d(focusIndex)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composer.g(shouldRestoreFocus)) 67108864 else 33554432)
            }
            val dirty0 = if ((changed and 0x30000000) == 0) dirty or (if (composer.g(suppressFilterFocus)) 536870912 else 268435456) else dirty
            // Every callback argument and the modifier are compared on every call. No second
            // changed word is taken from the caller, so dirty1 starts from zero.
            val dirty1 = (if (composer.h(onRestoreFocusedItemHandled)) 4 else 2) or
                (if (composer.h(onNavigateToDetail)) 32 else 16) or
                (if (composer.h(onDiscoverItemFocused)) 256 else 128) or
                (if (composer.h(onSelectType)) 2048 else 1024) or
                (if (composer.h(onSelectCatalog)) 16384 else 8192) or
                (if (composer.h(onSelectGenre)) 131072 else 65536) or
                (if (composer.h(onLoadMore)) 1048576 else 524288) or
                (if (composer.h(onCatalogItemAction)) 8388608 else 4194304) or
                (if (composer.f(modifier)) 67108864 else 33554432)
            if (composer.U(dirty0 and 1, (dirty0 and 0x12492493) != 306783378 || (0x2492493 and dirty1) != 38347922)) {
                val catalogs = uiState.catalogs
                val selectedCatalogId = uiState.selectedCatalogId
                val selectedType = uiState.selectedType
                val allCatalogs = uiState.catalogs
                val selectedGenre = uiState.selectedGenre
                // selectedCatalog is the first catalog whose id matches, or null. With no match,
                // genres is empty and the catalog label falls back to discover_select_catalog.
                val selectedCatalog = catalogs.firstOrNull { it.id == selectedCatalogId }
                val typeCatalogs = allCatalogs.filter { it.type == selectedType }
                val genres = selectedCatalog?.genres ?: emptyList()
                val empty = g1.m_2.a
                var expandedSlot = composer.R()
                if (expandedSlot === empty) {
                    expandedSlot = g1.h_2.s(null)
                    composer.o0(expandedSlot)
                }
                // Key of the filter whose menu is open ("type", "catalog" or "genre").
                val expandedFilter = expandedSlot as g1.i1_2<*>
                val requesterSlot = composer.R()
                val typeFocusRequester = (if (requesterSlot === empty) g1.l1_2.g(composer) else requesterSlot) as b2.z_2
                var gridFocusedSlot = composer.R()
                if (gridFocusedSlot === empty) {
                    gridFocusedSlot = g1.h_2.s(false)
                    composer.o0(gridFocusedSlot)
                }
                val gridFocused = gridFocusedSlot as g1.i1_2<*>
                val isGridFocused = gridFocused.getValue() as Boolean
                var backSlot = composer.R()
                if (backSlot === empty) {
                    backSlot = FocusRequestCallback(typeFocusRequester, 3)
                    composer.o0(backSlot)
                }
                // While the grid has focus, back moves focus to the type filter.
                t6.g_2.a(isGridFocused, backSlot as Function0<Unit>, composer, 48, 0)
                val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
                val catalogsChanged = composer.f(allCatalogs)
                var typesSlot = composer.R()
                if (catalogsChanged || typesSlot === empty) {
                    // Each type is listed once, in order of first appearance among the catalogs.
                    // The list is rebuilt only when allCatalogs compares true.
                    typesSlot = allCatalogs.map { it.type }.distinct()
                    composer.o0(typesSlot)
                }
                val types = typesSlot as List<String>
                val typeLabel = discoverTypeLabel(context, selectedType)
                var catalogLabel: String? = selectedCatalog?.name
                if (catalogLabel == null) {
                    catalogLabel = m0.e1_2.i(composer, 272445489, R.string.discover_select_catalog, composer, false)
                } else {
                    composer.d0(272444497)
                    composer.p(false)
                }
                var genreLabel: String?
                if (selectedGenre == null) {
                    composer.d0(-144016831)
                    composer.p(false)
                    genreLabel = null
                } else {
                    composer.d0(-144016830)
                    genreLabel = discoverGenreLabel(selectedGenre, composer)
                    composer.p(false)
                }
                // A missing or unresolved genre shows discover_genre_default. The d0/p pairs with
                // distinct keys keep each label branch in separate slots.
                if (genreLabel == null) {
                    genreLabel = m0.e1_2.i(composer, 272450096, R.string.discover_genre_default, composer, false)
                } else {
                    composer.d0(272448050)
                    composer.p(false)
                }
                val fullWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0F)
                val dimensions = Dimensions.values
                val paddedModifier = e0.b_2.w(fullWidth, dimensions.screenHorizontalPadding, 0.0F, 2)
                val columnPolicy = e0.y_2.a(e0.i_2.g(dimensions.spacingMedium), w1.b_2.m, composer, 0)
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val materializedModifier = w1.a_2.c(composer, paddedModifier)
                val nodeConstructor = w2.i_2.b
                composer.h0()
                if (composer.S) {
                    composer.k(nodeConstructor)
                } else {
                    composer.r0()
                }
                val setMeasurePolicy = w2.i_2.f
                g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = w2.i_2.e
                g1.h_2.H(composer, localMap, setLocalMap)
                val setCompositeKeyHash = w2.i_2.g
                g1.h_2.H(composer, compositeKeyHash, setCompositeKeyHash)
                val applyCompositeKey = w2.i_2.h
                g1.h_2.C(composer, applyCompositeKey)
                val setModifier = w2.i_2.d
                g1.h_2.H(composer, materializedModifier, setModifier)
                val title = t6.g_2.C(R.string.discover_title, composer)
                val titleStyle = (composer.j(k2_2.a) as j2_2).e
                val titleColor: Any
                // While search is active the title uses the theme textPrimary colour, otherwise
                // d2.a0_2.k.
                if (isSearchActive) {
                    composer.d0(1058529858)
                    titleColor = (composer.j(ThemeLocals.LocalColors) as AppColors).textPrimary
                    composer.p(false)
                } else {
                    composer.d0(1058530594)
                    composer.p(false)
                    titleColor = d2.a0_2.k
                }
                i2_2.b(title, null, titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530)
                val companionModifier = w1.n_2.b
                val rowModifier = androidx.compose.foundation.layout.b_2.f(companionModifier, 1.0F)
                val rowPolicy = e0.u1_2.a(e0.i_2.g(dimensions.spacingMedium), w1.b_2.j, composer, 0)
                val rowKeyHash = composer.T.hashCode()
                val rowLocalMap = composer.l()
                val rowMaterializedModifier = w1.a_2.c(composer, rowModifier)
                composer.h0()
                if (composer.S) {
                    composer.k(nodeConstructor)
                } else {
                    composer.r0()
                }
                g1.h_2.H(composer, rowPolicy, setMeasurePolicy)
                g1.h_2.H(composer, rowLocalMap, setLocalMap)
                // The row writes its key hash through z.f_2.c with setCompositeKeyHash and
                // applyCompositeKey, instead of the separate H and C calls the column uses.
                z.f_2.c(rowKeyHash, composer, setCompositeKeyHash, composer, applyCompositeKey)
                g1.h_2.H(composer, rowMaterializedModifier, setModifier)
                // Only the type filter carries typeFocusRequester, the target of the back handler,
                // so back from the grid lands on the type button.
                val typeModifier = b2.d_2.d(x1_2.a(companionModifier, 1.0F), typeFocusRequester)
                val typeTitle = t6.g_2.C(R.string.discover_filter_type, composer)
                val selectedTypeValue = uiState.selectedType
                // Each filter is open only when expandedFilter holds its own key string, so
                // opening one menu closes the others.
                val typeExpanded = (expandedFilter.getValue() as String?) == "type"
                val typeOptions = types.map { type ->
                    val optionLabel = discoverTypeLabel(context, type)
                    DiscoverOption(optionLabel, type)
                }
                var typeToggleSlot = composer.R()
                if (typeToggleSlot === empty) {
                    typeToggleSlot = StateSetter(10, expandedFilter)
                    composer.o0(typeToggleSlot)
                }
                val onTypeExpandedChange = typeToggleSlot as Function1<Any?, Unit>
                val typeSelectChanged = (dirty1 and 0x1c00) == 2048
                var typeSelectSlot = composer.R()
                if (typeSelectChanged || typeSelectSlot === empty) {
                    // Rebuilt when onSelectType compared true (2048 in 0x1c00 of dirty1). It holds
                    // expandedFilter alongside the callback.
                    typeSelectSlot = FilterSelectCallback(onSelectType, expandedFilter, 1)
                    composer.o0(typeSelectSlot)
                }
                val onTypeSelected = typeSelectSlot as Function1<Any?, Unit>
                val shiftedDirty = dirty0 shr 3
                // shiftedDirty and 0xe000000 moves the suppressFilterFocus group from bits 28–30
                // to bits 25–27, FilterSection's suppressFocus group. 0x180000 marks the
                // onExpandedChange group, since the toggle lambdas are created once. The same
                // value goes to all three FilterSection calls.
                val filterChanged = (shiftedDirty and 0xe000000) or 0x180000
                FilterSection(
                    typeModifier, typeTitle, typeLabel, selectedTypeValue, typeExpanded, typeOptions, onTypeExpandedChange,
                    onTypeSelected, suppressFilterFocus, composer, filterChanged
                )
                val catalogModifier = x1_2.a(companionModifier, 1.0F)
                val catalogTitle = t6.g_2.C(R.string.discover_filter_catalog, composer)
                val selectedCatalogValue = uiState.selectedCatalogId
                val catalogExpanded = (expandedFilter.getValue() as String?) == "catalog"
                val catalogOptions = typeCatalogs.map { DiscoverOption(it.name, it.id) }
                var catalogToggleSlot = composer.R()
                if (catalogToggleSlot === empty) {
                    catalogToggleSlot = StateSetter(11, expandedFilter)
                    composer.o0(catalogToggleSlot)
                }
                val onCatalogExpandedChange = catalogToggleSlot as Function1<Any?, Unit>
                val catalogSelectChanged = (0xe000 and dirty1) == 16384
                var catalogSelectSlot = composer.R()
                if (catalogSelectChanged || catalogSelectSlot === empty) {
                    catalogSelectSlot = FilterSelectCallback(onSelectCatalog, expandedFilter, 2)
                    composer.o0(catalogSelectSlot)
                }
                FilterSection(
                    catalogModifier, catalogTitle, catalogLabel, selectedCatalogValue, catalogExpanded, catalogOptions,
                    onCatalogExpandedChange, catalogSelectSlot as Function1<Any?, Unit>, suppressFilterFocus, composer,
                    filterChanged
                )
                val genreModifier = x1_2.a(companionModifier, 1.0F)
                val genreTitle = t6.g_2.C(R.string.discover_filter_genre, composer)
                // With no genre selected, the value "__default__" matches the first genre option,
                // so that option counts as the current selection.
                val selectedGenreValue = selectedGenre ?: "__default__"
                val genreExpanded = (expandedFilter.getValue() as String?) == "genre"
                composer.d0(299646423)
                // The genre menu always starts with the default entry. It is followed by one entry
                // per genre of the selected catalog, in the order they appear in genres.
                val genreOptions = buildList<DiscoverOption> {
                    add(DiscoverOption(t6.g_2.C(R.string.discover_genre_default, composer), "__default__"))
                    composer.d0(299651054)
                    val genreEntries = genres.map { DiscoverOption(discoverGenreLabel(it, composer), it) }
                    composer.p(false)
                    addAll(genreEntries)
                }
                composer.p(false)
                var genreToggleSlot = composer.R()
                if (genreToggleSlot === empty) {
                    genreToggleSlot = StateSetter(12, expandedFilter)
                    composer.o0(genreToggleSlot)
                }
                val onGenreExpandedChange = genreToggleSlot as Function1<Any?, Unit>
                val genreSelectChanged = (dirty1 and 0x70000) == 131072
                var genreSelectSlot = composer.R()
                if (genreSelectChanged || genreSelectSlot === empty) {
                    genreSelectSlot = FilterSelectCallback(onSelectGenre, expandedFilter, 3)
                    composer.o0(genreSelectSlot)
                }
                FilterSection(
                    genreModifier, genreTitle, genreLabel, selectedGenreValue, genreExpanded, genreOptions,
                    onGenreExpandedChange, genreSelectSlot as Function1<Any?, Unit>, suppressFilterFocus, composer,
                    filterChanged
                )
                composer.p(true)
                // The subtitle appears only when a catalog is selected. It joins addonName, the
                // type label (only with showCatalogType and when not empty) and the genre label
                // with " • ". For example ["a", "b", "c"] becomes "a • b • c".
                if (selectedCatalog == null) {
                    composer.d0(-1542432497)
                    composer.p(false)
                } else {
                    composer.d0(-1542432496)
                    composer.d0(1058624163)
                    val subtitleParts = buildList<Any?> {
                        add(selectedCatalog.addonName)
                        if (uiState.showCatalogType) {
                            val typeName = discoverTypeLabel(context, selectedCatalog.type).takeIf { it.length > 0 }
                            if (typeName != null) {
                                add(typeName)
                            }
                        }
                        if (selectedGenre == null) {
                            composer.d0(-1340038502)
                            composer.p(false)
                        } else {
                            composer.d0(-1340038501)
                            add(discoverGenreLabel(selectedGenre, composer))
                            composer.p(false)
                        }
                    }
                    composer.p(false)
                    val subtitle = subtitleParts.joinToString(" \u2022 ")
                    val subtitleStyle = (composer.j(k2_2.a) as j2_2).l_2
                    i2_2.b(
                        subtitle, null, (composer.j(ThemeLocals.LocalColors) as AppColors).textSecondary, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 0, 0, 65530
                    )
                    composer.p(false)
                }
                // The spinner appears only while loading with no items. Once any items exist the
                // grid is shown, even during loading, and a load-more state is then shown by the
                // footer.
                if (uiState.isLoading && uiState.items.isEmpty()) {
                    composer.d0(-1541720333)
                    val verticalPadding = 28f
                    val loadingModifier = e0.b_2.y(
                        androidx.compose.foundation.layout.b_2.f(companionModifier, 1.0F),
                        0.0F, verticalPadding, 0.0F, verticalPadding, 5
                    )
                    val boxPolicy = e0.q_2.d(w1.b_2.e, false)
                    val boxKeyHash = composer.T.hashCode()
                    val boxLocalMap = composer.l()
                    val boxMaterializedModifier = w1.a_2.c(composer, loadingModifier)
                    val boxConstructor = w2.i_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(boxConstructor)
                    } else {
                        composer.r0()
                    }
                    g1.h_2.H(composer, boxPolicy, w2.i_2.f)
                    g1.h_2.H(composer, boxLocalMap, w2.i_2.e)
                    g1.h_2.H(composer, boxKeyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, boxMaterializedModifier, w2.i_2.d)
                    LoadingIndicator.Spinner(null, 0L, composer, 0, 3)
                    composer.p(true)
                    composer.p(false)
                } else if (!uiState.items.isEmpty()) {
                    composer.d0(-1541315473)
                    var gridFocusSlot = composer.R()
                    if (gridFocusSlot === empty) {
                        // StateSetter(13) writes the box's focus state into gridFocused, which
                        // turns on the back handler registered above.
                        gridFocusSlot = StateSetter(13, gridFocused)
                        composer.o0(gridFocusSlot)
                    }
                    val gridBoxModifier = b2.d_2.i(companionModifier, gridFocusSlot as Function1<Any?, Unit>)
                    val boxPolicy = e0.q_2.d(w1.b_2.a, false)
                    val boxKeyHash = composer.T.hashCode()
                    val boxLocalMap = composer.l()
                    val boxMaterializedModifier = w1.a_2.c(composer, gridBoxModifier)
                    val boxConstructor = w2.i_2.b
                    composer.h0()
                    if (composer.S) {
                        composer.k(boxConstructor)
                    } else {
                        composer.r0()
                    }
                    g1.h_2.H(composer, boxPolicy, w2.i_2.f)
                    g1.h_2.H(composer, boxLocalMap, w2.i_2.e)
                    g1.h_2.H(composer, boxKeyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, boxMaterializedModifier, w2.i_2.d)
                    val items = uiState.items
                    val pendingCount = uiState.pendingItems.size
                    val hasMore = uiState.hasMore
                    val isLoadingMore = uiState.isLoadingMore
                    // The click callback holds onNavigateToDetail and selectedCatalog. It is
                    // rebuilt when either changes (32 in 0x70 of dirty1, or composer.f on the
                    // catalog).
                    val clickChanged = ((dirty1 and 0x70) == 32) or composer.f(selectedCatalog)
                    var clickSlot = composer.R()
                    if (clickChanged || clickSlot === empty) {
                        clickSlot = ItemClickCallback(onNavigateToDetail, selectedCatalog, 5)
                        composer.o0(clickSlot)
                    }
                    val onItemClick = clickSlot as Function2<Any?, Any?, Unit>
                    // The item-action callback is rebuilt when onCatalogItemAction compared true
                    // (8388608 in 0x1c00000) or selectedCatalog changes.
                    val actionChanged = ((dirty1 and 0x1c00000) == 8388608) or composer.f(selectedCatalog)
                    var actionSlot = composer.R()
                    if (actionChanged || actionSlot === empty) {
                        actionSlot = CatalogItemCallback(onCatalogItemAction, selectedCatalog, 24)
                        composer.o0(actionSlot)
                    }
                    // The catalogKey argument is built by g1.l1_2.l from selectedType,
                    // selectedCatalogId and selectedGenre with "|" separators. CatalogGrid keys
                    // its scroll effect on this value.
                    CatalogGrid(
                        items, posterCardStyle, moreSources, activeCues, firstItemFocusRequester, focusIndex,
                        shouldRestoreFocus, onRestoreFocusedItemHandled, onDiscoverItemFocused, pendingCount, hasMore,
                        isLoadingMore, onLoadMore, onItemClick, actionSlot as Function1<Any?, Unit>,
                        g1.l1_2.l(selectedType, "|", selectedCatalogId, "|", selectedGenre), composer,
                        (dirty0 and 0xfff0) or (shiftedDirty and 0x70000) or (0x380000 and shiftedDirty) or
                            (shiftedDirty and 0x1c00000) or ((dirty1 shl 24) and 0xe000000) or ((dirty1 shl 21) and 0x70000000),
                        (dirty1 shr 9) and 0x1c00
                    )
                    composer.p(true)
                    composer.p(false)
                } else {
                    val catalogsLoaded = uiState.catalogsLoaded
                    // A message about no catalog appears once catalogs are loaded but none is
                    // selected. A message about no content appears when a selected catalog
                    // finished loading with no items. Before catalogs load, nothing is drawn.
                    if (catalogsLoaded && selectedCatalog == null) {
                        composer.d0(-1539639706)
                        EmptyState.EmptyMessage(
                            t6.g_2.C(R.string.discover_empty_no_catalog_title, composer),
                            t6.g_2.C(R.string.discover_empty_no_catalog_subtitle, composer),
                            z0.e_2.b(), null, 0.0F, composer, 0, 24
                        )
                        composer.p(false)
                    } else if (catalogsLoaded && !uiState.isLoading && selectedCatalog != null) {
                        composer.d0(-1539249850)
                        EmptyState.EmptyMessage(
                            t6.g_2.C(R.string.discover_empty_no_content_title, composer),
                            t6.g_2.C(R.string.discover_empty_no_content_subtitle, composer),
                            z0.e_2.b(), null, 0.0F, composer, 0, 24
                        )
                        composer.p(false)
                    } else {
                        composer.d0(-1538958357)
                        composer.p(false)
                    }
                }
                composer.p(true)
            } else {
                composer.X()
            }
            val scope = composer.u()
            if (scope != null) {
                // The holder stores all nineteen arguments and the caller's changed.
                scope.d = DiscoverContentRecompose(
                    uiState, posterCardStyle, moreSources, activeCues, isSearchActive, firstItemFocusRequester,
                    focusIndex, shouldRestoreFocus, suppressFilterFocus, onRestoreFocusedItemHandled, onNavigateToDetail,
                    onDiscoverItemFocused, onSelectType, onSelectCatalog, onSelectGenre, onLoadMore, onCatalogItemAction,
                    modifier, changed
                )
            }
        }
    }
}

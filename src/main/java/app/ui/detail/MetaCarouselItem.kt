/*
 * Draws one card of the detail page in one of two modes fixed at construction: mode 0 shows a
 * company card for a MetaCompany, and mode 1 shows a trailer poster for a TrailerItem, with
 * optional release text under it. Each call casts its untyped arguments and works out the dirty
 * bits. It then chooses focusRequester (focusedState, fallbackState or a per-id b2.z_2 from the
 * shared stateCache) and builds the container modifier. Last, it reuses the click and focus
 * callbacks read from composerImpl.R() unless an input they capture changed or R() yields the
 * g1.m_2.a marker.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui.detail

import app.player.ActionCallback2
import app.player.StateCaches
import app.ui4.PosterCardStyle
import app.ui.cards.PosterCards
import app.ui.focus.SelectedItemPositionCallback
import app.ui.theme.ThemeColors
import app.ui.theme.ThemeDimens
import app.ui.theme.ThemeLocals
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.MetaCompany
import com.sysalin.tv.domain.model.MetaPreview

/**
 * The two public constructors differ in parameter order and types and pass 0 or 1 as mode. invoke
 * relies on that mode when it casts containerStyle, cardStyle, selectedId and modifierScope,
 * because those fields carry different types in each mode.
 */
class MetaCarouselItem private constructor(
    val mode: Int,
    val items: List<Any?>,
    val selectedIndex: Int,
    val selectedId: Any?,
    val focusedState: b2.z_2?,
    val fallbackState: b2.z_2?,
    val useAlternateSource: Boolean,
    val containerStyle: Any?,
    val cardStyle: Any?,
    val selectionState: g1.i1_2<Any?>,
    val stateCache: MutableMap<Any?, Any?>,
    val defaultState: b2.z_2?,
    val onItemClick: Function1<Any?, Unit>,
    val onAltClick: Function1<Any?, Unit>,
    val selectedOrigin: g1.i1_2<Any?>,
    val onPress: Function0<Unit>,
    val onFocus: Function1<Any?, Unit>,
    val modifierScope: Any?
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Company mode: selectedId is an Int compared with tmdbId, containerStyle and cardStyle are
     * the alternate and default company styles, and modifierScope is the g1.o1_2 given to
     * CompanyClickAction.
     */
    constructor(
        items: List<Any?>,
        selectedIndex: Int,
        selectedId: Int?,
        focusedState: b2.z_2?,
        fallbackState: b2.z_2?,
        useAlternateSource: Boolean,
        containerStyle: AlternateCompanyStyle?,
        cardStyle: DefaultCompanyStyle?,
        selectionState: g1.i1_2<Any?>,
        stateCache: MutableMap<Any?, Any?>,
        defaultState: b2.z_2?,
        onItemClick: Function1<Any?, Unit>,
        onAltClick: Function1<Any?, Unit>,
        selectedOrigin: g1.i1_2<Any?>,
        onPress: Function0<Unit>,
        onFocus: Function1<Any?, Unit>,
        modifierScope: g1.o1_2?
    ) : this(
        0,
        items,
        selectedIndex,
        selectedId,
        focusedState,
        fallbackState,
        useAlternateSource,
        containerStyle,
        cardStyle,
        selectionState,
        stateCache,
        defaultState,
        onItemClick,
        onAltClick,
        selectedOrigin,
        onPress,
        onFocus,
        modifierScope
    )

    /**
     * Trailer mode: selectedId is a String compared with the preview id, containerStyle is the
     * w1.q_2 base of the card column, and cardStyle is the PosterCardStyle that also sets the
     * release text width.
     */
    constructor(
        items: List<Any?>,
        selectedId: String?,
        selectedIndex: Int,
        focusedState: b2.z_2?,
        fallbackState: b2.z_2?,
        containerStyle: w1.q_2?,
        useAlternateSource: Boolean,
        selectionState: g1.i1_2<Any?>,
        stateCache: MutableMap<Any?, Any?>,
        onItemClick: Function1<Any?, Unit>,
        cardStyle: PosterCardStyle?,
        defaultState: b2.z_2?,
        modifierScope: b2.z_2?,
        onAltClick: Function1<Any?, Unit>,
        onFocus: Function1<Any?, Unit>,
        selectedOrigin: g1.i1_2<Any?>,
        onPress: Function0<Unit>
    ) : this(
        1,
        items,
        selectedIndex,
        selectedId,
        focusedState,
        fallbackState,
        useAlternateSource,
        containerStyle,
        cardStyle,
        selectionState,
        stateCache,
        defaultState,
        onItemClick,
        onAltClick,
        selectedOrigin,
        onPress,
        onFocus,
        modifierScope
    )

    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val itemScope = scope as g0.b_2
        val itemIndex = (index as Number).toInt()
        val composerNode = composer as g1.n_2
        val changedFlags = (changed as Number).toInt()
        val composerImpl = composerNode as g1.k0_2
        // Compose change flags for the item scope and the index
        var dirty = changedFlags
        // Mask 6 covers the scope bits and mask 0x30 the index bits. When the caller left a pair
        // at 0, it is filled in here: 4 or 32 when the check returns true, and 2 or 16 when it
        // returns false.
        if ((changedFlags and 6) == 0) {
            dirty = (if (composerImpl.f(itemScope)) 4 else 2) or changedFlags
        }
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.d(itemIndex)) 32 else 16)
        }
        // Mask 0x93 keeps bits 1, 2, 16 and 128. When 2, 16 and 128 are set and bit 1 is clear,
        // the result is 146 and U gets false. Any other mix gets true, for example changedFlags 0,
        // where dirty is 2 or 4 plus 16 or 32. When U returns false, the item body is skipped.
        if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
            when (mode) {
                0 -> {
                    // Mode 0 needs every element of items to be a MetaCompany; any other element
                    // throws ClassCastException here.
                    val item = items[itemIndex] as MetaCompany
                    composerImpl.d0(507961585)
                    val itemId = item.tmdbId
                    var isSelected = false
                    // A card counts as selected only with a positive selectedIndex and a non-null
                    // tmdbId equal to selectedId. With selectedIndex 0, no card is selected even
                    // when the ids match.
                    if (selectedIndex > 0 && itemId != null) {
                        val selected = selectedId as Int?
                        isSelected = selected != null && itemId == selected
                    }
                    val isFirst = itemIndex == 0
                    val empty = g1.m_2.a
                    // Priority order: the selected card gets focusedState, index 0 gets
                    // fallbackState, any other card with an id gets its cached entry, and a card
                    // without an id gets null. Example: a selected card at index 0 still gets
                    // focusedState.
                    val focusRequester: b2.z_2?
                    if (isSelected) {
                        // Each branch opens with its own d0 constant and closes with p(false), so
                        // a new branch should follow the same pairing.
                        composerImpl.d0(570582449)
                        composerImpl.p(false)
                        focusRequester = focusedState
                    } else if (isFirst) {
                        composerImpl.d0(570584275)
                        composerImpl.p(false)
                        focusRequester = fallbackState
                    } else if (itemId != null) {
                        composerImpl.d0(508311078)
                        val idChanged = composerImpl.d(itemId)
                        var remembered = composerImpl.R()
                        // stateCache is read again only when the id check returns true or R()
                        // yields the marker. Otherwise the value from R() is reused as it is.
                        if (idChanged || remembered === empty) {
                            // One requester per company id, shared through the cache
                            var cached = stateCache[itemId]
                            // On a miss, a new b2.z_2 is stored under the tmdbId before it is
                            // used.
                            if (cached == null) {
                                cached = b2.z_2()
                                stateCache[itemId] = cached
                            }
                            remembered = cached as b2.z_2
                            composerImpl.o0(remembered)
                        }
                        focusRequester = remembered as b2.z_2
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(508462977)
                        composerImpl.p(false)
                        focusRequester = null
                    }
                    val alternate = useAlternateSource
                    // A true useAlternateSource casts containerStyle to AlternateCompanyStyle, and
                    // false casts cardStyle to DefaultCompanyStyle. Only the chosen one is cast,
                    // and it must be non-null and of that type.
                    val styleModifier = j0.d_2.b(
                        if (alternate) containerStyle as AlternateCompanyStyle else cardStyle as DefaultCompanyStyle
                    )
                    var positionModifier: w1.q_2 = w1.n_2.b
                    // Only a selected card in alternate mode gets the SelectedItemPositionCallback
                    // modifier; every other card keeps the plain w1.n_2.b.
                    if (isSelected && alternate) {
                        composerImpl.d0(508841395)
                        val selection = selectionState
                        // The scope term reads the dirty bits. If (dirty and 0xe) is 0, then 0 xor
                        // 6 = 6 > 4, so f(itemScope) decides. If it is 4, the term is true without
                        // calling f, and if it is 2, the term is false. A true term, or a changed
                        // selectionState or focusRequester, rebuilds the callback.
                        val callbackChanged = composerImpl.f(selection) or composerImpl.f(focusRequester) or
                            (((dirty and 0xe) xor 6) > 4 && composerImpl.f(itemScope) || (dirty and 6) == 4)
                        var callback = composerImpl.R()
                        if (callbackChanged || callback === empty) {
                            callback = SelectedItemPositionCallback(focusRequester, selection, itemScope)
                            composerImpl.o0(callback)
                        }
                        positionModifier = u2.d0_2.m(positionModifier, callback as Function1<Any?, Unit>)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(509175358)
                        composerImpl.p(false)
                    }
                    val containerModifier = styleModifier.d(positionModifier)
                    val measurePolicy = e0.q_2.d(w1.b_2.a, false)
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = w1.a_2.c(composerNode, containerModifier)
                    val nodeFactory = w2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    // The measure policy, local map, key hash and materialized modifier are
                    // written in this order under the w2.i_2 keys f, e, g and d, with C(h) before
                    // the modifier; mode 1 repeats the same order with its column policy.
                    g1.h_2.H(composerNode, measurePolicy, w2.i_2.f)
                    g1.h_2.H(composerNode, localMap, w2.i_2.e)
                    g1.h_2.H(composerNode, keyHash, w2.i_2.g)
                    g1.h_2.C(composerNode, w2.i_2.h)
                    g1.h_2.H(composerNode, materialized, w2.i_2.d)
                    // These eight inputs decide whether the click action is rebuilt. Any value
                    // added to CompanyClickAction must join this list, or the previously stored
                    // action keeps its old values.
                    val clickChanged = composerImpl.f(itemId) or composerImpl.f(onItemClick) or
                        composerImpl.f(onAltClick) or composerImpl.g(alternate) or composerImpl.g(isSelected) or
                        composerImpl.f(selectedOrigin) or composerImpl.f(onPress) or composerImpl.f(modifierScope)
                    var onClick = composerImpl.R()
                    if (clickChanged || onClick === empty) {
                        val clickAction = CompanyClickAction(
                            itemId,
                            onItemClick,
                            onAltClick,
                            useAlternateSource,
                            isSelected,
                            onPress,
                            modifierScope as g1.o1_2?,
                            selectedOrigin
                        )
                        // The new action is handed to o0 and also used directly for this call;
                        // later calls use the R() value until one of the eight inputs changes.
                        composerImpl.o0(clickAction)
                        onClick = clickAction
                    }
                    val clickFunction = onClick as Function0<Unit>
                    val focusCallback = onFocus
                    // The focus callback captures only onFocus and the company. It is rebuilt when
                    // either of those changes and is kept through any change of selection.
                    val focusChanged = composerImpl.f(focusCallback) or composerImpl.f(item)
                    var onFocused = composerImpl.R()
                    if (focusChanged || onFocused === empty) {
                        onFocused = ActionCallback2(focusCallback, item, 29)
                        composerImpl.o0(onFocused)
                    }
                    val focusFunction = onFocused as Function0<Unit>
                    CompanyCards.companyCard(
                        item,
                        focusRequester,
                        defaultState,
                        clickFunction,
                        focusFunction,
                        composerNode,
                        0
                    )
                    // p(true) pairs with the h0() set-up above, and p(false) pairs with the
                    // d0(507961585) opened at the start of the item; mode 1 ends with the same
                    // pair.
                    composerImpl.p(true)
                    composerImpl.p(false)
                }
                else -> {
                    // Mode 1 needs TrailerItem elements, and the item's preview supplies the card
                    // content, the id and the release text.
                    val trailer = items[itemIndex] as TrailerItem
                    composerImpl.d0(793188247)
                    val item: MetaPreview = trailer.preview
                    // Unlike mode 0, selection compares ids alone, and selectedIndex is checked
                    // only when choosing focusRequester. So a matching card with selectedIndex 0
                    // still counts as selected for the position callback and TrailerFocusAction,
                    // but it takes fallbackState or the cached entry.
                    val isSelected = item.id == (selectedId as String?)
                    val isFirst = itemIndex == 0
                    val selectedPosition = selectedIndex
                    val empty = g1.m_2.a
                    val focusRequester: b2.z_2?
                    if (isSelected && selectedPosition > 0) {
                        composerImpl.d0(-1636977264)
                        composerImpl.p(false)
                        focusRequester = focusedState
                    } else if (isFirst) {
                        composerImpl.d0(-1636975438)
                        composerImpl.p(false)
                        focusRequester = fallbackState
                    } else {
                        composerImpl.d0(793424187)
                        val idChanged = composerImpl.f(item.id)
                        var remembered = composerImpl.R()
                        // A card that is neither the positioned selected card nor the first takes
                        // its b2.z_2 from stateCache by preview id. On a miss,
                        // StateCaches.createFor receives the id and the cache.
                        if (idChanged || remembered === empty) {
                            val id = item.id
                            val cached = stateCache[id]
                            remembered = (cached ?: StateCaches.createFor(id, stateCache)) as b2.z_2
                            composerImpl.o0(remembered)
                        }
                        focusRequester = remembered as b2.z_2
                        composerImpl.p(false)
                    }
                    val baseModifier = containerStyle as w1.q_2
                    val emptyModifier = w1.n_2.b
                    val modifier: w1.q_2
                    if (isSelected && useAlternateSource) {
                        // As in mode 0, the callback exists only for a selected card with
                        // useAlternateSource true, and the scope term reads the dirty bits the
                        // same way. Here the arguments go in scope, selection, focusRequester
                        // order, followed by 6.
                        composerImpl.d0(793737752)
                        val selection = selectionState
                        val callbackChanged = composerImpl.f(selection) or
                            (((dirty and 0xe) xor 6) > 4 && composerImpl.f(itemScope) || (dirty and 6) == 4) or
                            composerImpl.f(focusRequester)
                        var callback = composerImpl.R()
                        if (callbackChanged || callback === empty) {
                            callback = SelectedItemPositionCallback(itemScope, selection, focusRequester, 6)
                            composerImpl.o0(callback)
                        }
                        modifier = u2.d0_2.m(emptyModifier, callback as Function1<Any?, Unit>)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(794036871)
                        composerImpl.p(false)
                        modifier = emptyModifier
                    }
                    val containerModifier = baseModifier.d(modifier)
                    val columnPolicy = e0.y_2.a(e0.i_2.c, w1.b_2.m, composerNode, 0)
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = w1.a_2.c(composerNode, containerModifier)
                    val nodeFactory = w2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composerNode, columnPolicy, w2.i_2.f)
                    g1.h_2.H(composerNode, localMap, w2.i_2.e)
                    g1.h_2.H(composerNode, keyHash, w2.i_2.g)
                    g1.h_2.C(composerNode, w2.i_2.h)
                    g1.h_2.H(composerNode, materialized, w2.i_2.d)
                    val cardPreview = trailer.preview
                    val clickCallback = onItemClick
                    // The click action captures only onItemClick and the trailer, so those are the
                    // only inputs checked before the R() value is reused.
                    val clickChanged = composerImpl.f(clickCallback) or composerImpl.f(trailer)
                    var onClick = composerImpl.R()
                    if (clickChanged || onClick === empty) {
                        onClick = ItemClickAction(clickCallback, trailer, 1)
                        composerImpl.o0(onClick)
                    }
                    val clickFunction = onClick as Function0<Unit>
                    val style = cardStyle as PosterCardStyle
                    val trailerFocus = modifierScope as b2.z_2?
                    val surface = CardDepthSurface.TRAILERS
                    val focusChanged = composerImpl.f(onAltClick) or composerImpl.f(trailer) or
                        composerImpl.f(onFocus) or composerImpl.g(isSelected)
                    // These seven checks cover every value TrailerFocusAction captures, with
                    // selectedPosition standing for selectedIndex. A value added to the action
                    // must join them, or the reused action keeps the old value.
                    val focusNeedsUpdate = composerImpl.d(selectedPosition) or focusChanged or
                        composerImpl.f(selectedOrigin) or composerImpl.f(onPress)
                    var onFocused = composerImpl.R()
                    if (focusNeedsUpdate || onFocused === empty) {
                        val focusAction = TrailerFocusAction(
                            onAltClick,
                            trailer,
                            onFocus,
                            isSelected,
                            selectedIndex,
                            onPress,
                            selectedOrigin
                        )
                        composerImpl.o0(focusAction)
                        onFocused = focusAction
                    }
                    val focusFunction = onFocused as Function0<Unit>
                    // trailerFocus is modifierScope cast to b2.z_2?, and the surface is always
                    // CardDepthSurface.TRAILERS for this mode.
                    PosterCards.posterCard(
                        cardPreview,
                        clickFunction,
                        null,
                        style,
                        true,
                        true,
                        false,
                        focusRequester,
                        defaultState,
                        trailerFocus,
                        surface,
                        false,
                        null,
                        focusFunction,
                        composerNode,
                        1597440,
                        48,
                        12452
                    )
                    val releaseInfo = item.releaseInfo
                    // Release text is drawn only when releaseInfo is non-null and not blank;
                    // otherwise only the d0/p pair of the else branch runs.
                    if (releaseInfo != null && !releaseInfo.isBlank()) {
                        composerImpl.d0(-1238071425)
                        val typographyLocal = x5.k2_2.a
                        val textComposer = composerNode as g1.k0_2
                        // The text style is field l_2 of the x5.j2_2 read through textComposer.j,
                        // and the colour is textSecondary from ThemeLocals.colors.
                        val textStyle = (textComposer.j(typographyLocal) as x5.j2_2).l_2
                        val textColor = (textComposer.j(ThemeLocals.colors) as ThemeColors).textSecondary
                        // The text width is taken from the same PosterCardStyle as the poster, and
                        // cardPadding is passed three times with 0 as the fourth value.
                        val widthModifier = androidx.compose.foundation.layout.b_2.q(
                            emptyModifier,
                            (cardStyle as PosterCardStyle).width
                        )
                        val padding = ThemeDimens.defaults.cardPadding
                        x5.i2_2.b(
                            releaseInfo,
                            e0.b_2.y(widthModifier, padding, padding, padding, 0.0f, 8),
                            textColor,
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            2,
                            false,
                            1,
                            0,
                            null,
                            textStyle,
                            composerNode,
                            0,
                            3120,
                            55288
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-1237509519)
                        composerImpl.p(false)
                    }
                    composerImpl.p(true)
                    composerImpl.p(false)
                }
            }
        } else {
            // Reached when U returns false: the item body is skipped for this call and Unit is
            // still returned.
            composerImpl.X()
        }
        return Unit
    }
}

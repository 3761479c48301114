/*
 * Builds the home screen's composables: focusable collection-folder and poster cards, the
 * HomeContent screen with its section header overlay, and two padded text blocks. Most functions
 * follow one pattern: they OR per-argument flag bits into a dirty mask, take the body branch only
 * when the masked value differs from its all-unchanged pattern, and finally hand a restart lambda
 * their arguments and the original changed flags. Values that depend on inputs are read back from
 * earlier passes and rebuilt only when a related flag or identity check is true. HomeContent
 * derives state from uiState and gridFocusState, registers its effects, and splits keyed grid
 * items into leading and section parts. It then either shows a loading box and returns early, or
 * lays out a root with a body lambda and HeaderOverlay.
 */
@file:JvmName("HomeRowsKt2")

package app.home3

import app.player.ActionButtonContent
import app.player.ActionCallback
import app.player.CoroutineTask
import actions.FocusChangeCallback
import app.player.ScopedAction
import app.player.ScreenContentLambda

import androidx.compose.foundation.layout.FillElement

import cards.CollectionFolderCardRestartLambda

import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.PosterShape

import components.CollectionFolderCardContentLambda
import components.LoadingIndicator
import components.LocalCardDepthStyle
import components.LocalHideLoadingOverlay
import components.LocalLandscapePosters
import components.PosterCardContentLambda
import app.ui4.PosterCardStyle
import components.rememberPosterGlow

import device.rememberLowPerformanceMode

import effects.CurrentHeaderCalculation
import effects.GridScrollEffect

import focus.SaveGridFocusDisposable

import model.HomeRowType

import navigation.LocalSidebarFocusRequester

import overlay.HeaderOverlayContentLambda
import overlay.HeaderVisibilityCalculation

import restart.HeaderOverlayRestartLambda

import restore.FocusRestoreEffect

import sections.resolveSectionLimit

import state.IntStateFactory

import theme.AppColors
import theme.BorderStyle
import theme.DefaultSpacing
import theme.LocalAppColors
import theme.LocalBorderStyle

/**
 * Renders one collection folder as a clickable card. The aspect ratio comes from the folder's
 * tileShape, and the glow comes from rememberPosterGlow, keyed on keyPrefix, title and emoji. An
 * isFocused boolean state is shared with the focus callback and the content lambda, so the content
 * can follow focus. Size, focus, border and colors are combined into the modifier and card
 * arguments of x5.g1_2.c.
 */
fun CollectionFolderCard(
    folder: CollectionFolder,
    keyPrefix: String?,
    glowEnabled: Boolean,
    posterCardStyle: PosterCardStyle,
    onClick: Function0<Unit>,
    focusRequester: b2.z_2?,
    onFocused: Function0<Unit>,
    modifier: w1.q_2?,
    composer: g1.n_2?,
    changed: Int,
) {
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(-1701375886)
    // Each argument sets one of two flags in its own three-bit group: folder 4 or 2, keyPrefix 32
    // or 16, glowEnabled 256 or 128, up to onFocused 1048576 or 524288. The constant 0xc00000 sets
    // both flags of the next group outright.
    val dirty = changed or (if (composerImpl.f(folder)) 4 else 2) or (if (composerImpl.f(keyPrefix)) 32 else 16) or
        (if (composerImpl.g(glowEnabled)) 256 else 128) or (if (composerImpl.f(posterCardStyle)) 2048 else 1024) or
        (if (composerImpl.h(onClick)) 16384 else 8192) or (if (composerImpl.f(focusRequester)) 131072 else 65536) or
        (if (composerImpl.h(onFocused)) 1048576 else 524288) or 0xc00000
    // Holds the modifier that the restart lambda receives. In the body branch it is the companion
    // w1.n_2.b, and in the skipped branch it is the caller's modifier.
    val appliedModifier: w1.q_2?
    if (composerImpl.U(dirty and 1, (0x492493 and dirty) != 4793490)) {
        // One shape serves the card outline, the focused border and the content lambda, so all
        // three use posterCardStyle.cornerRadius.
        val shape = l0.g_2.b(posterCardStyle.cornerRadius)
        val depthStyle = composerImpl.j(LocalCardDepthStyle) as CardDepthStyle
        val isFocusedSlot = composerImpl.R()
        val empty = g1.m_2.a
        // A new false state is built and handed to o0 only when the value read back is the marker
        // g1.m_2.a. Otherwise the earlier object is cast and reused, so focus survives across
        // passes.
        val isFocused = (if (isFocusedSlot === empty) {
            g1.h_2.s(false).also { state -> composerImpl.o0(state) }
        } else {
            isFocusedSlot
        }) as g1.i1_2<Boolean>
        val coverImageUrl = folder.coverImageUrl
        val title = folder.title
        val coverEmoji = folder.coverEmoji
        // The glow key joins prefix, title and emoji with colons, and a null emoji becomes an
        // empty string. For example, prefix "row1", title "Movies" and no emoji give
        // "row1:Movies:". dirty and 0x380 passes only glowEnabled's group.
        val glow = rememberPosterGlow(
            coverImageUrl, "$keyPrefix:$title:${coverEmoji ?: ""}", glowEnabled,
            composerImpl, dirty and 0x380,
        )
        // LANDSCAPE uses 16:9 (1.7777778) and SQUARE uses 1.0. POSTER follows the style, so a
        // width of 120 and a height of 180 give about 0.667.
        val aspectRatio = when (folder.tileShape) {
            PosterShape.LANDSCAPE -> 1.7777778f
            PosterShape.SQUARE -> 1.0f
            PosterShape.POSTER -> posterCardStyle.width / posterCardStyle.height
        }
        val modifierCompanion = w1.n_2.b
        // The card fills the width at fraction 1.0, then takes its height from the aspect ratio.
        // The focus requester is chained only when one was given; otherwise the bare companion is
        // appended.
        val sized = e0.b_2.j(androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f), aspectRatio)
            .d(if (focusRequester != null) b2.d_2.d(modifierCompanion, focusRequester) else modifierCompanion)
        // This is true only when onFocused's group (bits 19 to 21) holds exactly the changed flag
        // 1048576. In that case the callback is rebuilt so that it holds the new onFocused.
        val onFocusedChanged = (dirty and 0x380000) == 1048576
        val focusCallbackSlot = composerImpl.R()
        val focusCallback = if (onFocusedChanged || focusCallbackSlot === empty) {
            // The callback is built from onFocused and the isFocused state, and is attached below
            // as the focus handler of the sized modifier.
            ActionCallback(onFocused, isFocused, 13).also { callback -> composerImpl.o0(callback) }
        } else {
            focusCallbackSlot
        }
        val withFocus = b2.d_2.i(sized, focusCallback as Function1<Any?, Unit>)
        val defaultCardShape = x5.m_2.a
        val cardShape = x5.m_2.e(shape, 6)
        val colorsLocal = LocalAppColors
        // The same surface color is passed twice, so the card keeps one color whether or not it is
        // focused.
        val cardColors = x5.m_2.b(
            (composerImpl.j(colorsLocal) as AppColors).surface,
            (composerImpl.j(colorsLocal) as AppColors).surface,
            composerImpl, 0, 58,
        )
        // The focused border uses the style's focusedBorderWidth and follows the card shape.
        val cardBorder = x5.m_2.a(
            null,
            x5.c_2((composerImpl.j(LocalBorderStyle) as BorderStyle).focusedBorder(posterCardStyle.focusedBorderWidth, 1.0f), shape),
            composerImpl, 5,
        )
        // (dirty shr 12) and 0xe moves onClick's group (bits 12 to 14) down to bits 0 to 2 and
        // keeps its two flags for the callee. The glow is passed alongside the content lambda,
        // which is given the shape, depth style, folder and isFocused.
        x5.g1_2.c(
            onClick, withFocus, null, cardShape, cardColors, x5.m_2.d(posterCardStyle.focusedScale, 5), cardBorder, glow, null,
            q1.x_2.d(-1380910404, CollectionFolderCardContentLambda(shape, depthStyle, folder, isFocused, 1), composerImpl),
            composerImpl, ((dirty shr 12) and 0xe) or 0x30000000, 260,
        )
        appliedModifier = modifierCompanion
    } else {
        composerImpl.X()
        appliedModifier = modifier
    }
    // When a scope exists, it receives a restart lambda holding every argument and the original
    // changed value, so a later pass can rerun this card alone.
    val scope = composerImpl.u()
    if (scope != null) {
        scope.d = CollectionFolderCardRestartLambda(
            folder, keyPrefix, glowEnabled, posterCardStyle, onClick, focusRequester, onFocused, appliedModifier, changed,
        )
    }
}

/**
 * Assembles the home grid. It reads the saved scroll and focus position, creates the remembered
 * states for rows, focus requesters and indices, and registers the effects for back handling,
 * scroll-to-top, saving focus, restoring scroll and focus, the loading grace, initial focus, hero
 * focus and scroll watching. It then derives keyed items and either shows a loading box or lays
 * out the body and the header overlay.
 */
fun HomeContent(
    uiState: HomeUiState,
    gridFocusState: HomeScreenFocusState,
    onNavigateToDetail: Function3<Any?, Any?, Any?, Unit>,
    onContinueWatchingClick: Function1<Any?, Unit>,
    onContinueWatchingInfo: Function1<Any?, Unit>,
    onContinueWatchingPlay: Function1<Any?, Unit>,
    compactMode: Boolean,
    onNavigateToCatalogSeeAll: Function3<Any?, Any?, Any?, Unit>,
    onCollectionFolderClick: Function2<Any?, Any?, Unit>,
    onRemoveContinueWatching: Function4<Any?, Any?, Any?, Any?, Unit>,
    onRowFocused: Function1<Any?, Unit>,
    onItemFocusChanged: Function2<Any?, Any?, Unit>,
    posterCardStyle: PosterCardStyle,
    onHeroItemFocused: Function1<Any?, Unit>,
    selectedItemKey: String?,
    onSaveGridFocusState: Function3<Any?, Any?, Any?, Unit>,
    onScrollStateChanged: Function1<Any?, Unit>,
    scrollToTopTrigger: Int,
    composer: g1.n_2?,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(-500606981)
    // A group is probed through composerImpl only when the caller left both of its flags clear.
    // For example, if changed already has bit 1 or 2 set, uiState's group is copied as is.
    var dirty = if ((changed and 6) == 0) (if (composerImpl.f(uiState)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(gridFocusState)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(onNavigateToDetail)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.h(onContinueWatchingClick)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.h(onContinueWatchingInfo)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composerImpl.h(onContinueWatchingPlay)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composerImpl.g(compactMode)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composerImpl.h(onNavigateToCatalogSeeAll)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composerImpl.h(onCollectionFolderClick)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composerImpl.h(onRemoveContinueWatching)) 536870912 else 268435456)
    }
    // posterCardStyle is probed only when its group in changed1 is clear, while onHeroItemFocused
    // is always probed and ORed in.
    var dirty1 = (if ((changed1 and 0x180) == 0) changed1 or (if (composerImpl.f(posterCardStyle)) 256 else 128) else changed1) or
        (if (composerImpl.h(onHeroItemFocused)) 2048 else 1024)
    // Bit 14 of defaults marks selectedItemKey as defaulted. Its group in dirty1 then gets both
    // flags (0x6000) without any probe, and the body resolves the key to null.
    val selectedKeyDefaulted = defaults and 0x4000
    if (selectedKeyDefaulted != 0) {
        dirty1 = dirty1 or 0x6000
    } else if ((changed1 and 0x6000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.f(selectedItemKey)) 16384 else 8192)
    }
    if ((changed1 and 0x30000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.h(onSaveGridFocusState)) 131072 else 65536)
    }
    if ((changed1 and 0x180000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.h(onScrollStateChanged)) 1048576 else 524288)
    }
    if ((changed1 and 0xc00000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.d(scrollToTopTrigger)) 8388608 else 4194304)
    }
    val resolvedSelectedKey: String?
    if (composerImpl.U(dirty and 1, (dirty and 0x12492493) != 306783378 || (0x492493 and dirty1) != 4793490)) {
        resolvedSelectedKey = if (selectedKeyDefaulted != 0) null else selectedItemKey
        val lowPerformanceMode = rememberLowPerformanceMode(composerImpl)
        val scrollIndex = gridFocusState.scrollIndex
        val savedFocusKey = gridFocusState.focusedItemKey
        val hasSavedFocus = gridFocusState.hasSavedFocus
        val scrollOffset = gridFocusState.scrollOffset
        // The grid state is seeded from the saved scroll index and offset, so a returning screen
        // starts where it left off.
        val gridState = h0.d0_2.a(scrollIndex, scrollOffset, composerImpl, 0)
        val focusRequestersSlot = composerImpl.R()
        val empty = g1.m_2.a
        val focusRequesters = (if (focusRequestersSlot === empty) m0.e1_2.u(composerImpl) else focusRequestersSlot) as MutableMap<Any?, Any?>
        // lastFocusedKey starts at the saved focus key. It is shared with the save-on-dispose
        // effect, the focus restore effect and the body.
        val lastFocusedKey = composerImpl.R().let { slot ->
            if (slot === empty) g1.h_2.s(savedFocusKey).also { state -> composerImpl.o0(state) } else slot
        } as g1.i1_2<String?>
        val focusRestored = composerImpl.R().let { slot ->
            if (slot === empty) g1.h_2.s(false).also { state -> composerImpl.o0(state) } else slot
        } as g1.i1_2<Boolean>
        val continueWatchingIndexFactory = composerImpl.R().let { slot ->
            if (slot === empty) IntStateFactory(22).also { factory -> composerImpl.o0(factory) } else slot
        }
        // The empty key array means this index holder depends on no inputs. It is used as the
        // focused item index of the continue watching row, in backEnabled and in the body.
        val continueWatchingItemIndex =
            t1.j_2.c(arrayOf<Any?>(), continueWatchingIndexFactory as Function0<Any?>, composerImpl, 48) as g1.p1_2
        val rowIndexFactory = composerImpl.R().let { slot ->
            if (slot === empty) IntStateFactory(23).also { factory -> composerImpl.o0(factory) } else slot
        }
        val rowItemIndex = t1.j_2.c(arrayOf<Any?>(), rowIndexFactory as Function0<Any?>, composerImpl, 48) as g1.p1_2
        val rowStates = composerImpl.R().let { slot ->
            if (slot === empty) m0.e1_2.u(composerImpl) else slot
        } as MutableMap<Any?, Any?>
        val rowFocusedIndices = composerImpl.R().let { slot ->
            if (slot === empty) m0.e1_2.u(composerImpl) else slot
        } as MutableMap<Any?, Any?>
        // There are separate focus requesters for the continue watching row and the first row, and
        // both are passed to the body lambda.
        val continueWatchingFocusRequester = composerImpl.R().let { slot ->
            if (slot === empty) g1.l1_2.g(composerImpl) else slot
        } as b2.z_2
        val firstRowFocusRequester = composerImpl.R().let { slot ->
            if (slot === empty) g1.l1_2.g(composerImpl) else slot
        } as b2.z_2
        val continueWatchingListState = g0.j0_2.b(0, 0, composerImpl, 0, 3)
        val rowListState = g0.j0_2.b(0, 0, composerImpl, 0, 3)
        val rowFocusActive = composerImpl.R().let { slot ->
            if (slot === empty) g1.h_2.s(false).also { state -> composerImpl.o0(state) } else slot
        } as g1.i1_2<Boolean>
        val focusedRowKey = composerImpl.R().let { slot ->
            if (slot === empty) g1.h_2.s(null).also { state -> composerImpl.o0(state) } else slot
        } as g1.i1_2<String?>
        // Both reset counters start at 0. Each is shared between the back action and the body
        // lambda.
        val continueWatchingResetCounter = composerImpl.R().let { slot ->
            if (slot === empty) kotlinx.coroutines.a_2.c(0, composerImpl) else slot
        } as g1.p1_2
        val rowResetCounter = composerImpl.R().let { slot ->
            if (slot === empty) kotlinx.coroutines.a_2.c(0, composerImpl) else slot
        } as g1.p1_2
        // Back is only intercepted while a row is focused past its first item.
        val backEnabled = if (rowFocusActive.value) {
            // For example, with focusedRowKey "continue_watching" and that row's index at 3,
            // backEnabled is true. At index 0 it is false, and any other row key reads
            // rowItemIndex instead.
            val focusedRow = focusedRowKey.value
            focusedRow != null &&
                (if (focusedRow == "continue_watching") continueWatchingItemIndex.h() else rowItemIndex.h()) > 0
        } else {
            false
        }
        // The back action is rebuilt when either index holder differs from the previous pass, so
        // it never holds a stale holder.
        val indicesChanged = composerImpl.f(continueWatchingItemIndex) or composerImpl.f(rowItemIndex)
        val backActionSlot = composerImpl.R()
        val backAction = if (indicesChanged || backActionSlot === empty) {
            // The action holds the focused row key, both item indices and both reset counters.
            ScopedAction(focusedRowKey, continueWatchingItemIndex, continueWatchingResetCounter, rowItemIndex, rowResetCounter)
                .also { action -> composerImpl.o0(action) }
        } else {
            backActionSlot
        }
        // t6.g_2.a receives whether back is enabled together with the action to run.
        t6.g_2.a(backEnabled, backAction as Function0<Unit>, composerImpl, 0, 0)
        // 0x1c00000 isolates scrollToTopTrigger's group, and 8388608 is its changed flag. The task
        // is also rebuilt if gridState is a new object.
        val scrollTriggerChanged = ((dirty1 and 0x1c00000) == 8388608) or composerImpl.f(gridState)
        val scrollTaskSlot = composerImpl.R()
        val scrollTask = if (scrollTriggerChanged || scrollTaskSlot === empty) {
            CoroutineTask(scrollToTopTrigger, gridState, null, 10).also { task -> composerImpl.o0(task) }
        } else {
            scrollTaskSlot
        }
        // scrollToTopTrigger is passed beside the task, and the task captured the same trigger and
        // grid state.
        g1.e0_2.d(composerImpl, scrollToTopTrigger, scrollTask as Function2<Any?, Any?, Any?>)
        // 0x70000 is onSaveGridFocusState's group in dirty1, and 131072 is its changed flag.
        val saveFocusChanged = ((dirty1 and 0x70000) == 131072) or composerImpl.f(gridState)
        val saveFocusSlot = composerImpl.R()
        val saveFocus = if (saveFocusChanged || saveFocusSlot === empty) {
            // The save effect gets the callback, the grid state and lastFocusedKey, so the saved
            // key is whatever the body last wrote there.
            SaveGridFocusDisposable(onSaveGridFocusState, gridState, lastFocusedKey, 1).also { effect -> composerImpl.o0(effect) }
        } else {
            saveFocusSlot
        }
        g1.e0_2.b(Unit, saveFocus as Function1<Any?, Any?>, composerImpl)
        // (dirty and 0x70) == 32 means gridFocusState itself was reported changed. The same test
        // also decides whether the focus restore effect below is rebuilt.
        val gridFocusStateChanged = (dirty and 0x70) == 32
        val restoreScrollChanged = gridFocusStateChanged or composerImpl.f(gridState)
        val restoreScrollSlot = composerImpl.R()
        val restoreScroll = if (restoreScrollChanged || restoreScrollSlot === empty) {
            GridScrollEffect(25, gridFocusState, gridState, null).also { effect -> composerImpl.o0(effect) }
        } else {
            restoreScrollSlot
        }
        // The saved scroll index and offset are passed next to the restore effect.
        g1.e0_2.f(scrollIndex, scrollOffset, restoreScroll as Function2<Any?, Any?, Any?>, composerImpl)
        val items = uiState.items
        // When the row is enabled, the section limit for CONTINUE_WATCHING and the visible items
        // go through io.sentry.config.a_2.T. A disabled row yields an empty list, which also
        // zeroes continueWatchingOffset.
        val continueWatchingItems = if (uiState.continueWatchingEnabled) {
            val visibleItems = uiState.continueWatchingItems
            io.sentry.config.a_2.T(
                resolveSectionLimit(uiState.sectionSettings, HomeRowType.CONTINUE_WATCHING, uiState.sectionOverrides),
                visibleItems,
            )
        } else {
            emptyList()
        }
        // A non-empty continue watching row takes one grid slot ahead of items, so divider
        // positions below are shifted by one. For example, a divider at items index 4 is recorded
        // at 5.
        val continueWatchingOffset = if (!continueWatchingItems.isEmpty()) 1 else 0
        val restoreFocusSlot = composerImpl.R()
        val restoreFocus = if (gridFocusStateChanged || restoreFocusSlot === empty) {
            // The focus restore effect shares focusRequesters, lastFocusedKey and focusRestored
            // with the body lambda.
            FocusRestoreEffect(gridFocusState, focusRequesters, lastFocusedKey, focusRestored, null)
                .also { effect -> composerImpl.o0(effect) }
        } else {
            restoreFocusSlot
        }
        // The effect is passed with items, hasSavedFocus and savedFocusKey beside it.
        g1.e0_2.e(items, hasSavedFocus, savedFocusKey, restoreFocus as Function2<Any?, Any?, Any?>, composerImpl)
        val dividersChanged = composerImpl.f(items) or composerImpl.d(continueWatchingOffset)
        val dividerIndexSlot = composerImpl.R()
        // The index is rebuilt when items changes or when the offset flips between 0 and 1.
        val dividerIndex = (if (dividersChanged || dividerIndexSlot === empty) {
            // A LinkedHashMap filled in a forward pass keeps the divider positions in ascending
            // order.
            val headers = LinkedHashMap<Int, DividerHeader>()
            items.forEachIndexed { index, item ->
                if (item is CatalogDividerGridItem) {
                    headers[index + continueWatchingOffset] = DividerHeader(item.title, item.catalogId, item.addonId, item.type)
                }
            }
            DividerHeaderIndex(headers).also { index -> composerImpl.o0(index) }
        } else {
            dividerIndexSlot
        }) as DividerHeaderIndex
        val heroItemsChanged = composerImpl.f(items)
        val heroFirstSlot = composerImpl.R()
        // firstOrNull returns null on an empty list, and null is not a HeroGridItem, so an empty
        // grid counts as having no hero.
        val heroFirst = (if (heroItemsChanged || heroFirstSlot === empty) {
            (items.firstOrNull() is HeroGridItem).also { value -> composerImpl.o0(value) }
        } else {
            heroFirstSlot
        }) as Boolean
        // A hero at the top gets only extra-small top padding, while other first items get large
        // padding.
        val topPadding = if (heroFirst) DefaultSpacing.extraSmall else DefaultSpacing.large
        val headerVisibilityChanged = composerImpl.g(heroFirst) or composerImpl.f(gridState)
        val headerVisibleSlot = composerImpl.R()
        val headerVisible = (if (headerVisibilityChanged || headerVisibleSlot === empty) {
            // Visibility is derived from heroFirst and the grid state, and is rebuilt when either
            // changes.
            g1.h_2.i(HeaderVisibilityCalculation(heroFirst, gridState, 2)).also { state -> composerImpl.o0(state) }
        } else {
            headerVisibleSlot
        }) as g1.d3_2<Boolean>
        val savedPositionChanged = composerImpl.g(hasSavedFocus) or composerImpl.d(scrollIndex) or composerImpl.d(scrollOffset)
        val noSavedPositionSlot = composerImpl.R()
        // This is true only for an untouched grid. For example, no saved focus, index 0 and offset
        // 12 give false.
        val noSavedPosition = (if (savedPositionChanged || noSavedPositionSlot === empty) {
            (!hasSavedFocus && scrollIndex == 0 && scrollOffset == 0).also { value -> composerImpl.o0(value) }
        } else {
            noSavedPositionSlot
        }) as Boolean
        val heroFocusRequester = composerImpl.R().let { slot ->
            if (slot === empty) g1.l1_2.g(composerImpl) else slot
        } as b2.z_2
        val heroIndexFactory = composerImpl.R().let { slot ->
            if (slot === empty) IntStateFactory(21).also { factory -> composerImpl.o0(factory) } else slot
        }
        val heroFocusIndex = t1.j_2.c(arrayOf<Any?>(), heroIndexFactory as Function0<Any?>, composerImpl, 48) as g1.p1_2
        // "hero" is the key that keyedItems assigns to the HeroGridItem, so restoreToHero is true
        // when the saved focus was on the hero.
        val restoreToHero = hasSavedFocus && savedFocusKey == "hero"
        val gridFocusRequester = composerImpl.R().let { slot ->
            if (slot === empty) g1.l1_2.g(composerImpl) else slot
        } as b2.z_2
        val hasContinueWatching = !continueWatchingItems.isEmpty()
        val gridContentChanged = composerImpl.f(items)
        val hasGridContentSlot = composerImpl.R()
        val hasGridContent = (if (gridContentChanged || hasGridContentSlot === empty) {
            // Only content and see-all entries count as grid content. Hero, dividers and
            // collection entries do not.
            items.any { item -> item is ContentGridItem || item is SeeAllGridItem }.also { value -> composerImpl.o0(value) }
        } else {
            hasGridContentSlot
        }) as Boolean
        val hasScrolled = composerImpl.R().let { slot ->
            if (slot === empty) g1.h_2.s(false).also { state -> composerImpl.o0(state) } else slot
        } as g1.i1_2<Boolean>
        val scrollWatchChanged = composerImpl.f(gridState)
        val scrollWatchSlot = composerImpl.R()
        val scrollWatch = if (scrollWatchChanged || scrollWatchSlot === empty) {
            // The scroll watch gets the grid state and hasScrolled. The same hasScrolled state is
            // also passed to the initial focus effect.
            GridScrollEffect(26, gridState, hasScrolled, null).also { effect -> composerImpl.o0(effect) }
        } else {
            scrollWatchSlot
        }
        g1.e0_2.d(composerImpl, gridState, scrollWatch as Function2<Any?, Any?, Any?>)
        // For example, heroEnabled true with non-empty heroItems, but items starting with a
        // divider, gives heroExpected true and heroPending true.
        val heroExpected = uiState.heroEnabled && !uiState.heroItems.isEmpty()
        val heroPending = heroExpected && !heroFirst
        val loadingGraceElapsed = composerImpl.R().let { slot ->
            if (slot === empty) g1.h_2.s(false).also { state -> composerImpl.o0(state) } else slot
        } as g1.i1_2<Boolean>
        val loadingGraceChanged = composerImpl.g(noSavedPosition) or composerImpl.g(heroExpected)
        val loadingGraceSlot = composerImpl.R()
        val loadingGrace = if (loadingGraceChanged || loadingGraceSlot === empty) {
            // The grace effect is given noSavedPosition, heroExpected and the loadingGraceElapsed
            // state, and is rebuilt when either boolean changes.
            LoadingGraceEffectLambda(noSavedPosition, heroExpected, loadingGraceElapsed, null, 1)
                .also { effect -> composerImpl.o0(effect) }
        } else {
            loadingGraceSlot
        }
        g1.e0_2.f(noSavedPosition, heroExpected, loadingGrace as Function2<Any?, Any?, Any?>, composerImpl)
        // A fresh grid waits for the hero row before it is shown.
        val showLoading = noSavedPosition && heroPending && !loadingGraceElapsed.value
        // The loading gate needs all three conditions: an untouched grid, a pending hero, and a
        // grace state that is still false. The key array and the change test cover the same four
        // booleans, just listed in a different order.
        val initialFocusKeys = arrayOf<Any?>(noSavedPosition, heroFirst, hasContinueWatching, hasGridContent)
        val initialFocusChanged = composerImpl.g(noSavedPosition) or composerImpl.g(hasContinueWatching) or
            composerImpl.g(heroFirst) or composerImpl.g(hasGridContent)
        val initialFocusSlot = composerImpl.R()
        val initialFocus = if (initialFocusChanged || initialFocusSlot === empty) {
            // Initial focus takes both the hero and grid focus requesters, plus the flags that
            // tell which targets exist.
            InitialFocusEffectLambda(
                noSavedPosition, hasContinueWatching, heroFirst, heroFocusRequester, hasGridContent, gridFocusRequester,
                hasScrolled, null,
            ).also { effect -> composerImpl.o0(effect) }
        } else {
            initialFocusSlot
        }
        g1.e0_2.g(initialFocusKeys, initialFocus as Function2<Any?, Any?, Any?>, composerImpl)
        val heroFocusChanged = composerImpl.g(restoreToHero) or composerImpl.g(heroFirst) or composerImpl.f(gridState)
        val heroFocusSlot = composerImpl.R()
        val heroFocus = if (heroFocusChanged || heroFocusSlot === empty) {
            // The hero focus effect receives restoreToHero, heroFirst, the grid state and the hero
            // focus requester, and is rebuilt when any of them changes.
            HeroFocusEffectLambda(restoreToHero, heroFirst, gridState, heroFocusRequester, null, 1)
                .also { effect -> composerImpl.o0(effect) }
        } else {
            heroFocusSlot
        }
        g1.e0_2.f(restoreToHero, heroFirst, heroFocus as Function2<Any?, Any?, Any?>, composerImpl)
        val keysChanged = composerImpl.f(items)
        val keyedItemsSlot = composerImpl.R()
        // The list is rebuilt only when items changes, so a new count map starts the suffixes at 0
        // again.
        val keyedItems = (if (keysChanged || keyedItemsSlot === empty) {
            // Content entries can repeat across rows, so each repeat gets a running suffix.
            val contentKeyCounts = LinkedHashMap<String, Int>()
            items.map { item ->
                val key = when (item) {
                    is HeroGridItem -> "hero"
                    is CatalogDividerGridItem ->
                        "divider_${item.source.hashCode()}_${item.catalogId}_${item.addonId}_${item.type}"
                    is ContentGridItem -> {
                        // For example, the same item in the same catalog and source appearing
                        // twice gives "content_<hash>_<catalog>_<id>_0" and then "..._1".
                        val baseKey = "content_${item.source.hashCode()}_${item.catalogId}_${item.item.id}"
                        val count = contentKeyCounts.getOrDefault(baseKey, 0)
                        contentKeyCounts[baseKey] = count + 1
                        "${baseKey}_$count"
                    }
                    is SeeAllGridItem ->
                        "see_all_${item.source.hashCode()}_${item.catalogId}_${item.addonId}_${item.type}"
                    is CollectionHeaderGridItem -> "col_header_${item.collectionId}"
                    is CollectionFolderGridItem -> "col_folder_${item.collectionId}_${item.folder.id}"
                }
                // Each item is paired with its key, in the original order.
                item to key
            }.also { list -> composerImpl.o0(list) }
        } else {
            keyedItemsSlot
        }) as List<Pair<HomeGridItem, String>>
        val firstSectionChanged = composerImpl.f(keyedItems)
        val firstSectionSlot = composerImpl.R()
        val firstSectionIndex = ((if (firstSectionChanged || firstSectionSlot === empty) {
            // This finds the first divider or collection header. indexOfFirst returns -1 when
            // there is neither.
            keyedItems.indexOfFirst { (item, _) -> item is CatalogDividerGridItem || item is CollectionHeaderGridItem }
                .also { index -> composerImpl.o0(index) }
        } else {
            firstSectionSlot
        }) as Number).toInt()
        val leadingChanged = composerImpl.f(keyedItems) or composerImpl.d(firstSectionIndex)
        val leadingSlot = composerImpl.R()
        // For example, with a divider at index 3, leading is 0 to 2 and section is 3 to the end.
        // At index 0 leading is empty, and at -1 every item is leading while section is empty.
        val leadingItems = (if (leadingChanged || leadingSlot === empty) {
            (if (firstSectionIndex > 0) {
                keyedItems.subList(0, firstSectionIndex)
            } else if (firstSectionIndex == 0) {
                emptyList()
            } else {
                keyedItems
            }).also { list -> composerImpl.o0(list) }
        } else {
            leadingSlot
        }) as List<*>
        val sectionChanged = composerImpl.f(keyedItems) or composerImpl.d(firstSectionIndex)
        val sectionSlot = composerImpl.R()
        val sectionItems = (if (sectionChanged || sectionSlot === empty) {
            (if (firstSectionIndex >= 0) keyedItems.subList(firstSectionIndex, keyedItems.size) else emptyList())
                .also { list -> composerImpl.o0(list) }
        } else {
            sectionSlot
        }) as List<*>
        // The loading branch draws a full-size box holding LoadingIndicator, unless
        // LocalHideLoadingOverlay is true, in which case nothing is drawn. It then registers a
        // restart lambda and returns before the grid or any of its layout is built.
        if (showLoading) {
            composerImpl.d0(-1444627588)
            // The d0 and p calls pair up around each branch, so that each path opens and closes
            // its own group.
            if (!(composerImpl.j(LocalHideLoadingOverlay) as Boolean)) {
                composerImpl.d0(-1444580189)
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.b_2.c
                val measurePolicy = e0.q_2.d(w1.b_2.e, false)
                val compoundKey = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = w1.a_2.c(composerImpl, fillMaxSize)
                val nodeFactory = w2.i_2.b
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                g1.h_2.H(composerImpl, measurePolicy, w2.i_2.f)
                g1.h_2.H(composerImpl, localMap, w2.i_2.e)
                g1.h_2.H(composerImpl, compoundKey, w2.i_2.g)
                g1.h_2.C(composerImpl, w2.i_2.h)
                g1.h_2.H(composerImpl, materialized, w2.i_2.d)
                LoadingIndicator(null, 0L, composerImpl, 0, 3)
                composerImpl.p(true)
                composerImpl.p(false)
            } else {
                composerImpl.d0(-1444391833)
                composerImpl.p(false)
            }
            composerImpl.p(false)
            val loadingScope = composerImpl.u()
            if (loadingScope != null) {
                loadingScope.d = HomeContentRestartLambda(
                    uiState, gridFocusState, onNavigateToDetail, onContinueWatchingClick, onContinueWatchingInfo,
                    onContinueWatchingPlay, compactMode, onNavigateToCatalogSeeAll, onCollectionFolderClick,
                    onRemoveContinueWatching, onRowFocused, onItemFocusChanged, posterCardStyle, onHeroItemFocused,
                    resolvedSelectedKey, onSaveGridFocusState, onScrollStateChanged, scrollToTopTrigger, changed, changed1,
                    defaults, 0,
                )
                return
            }
            return
        }
        // The non-loading path opens and closes an empty group of its own before building the
        // root.
        composerImpl.d0(-1444371001)
        composerImpl.p(false)
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.b_2.c
        // The root fills the screen and is painted with the theme background.
        val backgroundModifier = y.l.g(fillMaxSize, (composerImpl.j(LocalAppColors) as AppColors).background, d2.h0_2.b)
        val measurePolicy = e0.q_2.d(w1.b_2.a, false)
        val compoundKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = w1.a_2.c(composerImpl, backgroundModifier)
        val nodeFactory = w2.i_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composerImpl, measurePolicy, w2.i_2.f)
        g1.h_2.H(composerImpl, localMap, w2.i_2.e)
        g1.h_2.H(composerImpl, compoundKey, w2.i_2.g)
        g1.h_2.C(composerImpl, w2.i_2.h)
        g1.h_2.H(composerImpl, materialized, w2.i_2.d)
        // The sidebar focus requester comes from the composition local and is handed to the body
        // lambda.
        val sidebarFocusRequester = composerImpl.j(LocalSidebarFocusRequester) as b2.z_2
        // The body lambda receives the leading and section items, every remembered state, focus
        // requester and index holder created above, and the caller's callbacks, so all row-level
        // focus logic runs inside it.
        e0.b_2.a(
            fillMaxSize, null,
            q1.x_2.d(
                2086078423,
                HomeContentBodyLambda(
                    posterCardStyle, sectionItems, sidebarFocusRequester, heroFirst, topPadding, gridState, leadingItems,
                    noSavedPosition, restoreToHero, uiState, heroFocusIndex, onNavigateToDetail, lowPerformanceMode,
                    continueWatchingItems, continueWatchingListState, onContinueWatchingClick, onRemoveContinueWatching,
                    onContinueWatchingInfo, compactMode, onContinueWatchingPlay, continueWatchingItemIndex, rowListState,
                    rowItemIndex, hasContinueWatching, onRowFocused, onScrollStateChanged, onHeroItemFocused,
                    onItemFocusChanged, onNavigateToCatalogSeeAll, resolvedSelectedKey, onCollectionFolderClick,
                    rowFocusActive, focusedRowKey, continueWatchingFocusRequester, firstRowFocusRequester, lastFocusedKey,
                    heroFocusRequester, focusRequesters, continueWatchingResetCounter, rowStates, rowResetCounter,
                    rowFocusedIndices, gridFocusRequester,
                ),
                composerImpl,
            ),
            composerImpl, 3078, 6,
        )
        // The header overlay is laid out after the body in the same root. It receives the grid
        // state, the divider index and the visibility state.
        HeaderOverlay(gridState, dividerIndex, headerVisible, composerImpl, 0)
        composerImpl.p(true)
    } else {
        composerImpl.X()
        // When the body is skipped, selectedItemKey is passed on to the restart lambda unchanged.
        resolvedSelectedKey = selectedItemKey
    }
    val scope = composerImpl.u() ?: return
    scope.d = HomeContentRestartLambda(
        uiState, gridFocusState, onNavigateToDetail, onContinueWatchingClick, onContinueWatchingInfo, onContinueWatchingPlay,
        compactMode, onNavigateToCatalogSeeAll, onCollectionFolderClick, onRemoveContinueWatching, onRowFocused,
        onItemFocusChanged, posterCardStyle, onHeroItemFocused, resolvedSelectedKey, onSaveGridFocusState,
        onScrollStateChanged, scrollToTopTrigger, changed, changed1, defaults, 1,
    )
}

/**
 * Shows the title of the section the grid is currently in. A derived title state built from
 * dividerIndex and gridState is rebuilt when either input changes. The overlay is shown only while
 * visible is true and the title is non-null.
 */
fun HeaderOverlay(
    gridState: h0.c0_2,
    dividerIndex: DividerHeaderIndex,
    visible: g1.d3_2<Boolean>,
    composer: g1.n_2?,
    changed: Int,
) {
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(1603308643)
    val dirty = (if (composerImpl.f(gridState)) 4 else 2) or changed or (if (composerImpl.f(dividerIndex)) 32 else 16) or
        (if (composerImpl.f(visible)) 256 else 128)
    // 0x93 keeps bits 0, 1, 4 and 7, and 146 is 0x92. The body therefore runs unless all three
    // groups show their lower flag and bit 0 is clear.
    if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
        // (dirty and 0x70) == 32 flags a changed dividerIndex, and (dirty and 0xe) == 4 flags a
        // changed gridState.
        val inputsChanged = (dirty and 0x70) == 32 || (dirty and 0xe) == 4
        val currentTitleSlot = composerImpl.R()
        val currentTitle = (if (inputsChanged || currentTitleSlot === g1.m_2.a) {
            g1.h_2.i(CurrentHeaderCalculation(dividerIndex, gridState, 15)).also { state -> composerImpl.o0(state) }
        } else {
            currentTitleSlot
        }) as g1.d3_2<String?>
        // The title state is passed into the content lambda, so the shown text follows it while
        // the overlay is visible.
        v.z_2.e(
            visible.value && currentTitle.value != null, null,
            v.q0_2.d(null, 3), v.q0_2.e(null, 3), null,
            q1.x_2.d(-641977029, HeaderOverlayContentLambda(currentTitle, 6), composerImpl),
            composerImpl, 200064, 18,
        )
    } else {
        composerImpl.X()
    }
    val scope = composerImpl.u()
    if (scope != null) {
        // The restart lambda gets the original changed value and the three inputs.
        scope.d = HeaderOverlayRestartLambda(changed, 4, gridState, dividerIndex, visible)
    }
}

/**
 * The home grid's section header in the first commit's form (app.navigation.ComposeLambda 4 restarts it): while
 * [visible], the title of the section in [sections] whose start is the last at or before the grid's first visible
 * item, as a [SectionTitle]; nothing above the first section.
 */
fun HomeSection(gridState: h0.c0_2, sections: SectionIndex, visible: g1.d3_2<*>, composer: g1.n_2?, changed: Int) {
    val first = gridState.firstVisibleItemIndex
    // For example, with sortedSectionKeys [0, 5, 12] and a first visible item of 7, key 5 is
    // chosen. If the keys start at 2 and the first visible item is 1, no key qualifies and the
    // title is null.
    val title = sections.sortedSectionKeys.lastOrNull { it <= first }?.let { sections.indexToSection[it] }
    if (visible.value == true && title != null) SectionTitle(title, null, composer, 0)
}

/**
 * Draws text in a full-width box padded with spacing.large and spacing.medium, in the theme's
 * textPrimary color.
 */
fun SectionTitle(text: String, modifier: w1.q_2?, composer: g1.n_2?, changed: Int) {
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(-512339570)
    // 0x30 fixes the modifier group, so only text is probed.
    val dirty = changed or (if (composerImpl.f(text)) 4 else 2) or 0x30
    val appliedModifier: w1.q_2?
    if (composerImpl.U(dirty and 1, (dirty and 0x13) != 18)) {
        val modifierCompanion = w1.n_2.b
        val fillWidth = androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f)
        val spacing = DefaultSpacing
        val padded = e0.b_2.y(fillWidth, 0.0f, spacing.large, 0.0f, spacing.medium, 5)
        val measurePolicy = e0.q_2.d(w1.b_2.a, false)
        val compoundKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = w1.a_2.c(composerImpl, padded)
        val nodeFactory = w2.i_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composerImpl, measurePolicy, w2.i_2.f)
        g1.h_2.H(composerImpl, localMap, w2.i_2.e)
        g1.h_2.H(composerImpl, compoundKey, w2.i_2.g)
        g1.h_2.C(composerImpl, w2.i_2.h)
        g1.h_2.H(composerImpl, materialized, w2.i_2.d)
        // The text style starts from a typography member and is given a value derived from the
        // text through a.b_2.n.
        val textStyle = h3.t0_2.a(
            (composerImpl.j(x5.k2_2.a) as x5.j2_2).e, 0L, 0L, null, null, 0L, 0L, null, 0, a.b_2.n(text), 0L,
            null, null, 16711679,
        )
        x5.i2_2.b(
            text, null, (composerImpl.j(LocalAppColors) as AppColors).textPrimary, 0L, null, null, 0L, null, 0L, 0, false,
            0, 0, null, textStyle, composerImpl, dirty and 0xe, 0, 65530,
        )
        composerImpl.p(true)
        appliedModifier = modifierCompanion
    } else {
        composerImpl.X()
        appliedModifier = modifier
    }
    val scope = composerImpl.u()
    if (scope != null) {
        // The restart lambda receives the text, the applied modifier and the original changed
        // value.
        scope.d = ActionButtonContent(text, appliedModifier, changed, 3)
    }
}

/**
 * Lays out a column with a clickable card and a second element below it. The card is full width at
 * the landscape ratio when LocalLandscapePosters is true, and otherwise fixed at the style's width
 * and height. The onFocused callback is wrapped for focus events, and the focus requester is
 * attached only when one is given.
 */
fun PosterCard(
    onClick: Function0<Unit>,
    posterCardStyle: PosterCardStyle,
    focusRequester: b2.z_2?,
    onFocused: Function0<Unit>,
    label: String?,
    modifier: w1.q_2?,
    composer: g1.n_2?,
    changed: Int,
) {
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(-581488518)
    // The flags are onClick 4 or 2, posterCardStyle 32 or 16, focusRequester 256 or 128, onFocused
    // 2048 or 1024 and label 16384 or 8192. 0x30000 fixes the modifier group.
    val dirty = changed or (if (composerImpl.h(onClick)) 4 else 2) or (if (composerImpl.f(posterCardStyle)) 32 else 16) or
        (if (composerImpl.f(focusRequester)) 256 else 128) or (if (composerImpl.h(onFocused)) 2048 else 1024) or
        (if (composerImpl.f(label)) 16384 else 8192) or 0x30000
    val appliedModifier: w1.q_2?
    if (composerImpl.U(dirty and 1, (0x12493 and dirty) != 74898)) {
        val cornerRadius = posterCardStyle.cornerRadius
        val width = posterCardStyle.width
        val shape = l0.g_2.b(cornerRadius)
        val depthStyle = composerImpl.j(LocalCardDepthStyle) as CardDepthStyle
        val landscape = composerImpl.j(LocalLandscapePosters) as Boolean
        // The height is computed for both modes, but the card size only uses it when not
        // landscape. For example, if aspectRatio() gives 16/9, a width of 160 gives a height of
        // 90.
        val height = if (landscape) width / PosterShape.LANDSCAPE.aspectRatio() else posterCardStyle.height
        val modifierCompanion = w1.n_2.b
        // The column follows the same split: full width in landscape, and the style's width
        // otherwise.
        val columnModifier = if (landscape) {
            androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f)
        } else {
            androidx.compose.foundation.layout.b_2.q(modifierCompanion, width)
        }
        val measurePolicy = e0.y_2.a(e0.i_2.c, w1.b_2.m, composerImpl, 0)
        val compoundKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = w1.a_2.c(composerImpl, columnModifier)
        val nodeFactory = w2.i_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composerImpl, measurePolicy, w2.i_2.f)
        g1.h_2.H(composerImpl, localMap, w2.i_2.e)
        g1.h_2.H(composerImpl, compoundKey, w2.i_2.g)
        g1.h_2.C(composerImpl, w2.i_2.h)
        g1.h_2.H(composerImpl, materialized, w2.i_2.d)
        val cardSize = if (landscape) {
            e0.b_2.j(androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f), PosterShape.LANDSCAPE.aspectRatio())
        } else {
            androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.b_2.q(modifierCompanion, width), height)
        }
        // 0x1c00 isolates onFocused's group, and 2048 is its changed flag.
        val onFocusedChanged = (dirty and 0x1c00) == 2048
        val focusCallbackSlot = composerImpl.R()
        val focusCallback = if (onFocusedChanged || focusCallbackSlot === g1.m_2.a) {
            FocusChangeCallback(16, onFocused).also { callback -> composerImpl.o0(callback) }
        } else {
            focusCallbackSlot
        }
        // The focus handler is applied to the sized card first, then the optional focus requester
        // is chained on.
        val cardModifier = b2.d_2.i(cardSize, focusCallback as Function1<Any?, Unit>)
            .d(if (focusRequester != null) b2.d_2.d(modifierCompanion, focusRequester) else modifierCompanion)
        val defaultCardShape = x5.m_2.a
        val cardShape = x5.m_2.e(shape, 6)
        val colorsLocal = LocalAppColors
        val cardColors = x5.m_2.b(
            (composerImpl.j(colorsLocal) as AppColors).surface,
            (composerImpl.j(colorsLocal) as AppColors).surface,
            composerImpl, 0, 58,
        )
        val cardBorder = x5.m_2.a(
            null,
            x5.c_2((composerImpl.j(LocalBorderStyle) as BorderStyle).focusedBorder(posterCardStyle.focusedBorderWidth, 1.0f), shape),
            composerImpl, 5,
        )
        // dirty and 0xe passes onClick's flags through. This card gets no glow, and its content
        // lambda receives the shape, depth style and label.
        x5.g1_2.c(
            onClick, cardModifier, null, cardShape, cardColors, x5.m_2.d(posterCardStyle.focusedScale, 5), cardBorder, null, null,
            q1.x_2.d(-1119449754, PosterCardContentLambda(shape, depthStyle, label, 1), composerImpl),
            composerImpl, (dirty and 0xe) or 0x30000000, 388,
        )
        // The second child matches the card column's width and is padded with
        // DefaultSpacing.small. Its height comes from a typography value.
        e0.b_2.f(
            composerImpl,
            androidx.compose.foundation.layout.b_2.h(
                e0.b_2.y(
                    if (landscape) {
                        androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f)
                    } else {
                        androidx.compose.foundation.layout.b_2.q(modifierCompanion, width)
                    },
                    0.0f, DefaultSpacing.small, 0.0f, 0.0f, 13,
                ),
                t3.p_2.d((composerImpl.j(x5.k2_2.a) as x5.j2_2).h.b.c),
            ),
        )
        composerImpl.p(true)
        appliedModifier = modifierCompanion
    } else {
        composerImpl.X()
        appliedModifier = modifier
    }
    val scope = composerImpl.u()
    if (scope != null) {
        // The restart lambda receives every argument, with the applied modifier in place of the
        // original.
        scope.d = ScreenContentLambda(onClick, posterCardStyle, focusRequester, onFocused, label, appliedModifier, changed)
    }
}

/**
 * Shows text over a gradient brush made from the theme background, in a full-width box padded with
 * extra-large and medium spacing.
 */
fun LoadingShimmer(text: String, modifier: w1.q_2?, composer: g1.n_2?, changed: Int) {
    val composerImpl = composer as g1.k0_2
    composerImpl.f0(1768836622)
    val dirty = changed or (if (composerImpl.f(text)) 4 else 2) or 0x30
    val appliedModifier: w1.q_2?
    if (composerImpl.U(dirty and 1, (dirty and 0x13) != 18)) {
        val colorsLocal = LocalAppColors
        val background = (composerImpl.j(colorsLocal) as AppColors).background
        // When the background check is true, or on the first pass, the brush is rebuilt. Otherwise
        // the stored brush is reused.
        val backgroundChanged = composerImpl.e(background)
        val brushSlot = composerImpl.R()
        val brush = (if (backgroundChanged || brushSlot === g1.m_2.a) {
            // There are three stops at positions 0.0, 0.7 and 1.0: the background, a 0.95 variant
            // of it, and d2.a0_2.k.
            val colorStops = arrayOf(
                g1.l1_2.q(background, 0.0f),
                g1.l1_2.q(d2.a0_2.b(background, 0.95f), 0.7f),
                g1.l1_2.q(d2.a0_2.k, 1.0f),
            )
            io.sentry.util.h_2.p(colorStops, 0.0f, 0.0f, 14).also { gradient -> composerImpl.o0(gradient) }
        } else {
            brushSlot
        }) as d2.w_2
        val modifierCompanion = w1.n_2.b
        val withBackground = y.l.f(androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f), brush, null, 6)
        val spacing = DefaultSpacing
        // The padding is applied after the background, so the gradient also fills the padded area.
        val padded = e0.b_2.v(withBackground, spacing.extraLarge, spacing.medium)
        val measurePolicy = e0.q_2.d(w1.b_2.a, false)
        val compoundKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = w1.a_2.c(composerImpl, padded)
        val nodeFactory = w2.i_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        g1.h_2.H(composerImpl, measurePolicy, w2.i_2.f)
        g1.h_2.H(composerImpl, localMap, w2.i_2.e)
        g1.h_2.H(composerImpl, compoundKey, w2.i_2.g)
        g1.h_2.C(composerImpl, w2.i_2.h)
        g1.h_2.H(composerImpl, materialized, w2.i_2.d)
        val textStyle = h3.t0_2.a(
            (composerImpl.j(x5.k2_2.a) as x5.j2_2).g, 0L, 0L, null, null, 0L, 0L, null, 0, a.b_2.n(text), 0L,
            null, null, 16711679,
        )
        x5.i2_2.b(
            text, null, (composerImpl.j(colorsLocal) as AppColors).textPrimary, 0L, null, null, 0L, null, 0L, 0, false,
            0, 0, null, textStyle, composerImpl, dirty and 0xe, 0, 65530,
        )
        composerImpl.p(true)
        appliedModifier = modifierCompanion
    } else {
        composerImpl.X()
        appliedModifier = modifier
    }
    val scope = composerImpl.u()
    if (scope != null) {
        // The restart lambda gets the same fields as SectionTitle's, with 2 in the last position
        // instead of 3.
        scope.d = ActionButtonContent(text, appliedModifier, changed, 2)
    }
}

/*
 * Implements one single-argument function whose behaviour is picked by the integer tag. Tags 0 to
 * 28 each select their own body, and any other tag builds menu entries. Each body casts the three
 * captured slots and the call argument to the types it expects, so a call site must put its values
 * in the matching slots; a mismatch throws ClassCastException only when the function is invoked.
 * Bodies configure focus, bind players to views, fill lazy lists, update search, profile and
 * settings state, clip drawing, and return Unit, a new list, a delegated result or a disposer
 * object.
 */
package app.player

import alignment.HorizontalAligner
import anchors.AnchorSizeProvider
import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import appicon.AppIconState
import catalog.CatalogActions
import com.elvarex.cloudstream3.Episode
import com.elvarex.cloudstream3.metaproviders.TraktProvider
import com.sysalin.engine.SysalinEngine
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.domain.model.AppIconOption
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.UserProfile
import drawing.NodeDrawScope
import effects.EffectHandler
import app.lifecycle.LifecycleObserverAdapter
import effects.ObserverDisposer
import epg.EpgEntry
import focus.FocusTarget
import geometry.PackedSize
import grids.GridItemContent
import app.ui4.SharedHelpers
import images.LoadFailures
import io.ktor.client.plugins.cache.HttpCacheKt
import io.ktor.http.content.OutgoingContent
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import layout.InsetValues
import lazy.LazyItemsBuilder
import lazy.ListScrollState
import menu.MenuController
import menu.MenuDivider
import menu.MenuEntry
import menu.MenuItem
import menu.MenuSpec
import menu.MenuSystemEntry
import menubuilder.MenuBuilder
import menubuilder.MenuElements
import menuui.MenuIconContent
import menuui.MenuSupport
import playback.NoOpDisposable
import playback.PinController
import playback.ViewPostAction
import profiles.ItemKeyLambda
import profiles.ItemTypeLambda
import profiles.ProfileEntry
import profiles.ProfileSelection
import profiles.ProfileSelectionCodec
import profiles.ProfileSettingsState
import profiles.ProfileSettingsViewModel
import profiles.SaveSelectionTask
import recordings.Recording
import recordings.RecordingResolver
import recordings.RecordingToasts
import runtime.TrackedComposableLambda
import app.search.SearchUiState
import app.search.SearchViewModel
import search.SubmitQueryEvent
import sections.ListingContent
import sections.ListingSingletons
import sections.ListingUiState
import sections.SectionActionContent
import sections.SectionItemContent
import sections.SectionItemsContent
import sections.SectionRowContent
import sections.SectionTitleContent
import settings.ChoiceItemContent
import settings.ChoiceListState
import settings.DebugSettingsViewModel
import settings.DebugToggleItem
import settings.FeatureAccess
import settings.IndexedKeyFunction
import settings.OptionListState
import settings.SettingsCalls
import settings.SettingsFeature
import settings.SettingsKeyLambda
import settings.SettingsRowContent
import settings.SettingsSingletons
import snapshot.ObservableList
import tokens.DropdownTokens
import transform.DrawTransform
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import androidx.compose.ui.focus.FocusProperties

/**
 * Shared lambda body for several call sites; [tag] selects which body runs on the captured values.
 */
class SwitchLambda(val tag: Int, val first: Any?, val second: Any?, val third: Any?, flag: Boolean) : Function1<Any?, Any?> {

    /**
     * Secondary constructor whose parameter order differs from the primary one: second, first,
     * third, then tag. It always passes false as the flag, so positional call sites must follow
     * this order and not the primary constructor's.
     */
    constructor(second: Any?, first: Any?, third: Any?, tag: Int) : this(tag, first, second, third, false)

    /**
     * Typed variant for call sites that hold a FocusTarget and a Function1. It forwards to the
     * primary constructor with flag false, storing the FocusTarget in first and the Function1 in
     * third.
     */
    constructor(second: Any?, third: Function1<*, *>?, first: FocusTarget?, tag: Int) : this(tag, first, second, third, false)

    /**
     * The unchecked casts are suppressed because every capture is stored as Any? and is narrowed
     * only inside the branch that uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // The tag is fixed at construction, so each instance only ever runs one branch, however
        // often it is invoked.
        return when (tag) {
            0 -> {
                // Focus setup: the linked target is set only when an action was captured, while
                // the default target is set every time. For example, a null action leaves only the
                // default target applied.
                val action = second as Function0<*>?
                val linkedTarget = first as FocusTarget
                val defaultTarget = third as FocusTarget
                val properties = p1 as FocusProperties
                if (action != null) {
                    properties.setLinkedTarget(linkedTarget)
                }
                properties.setDefaultTarget(defaultTarget)
                Unit
            }
            1 -> {
                // The callback is read from the state's current value at each invocation, so it
                // always uses the most recently stored lambda.
                val nose = third as MutableState<Any?>
                val wallpaper = second as PlayerView
                val variable_GA = first as ExoPlayer

                // The identity check avoids reassigning the same player to the view, so repeated
                // invocations after recomposition do not rebind it.
                if (wallpaper.player !== variable_GA) {
                    wallpaper.player = variable_GA
                }
                val subtitleView = wallpaper.subtitleView
                (nose.value as (Any?) -> Any?).invoke(subtitleView)
                // The disposer holds the view, player and state so the binding can be undone when
                // the caller disposes the effect.
                PlayerViewDisposer(wallpaper, variable_GA, nose, 0)
            }
            2 -> {
                // The boolean is forwarded only when both keys share an id. Ids 5 and 5 pass the
                // value on; ids 5 and 7 drop it silently.
                val last = first as SelectionKey
                val newCard = second as SelectionKey
                val onChange = third as (Any?) -> Any?
                val present = p1 as Boolean
                if (newCard.id == last.id) {
                    onChange(present)
                }
                Unit
            }
            3 -> {
                val isTraileResolved = p1 as LazyItemsBuilder

                // Builds the listing screen in a fixed item order. While loading, only the loading
                // item goes before the rows. Otherwise a section item and a header row go first.
                // Two section rows and the primary title always follow.
                val cardFocusState = second as ListingUiState
                val injectedisVideoVisible = third as MutableState<Any?>
                val clipsSessionState = first as ListingContent

                val currentCurrentClip = clipsSessionState.primaryItems

                // The two isLoading checks act as exclusive branches only if isLoading returns the
                // same answer both times.
                if (cardFocusState.isLoading()) {
                    LazyItemsBuilder.item(isTraileResolved, null, ListingSingletons.loadingItem, 3)
                }
                if (!cardFocusState.isLoading()) {
                    LazyItemsBuilder.item(
                        isTraileResolved,
                        null,
                        TrackedComposableLambda(-1790742167, SectionItemContent(cardFocusState, clipsSessionState, injectedisVideoVisible, 0), true),
                        3,
                    )
                    LazyItemsBuilder.item(
                        isTraileResolved,
                        null,
                        TrackedComposableLambda(2083710290, HeaderRowContent(cardFocusState, 2), true),
                        3,
                    )
                }
                LazyItemsBuilder.item(
                    isTraileResolved,
                    null,
                    TrackedComposableLambda(1807554683, SectionRowContent(clipsSessionState, cardFocusState, 0), true),
                    3,
                )
                LazyItemsBuilder.item(
                    isTraileResolved,
                    null,
                    TrackedComposableLambda(-1399561756, SectionRowContent(clipsSessionState, cardFocusState, 1), true),
                    3,
                )
                LazyItemsBuilder.item(
                    isTraileResolved,
                    null,
                    TrackedComposableLambda(1560031811, SectionTitleContent(clipsSessionState, 0), true),
                    3,
                )

                val series = clipsSessionState.secondaryItems
                // The empty placeholder is added before the items call, which then contributes
                // nothing for a size of 0. Example, not loading with 0 primary and 3 secondary
                // items: section item, header, two rows, title, empty item, second title and three
                // secondary items.
                if (currentCurrentClip.isEmpty()) {
                    LazyItemsBuilder.item(isTraileResolved, null, ListingSingletons.emptyItem, 3)
                }
                // Primary items use KeyFactory(20) with key tag 9 and type tag 11. The secondary
                // block below uses 21, 10 and 12, so the two lists get separate key and type
                // lambdas.
                isTraileResolved.items(
                    currentCurrentClip.size,
                    IndexedKeyLambda(KeyFactory(20), currentCurrentClip, 9),
                    IndexedTypeLambda(currentCurrentClip, 11),
                    TrackedComposableLambda(802480018, SectionItemsContent(currentCurrentClip, clipsSessionState, cardFocusState), true),
                )

                // The secondary title and its items appear only for a non-empty secondary list;
                // unlike the primary list, it gets no empty placeholder.
                if (series.isNotEmpty()) {
                    LazyItemsBuilder.item(
                        isTraileResolved,
                        null,
                        TrackedComposableLambda(-166522329, SectionTitleContent(clipsSessionState, 1), true),
                        3,
                    )
                    isTraileResolved.items(
                        series.size,
                        IndexedKeyLambda(KeyFactory(21), series, 10),
                        IndexedTypeLambda(series, 12),
                        TrackedComposableLambda(802480018, SectionItemsContent(series, clipsSessionState, cardFocusState), true),
                    )
                }
                Unit
            }
            4 -> {
                // Passes the captured provider, episode object and reference along with the
                // argument episode to TraktProvider.b, and returns its result unchanged.
                val episode = p1 as Episode
                val fixed = third as Ref.ObjectRef<*>
                val rather = first as TraktProvider
                val bro = second as TraktProvider.TraktEpisode

                TraktProvider.b(bro, rather, fixed, episode)
            }
            5 -> {
                // Forwards the captures in the order second, first, third, followed by the Long
                // argument, and returns whatever setVideoSize returns.
                SysalinEngine.setVideoSize(second as String?, first as Int?, third as String?, p1 as Long?)
            }
            6 -> {
                val dptoPx = p1 as NodeDrawScope
                val rectGetter: Function0<*> = second as AnchorSizeProvider
                val align = first as InsetValues
                val direction = third as HorizontalAligner

                // The anchor size is packed into one Long: the upper 32 bits hold the bits of the
                // first float and the lower 32 bits those of the second. Float.fromBits recovers
                // each of them.
                val anchorRect = (rectGetter() as PackedSize).packed
                val fillParentMaxHeight_sizePx = Float.fromBits((anchorRect shr 32).toInt())

                // A zero or negative first dimension, for example before the anchor is measured,
                // skips clipping and draws the content unchanged.
                if (fillParentMaxHeight_sizePx > 0.0f) {
                    val dropdownOffset = dptoPx.toPx(DropdownTokens.DropdownOffset)
                    val canvasScope = dptoPx.canvasScope
                    val margin = dptoPx.toPx(align.leftPadding(dptoPx.layoutDirection))
                    val bottomSafetyMargin = dptoPx.toPx(align.rightPadding(dptoPx.layoutDirection))
                    // The aligner positions the anchor inside the canvas width minus both
                    // paddings, and the left margin is then added back. Example: canvas 1000,
                    // paddings 16 and 16, anchor 200, aligner result 0 gives offsetX 16.
                    val offsetX = direction.align(
                        fillParentMaxHeight_sizePx.roundToInt(),
                        (Float.fromBits((canvasScope.currentSize() shr 32).toInt()) - margin - bottomSafetyMargin).roundToInt(),
                        dptoPx.layoutDirection,
                    ) + margin
                    // Continuing the example with an offset of 8 px: centerX is 116, left is 116 −
                    // 100 − 8 = 8 and right is 116 + 100 + 8 = 224, both already within 0..1000.
                    val halfWidth = fillParentMaxHeight_sizePx / 2
                    val centerX = offsetX + halfWidth
                    // Clip the content to the anchor's width widened by the offset, kept inside the canvas.
                    val left = (centerX - halfWidth - dropdownOffset).coerceAtLeast(0.0f)
                    val right = (centerX + halfWidth + dropdownOffset)
                        .coerceAtMost(Float.fromBits((canvasScope.currentSize() shr 32).toInt()))
                    // The second packed float sets the clip height, centred on zero, so the clip
                    // spans from −height/2 to height/2 vertically.
                    val height = Float.fromBits((anchorRect and 0xffffffffL).toInt())
                    val top = -height / 2
                    val bottom = height / 2
                    val drawContext = canvasScope.drawContext
                    // The size read here is stored so that the restore call in the finally block
                    // can receive it after drawing.
                    val previousSize = drawContext.W()
                    drawContext.i().n()
                    // The finally block pairs the restore with the setup above, even if clipRect
                    // or drawContent throws.
                    try {
                        (drawContext.b as DrawTransform).clipRect(left, top, right, bottom, 0)
                        dptoPx.drawContent()
                    } finally {
                        SharedHelpers.restoreDrawState(drawContext, previousSize)
                    }
                } else {
                    dptoPx.drawContent()
                }
                Unit
            }
            7 -> {
                // The two-argument remove deletes the entry only while the key still maps to this
                // exact Deferred. A newer Deferred stored under the same key is left in place.
                val pending = second as ConcurrentHashMap<String, Deferred<*>>
                pending.remove(first as String, third as Deferred<*>)
                Unit
            }
            8 -> {
                val ctx = p1 as List<Any?>

                val type = third as String
                val paragraph = second as String
                val chapter = first as String

                // A blank chapter, including one made only of spaces, falls back to the title
                // "EPG".
                val displayTitle = if (chapter.isBlank()) "EPG" else chapter

                val overview = type.trim()

                val epg = EpgEntry(paragraph, displayTitle, overview, true, 0L, null, 0)

                // List plus element returns a new list with the entry appended; the incoming list
                // is not modified.
                ctx + epg
            }
            9 -> {
                // Toggles the avatar choice. Picking the selected avatar again clears the
                // selection and restores the profile's colour. Picking a different one selects it
                // and adopts its background colour, but only if it has one; otherwise the previous
                // colour stays.
                val profile = second as UserProfile
                val selectedAvatarId = first as MutableState<Any?>
                val selectedColor = third as MutableState<Any?>
                val avatar = p1 as AvatarCatalogItem
                if ((selectedAvatarId.value as String?) == avatar.id) {
                    selectedAvatarId.value = null
                    selectedColor.value = profile.avatarColorHex
                } else {
                    selectedAvatarId.value = avatar.id
                    val bgColor = avatar.bgColor
                    if (bgColor != null) {
                        selectedColor.value = bgColor
                    }
                }
                Unit
            }
            10 -> {
                val lifecycle = second as androidx.lifecycle.w_2
                val migration = third as Function1<*, *>
                val migrationRun = first as EffectHandler

                // The same ObjectRef is given to both the adapter and the disposer, so a value
                // that one of them stores in it can be read by the other.
                val observerRef = Ref.ObjectRef<Any?>()
                val observer = LifecycleObserverAdapter(migrationRun, observerRef, migration, 0)
                // The observer is registered before the disposer is built, and the disposer
                // receives the lifecycle, observer and ref that it needs for teardown.
                lifecycle.lifecycle.a(observer)
                ObserverDisposer(lifecycle, observer, observerRef, 0)
            }
            11 -> {
                val current = second as MutableState<Any?>
                val value = first as MutableState<Any?>
                val ctx = third as SearchViewModel

                val newIndex = p1 as Int
                // The new index is stored even when it has no matching result.
                current.value = newIndex
                // getOrNull means an out-of-range index such as −1 or results.size returns null
                // instead of throwing, and onItemFocused is then skipped.
                val frontItem = (value.value as SearchUiState).results.getOrNull(newIndex) as MetaPreview?
                frontItem?.let { ctx.onItemFocused(it.id, it.rawType) }
                Unit
            }
            12 -> {
                val isSms = p1 as String
                val margin = second as SearchViewModel
                val tmdbProgress = first as Map<*, *>

                // Saves the focus and scroll state for a later restore. The argument becomes the
                // focused row key, and its remembered index comes from the map, defaulting to 0.
                // For example, key "trending" with map {trending=3} gives index 3, and an absent
                // key gives 0.
                margin.focusedRowKey = isSms
                margin.focusedItemIndex = (tmdbProgress[isSms] as Int?) ?: 0

                val tmdbProgressCache = third as Map<Any?, ListScrollState>
                // Each row's scroll state is flattened into a pair of its first visible index and
                // offset, keyed like the input map.
                margin.rowScrollPositions = tmdbProgressCache.mapValues { (_, scrollState) ->
                    scrollState.position.index.intValue() to scrollState.position.offset.intValue()
                }
                // The pending flag is raised only after all the saved fields are written, so a
                // reader that sees it true finds the values in place.
                margin.restorePending = true
                Unit
            }
            13 -> {
                val emitSubmit = first as FocusTarget
                val query = p1 as String
                val assembledCtx = second as SearchViewModel
                val onSubmit = third as (Any?) -> Any?
                val trimmedSubmit = SharedHelpers.checkedText(query, "recentQuery", query)
                // An empty result does nothing at all: no focus change, no event and no callback.
                if (trimmedSubmit.length > 0) {
                    // A failure while requesting focus is swallowed so that the submit event and
                    // the callback still run. The order is focus, then view-model event, then
                    // caller callback.
                    runCatching { emitSubmit.requestFocus() }
                    assembledCtx.onEvent(SubmitQueryEvent(trimmedSubmit))
                    onSubmit(trimmedSubmit)
                }
                Unit
            }
            14 -> {
                val p = p1 as LazyItemsBuilder

                val installedApp = second as MutableState<Any?>
                val debugSettings = first as DebugSettingsViewModel
                val tmdb = third as MutableState<Any?>

                // Builds the debug popup in a fixed order: headers, the playback error item,
                // progress items, feature toggles, library and account. Each item has its own
                // string key.
                LazyItemsBuilder.item(p, "debug_popup_header", SettingsSingletons.debugHeader, 2)
                LazyItemsBuilder.item(
                    p,
                    "debug_playback_error",
                    TrackedComposableLambda(1487935653, DebugErrorContent(7, installedApp), true),
                    2,
                )

                LazyItemsBuilder.item(p, "debug_progress_header", SettingsSingletons.progressHeader, 2)
                LazyItemsBuilder.item(p, "debug_progress_indicator", SettingsSingletons.progressIndicator, 2)

                LazyItemsBuilder.item(p, "debug_feature_toggles_header", SettingsSingletons.featureTogglesHeader, 2)
                // The DebugToggleItem tags decide which control each row shows. Row order follows
                // these calls, not the tag numbers, and every toggle shares the same view model
                // and state.
                LazyItemsBuilder.item(
                    p,
                    "debug_toggle_account_tab",
                    TrackedComposableLambda(1920016297, DebugToggleItem(debugSettings, tmdb, 3), true),
                    2,
                )
                LazyItemsBuilder.item(
                    p,
                    "debug_toggle_sync_code",
                    TrackedComposableLambda(-119447190, DebugToggleItem(debugSettings, tmdb, 4), true),
                    2,
                )
                LazyItemsBuilder.item(
                    p,
                    "debug_member_tier",
                    TrackedComposableLambda(2136056619, DebugToggleItem(debugSettings, tmdb, 5), true),
                    2,
                )
                LazyItemsBuilder.item(
                    p,
                    "debug_toggle_compose_highlighter",
                    TrackedComposableLambda(96593132, DebugToggleItem(debugSettings, tmdb, 6), true),
                    2,
                )
                LazyItemsBuilder.item(
                    p,
                    "debug_toggle_buffer_logs",
                    TrackedComposableLambda(-1942870355, DebugToggleItem(debugSettings, tmdb, 0), true),
                    2,
                )

                LazyItemsBuilder.item(p, "debug_library_header", SettingsSingletons.libraryHeader, 2)
                LazyItemsBuilder.item(
                    p,
                    "debug_generate_library",
                    TrackedComposableLambda(312820520, DebugToggleItem(debugSettings, tmdb, 1), true),
                    2,
                )

                LazyItemsBuilder.item(p, "debug_account_header", SettingsSingletons.accountHeader, 2)
                LazyItemsBuilder.item(
                    p,
                    "debug_sign_in_card",
                    TrackedComposableLambda(528860842, DebugToggleItem(debugSettings, tmdb, 2), true),
                    2,
                )
                Unit
            }
            15 -> {
                val hasTrailer = first as FocusTarget
                val selected = second as FocusedPosterTrailerPlaybackTarget
                val handler = third as Function1<*, *>
                val p = p1 as LazyItemsBuilder

                // Adds two items for the focused-poster trailer target, both driven by the same
                // target and handler.
                LazyItemsBuilder.item(
                    p,
                    "trailer_target_expanded_card",
                    TrackedComposableLambda(2101194226, SectionItemContent(hasTrailer, selected, handler, 6), true),
                    2,
                )
                LazyItemsBuilder.item(
                    p,
                    "trailer_target_hero_media",
                    TrackedComposableLambda(768640681, SettingsRowContent(selected, handler, 4), true),
                    2,
                )
                Unit
            }
            16 -> {
                val p = p1 as LazyItemsBuilder
                val vector = first as FocusTarget
                val c = second as OptionListState
                val handler = third as Function1<*, *>

                val options = c.options
                // Adds one lazy item per option; an empty option list adds none.
                p.items(
                    options.size,
                    IndexedKeyLambda(OptionKeyFactory(16), options, 16),
                    IndexedTypeLambda(options, 19),
                    TrackedComposableLambda(2039820996, GridItemContent(options, c, handler, vector), true),
                )
                Unit
            }
            17 -> {
                val presenterState = third as MutableState<Any?>
                val closeNavigation = second as () -> Any?
                val pinController = first as PinController
                val entered = p1 as String
                // Only text returned by checkedText is validated; the raw argument is not used
                // past this point.
                val attempt = SharedHelpers.checkedText(entered, "pin", entered)
                // Only a PIN of 4 to 8 digits is accepted.
                if (attempt.length in 4..8 && attempt.all { it.isDigit() }) {
                    // On success the PIN is dispatched before navigation closes; on failure the
                    // state is set to true and the screen stays open.
                    SettingsCalls.dispatch(pinController, StringLambda(attempt, 21))
                    closeNavigation()
                } else {
                    presenterState.value = true
                }
                Unit
            }
            18 -> {
                val p = p1 as LazyItemsBuilder
                val options = second as ChoiceListState
                val handler = third as Function1<*, *>
                val coreNav = first as FocusTarget

                val choices = options.choices
                // Same item pattern as the option list, but over choices and with key factory 17
                // and key tag 19.
                p.items(
                    choices.size,
                    IndexedKeyLambda(OptionKeyFactory(17), choices, 19),
                    IndexedTypeLambda(choices, 22),
                    TrackedComposableLambda(2039820996, ChoiceItemContent(choices, handler, coreNav), true),
                )
                Unit
            }
            19 -> {
                val selectedOption = p1 as AppIconOption

                val current = first as MutableState<Any?>
                val pending = third as MutableState<Any?>
                val userCheck = second as FeatureAccess

                // The feature is marked as used on every selection, including a re-selection of
                // the current icon.
                userCheck.markUsed(SettingsFeature.APP_ICON)
                // The pending icon changes only when the chosen option is a different instance
                // from the current selection, compared by identity.
                if (selectedOption !== (current.value as AppIconState).selected) {
                    pending.value = selectedOption
                }
                Unit
            }
            20 -> {
                val p = second as ObservableList
                val f = first as MutableState<Any?>
                val m = third as CatalogActions
                val scope = p1 as LazyItemsBuilder

                val keyLambda = ItemKeyLambda(0)
                val size = p.size
                // The observable list's size is read once, so the item count reflects its length
                // at the time of this call.
                scope.items(
                    size,
                    IndexedKeyFunction(keyLambda, p, 1),
                    ItemTypeLambda(p, 0),
                    TrackedComposableLambda(2039820996, GridItemContent(p, f, p, m), true),
                )
                Unit
            }
            21 -> {
                val playingFeed = p1 as ProfileSelection?
                val removedState = third as MutableState<Any?>
                val has = first as String
                val f = second as ProfileSettingsViewModel

                // Clears the removed-state value before the selection is applied.
                removedState.value = null
                // A null selection encodes to null, which means remove.
                val encoded = if (playingFeed != null) ProfileSelectionCodec.encode(playingFeed) else null

                val selections = f.selections
                // Example: with selections {a=x}, key a and a null selection leave {}; key b
                // encoding to y gives {a=x, b=y}.
                f.selections = if (encoded == null) selections - has else selections + (has to encoded)

                val stateFlow = f.state as MutableStateFlow<Any?>
                val current = stateFlow.value as ProfileSettingsState
                val entries = (f.state.value as ProfileSettingsState).entries as Iterable<ProfileEntry>
                // Only the entry whose uid matches the key is replaced with a copy carrying the
                // encoded value; all other entries are kept as they are.
                val updated = entries.map {
                    if (it.uid == has) ProfileEntry.copyWith(it, null, false, encoded, 31) else it
                }
                // The state flow is updated synchronously before the save coroutine is launched,
                // so observers see the new selection before persistence runs.
                stateFlow.value = ProfileSettingsState.copyWith(current, null, updated, 5)
                androidx.lifecycle.s0_2.i(f).launch(block = SaveSelectionTask(f, has, encoded, null))
                Unit
            }
            22 -> {
                val entries = second as List<*>
                val show = first as FocusTarget
                val navigate = third as Function1<*, *>
                val p = p1 as LazyItemsBuilder

                val keyLambda = SettingsKeyLambda(22)
                p.items(
                    entries.size,
                    IndexedKeyFunction(keyLambda, entries, 2),
                    ItemTypeLambda(entries, 1),
                    TrackedComposableLambda(802480018, GridItemContent(entries, entries, show, navigate, 4), true),
                )
                Unit
            }
            23 -> {
                val entries = second as List<*>
                val epId = first as Int?
                val amLinesState = third as MutableState<Any?>
                val p = p1 as LazyItemsBuilder

                // Passes null instead of a key function, so these items have no explicit keys.
                p.items(
                    entries.size,
                    null,
                    ItemTypeLambda(entries, 3),
                    TrackedComposableLambda(802480018, ChoiceItemContent(entries, epId, amLinesState, 2), true),
                )
                Unit
            }
            24 -> {
                // Forwards the captures and the string argument to HttpCacheKt.a and returns its
                // result unchanged.
                HttpCacheKt.a(second as OutgoingContent, first as Function1<*, *>, third as Function1<*, *>, p1 as String)
            }
            25 -> {
                val onPlay = second as (Any?, Any?, Any?, Any?, Any?) -> Any?
                val resolver = first as RecordingResolver
                val snapshot = third as MutableState<Any?>

                val job = p1 as Recording
                // A recording with zero or negative recorded seconds is not played; a toast is
                // shown instead.
                if (job.recordedSeconds <= 0.0) {
                    val title = job.title
                    val status = job.statusMessage
                    // Example: title News with no status gives "News" hasn't recorded anything
                    // yet. Give it a few seconds. A status of Waiting gives …yet: Waiting.
                    val detail = if (status != null) ": $status" else ". Give it a few seconds."
                    RecordingToasts.show("\"" + title + "\" hasn't recorded anything yet" + detail)
                } else {
                    // The snapshot lookup by recording id may yield null when the map has no entry
                    // for it. The last argument is always false.
                    onPlay(resolver.resolve(job), job.title, (snapshot.value as Map<*, *>)[job.id], job.id, false)
                }
                Unit
            }
            26 -> {
                val p = first as Player?
                val dispose = second as () -> Any?
                val s = third as SurfaceConfig?

                val view = p1 as PlayerView
                // The player is reassigned only on an identity change. The dispose callback runs
                // only when a new non-null player is installed.
                if (view.player !== p) {
                    view.player = p
                    if (p != null) dispose()
                }

                // The resize mode is applied on every call, whether or not the player changed.
                view.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                if (s != null) {
                    // The action is queued to the view's message queue instead of running
                    // immediately.
                    view.post(ViewPostAction(view, s, 0))
                }
                Unit
            }
            27 -> {
                val h5Video = first as MutableState<Any?>
                val h5Controller = second as SurfaceConfig?
                val inProgressState = third as MutableState<Any?>
                val h5 = h5Video.value as PlayerView?
                val effect = if (h5 != null && h5Controller != null) {
                    HandleDisposer(ViewListeners.attach(h5, SizeUpdateRunnable(inProgressState, h5)), 1)
                } else {
                    NoOpDisposable(0)
                }
                effect
            }
            28 -> {
                val mPackageName = second as String?
                val currentProcessName = first as String?
                val hasFoundProcess = third as MutableState<Any?>

                // Once the flag is true, further calls do nothing. While it is false, every call
                // with a package name adds that name to the shared set.
                if (!(hasFoundProcess.value as Boolean) && mPackageName != null) {
                    LoadFailures.hasFoundExtractor.add(mPackageName)
                    // The flag is set only when the process name differs from the package name.
                    // With equal names, for example both x, the flag stays false and later calls
                    // add x again.
                    if (currentProcessName != null && currentProcessName != mPackageName) {
                        hasFoundProcess.value = true
                    }
                }
                Unit
            }
            else -> {
                val builder = p1 as MenuBuilder
                val dpiValue = first as Context
                val statusBarStyle = third as MenuController
                val ctx = second as MenuSpec
                val entries = ctx.entries
                val size = entries.size
                // Walks the menu entries by index and turns each one into builder content. Entry
                // types other than the three checked here are ignored.
                for (index in 0 until size) {
                    val effect = entries[index] as MenuEntry
                    if (effect is MenuItem) {
                        val label = MenuLabelContent(effect, 20)
                        // An icon resource of 0 means no icon, so the item is added without icon
                        // content.
                        val icon = if (effect.iconRes == 0) {
                            null
                        } else {
                            TrackedComposableLambda(-1930700965, MenuIconContent(effect, 0), true)
                        }
                        MenuBuilder.addItem(builder, label, icon, SectionActionContent(effect, statusBarStyle, 21), 6)
                    } else if (effect is MenuSystemEntry) {
                        // System entries are added only on Android P (API 28) or later; on older
                        // versions they are skipped without a placeholder.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            MenuSupport.addSystemItems(builder, dpiValue, effect)
                        }
                    } else if (effect is MenuDivider) {
                        builder.items.add(MenuElements.DIVIDER)
                    }
                }
                Unit
            }
        }
    }
}

/*
 * Bundles many unrelated Compose callbacks into one Function1 whose branch is picked by an integer
 * case index. The callbacks include effect setups that register a listener or observer and return
 * a disposer, click and key handlers that write MutableState, focus handlers, and LazyListScope
 * builders that register keyed rows. Each instance holds four untyped captures plus the index, all
 * set once by one of several constructors. invoke casts the captures and its argument to whatever
 * the chosen case expects, so a constructor call whose arguments do not match the index fails with
 * a ClassCastException only when the callback runs.
 */
package app.player

import android.content.Context
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.media3.ui.PlayerView
import androidx.navigation.NavHostController
import app.account.AccountSections
import app.account.AccountUiState
import app.account.AccountViewModel
import app.addons.ui.AddonRepository as AddonsScreenModel
import app.addons.AddonsSections
import app.addons.ui.AddonManagerUiState as AddonsUiState
import app.addons.AddonsViewModel
import app.addons.IndexedContentTypeLambda
import app.addons.ui.IndexedKeyLambda
import app.catalog.CatalogKeyLambda
import app.config2.AppFlags
import app.files.FileEntry
import app.files.FileSource
import app.focus.FocusTargets
import app.hosts.HostType
import app.hosts.HostsViewModel
import app.hosts.RequestFocusCoroutine
import app.lifecycle.DisposeLambda
import app.lifecycle.LifecycleObserverLambda
import app.lists.TabKeyLambda
import app.locale.LocaleHolder
import app.livetv2.PlaylistSource
import app.model.UserSettings
import app.navigation.NavigationRegistry
import app.navigation.RouteListener
import app.navigation.RouteTracker
import app.pending.PendingSelection
import app.profiles.Profile
import app.profiles.ProfileEntry
import app.profiles.ProfileStore
import app.profile.RowItemContent
import app.screens.ItemTypeLambda
import app.screens.ScreenController
import app.session.SessionTracker
import app.shared.ItemKeyProvider
import app.shared.SettingsRowContent
import app.state.IntStateHelpers
import app.sync.SyncManager
import app.tv.ChannelFocus
import app.tv.ChannelRowState
import app.ui3.ChannelViewModel
import app.tv.HeaderContent
import app.tv.HomeRowState
import app.tv.RowItemsContent
import app.tv.TabItemContent
import app.tv.TvSettingsViewModel
import app.player.LiveTvRepository as SettingsSection
import app.ui.detail.ItemKeySelector
import app.ui4.AppHelpers
import app.lambdas.ItemKeyAdapter
import app.ui4.ListItemContent
import app.ui.PrivaViaViewModel as PrivaViaSettingsModel
import app.ui.PrivaViaSettingsUiState as PrivaViaSettingsState
import app.ui4.RatingOrderItemContent
import app.ui4.SettingsActions
import app.ui4.SettingsLambda
import app.ui4.SettingsModelContent
import app.ui4.SettingsStateContent
import app.ui.TmdbSettingsViewModel as TmdbSettingsModel
import app.ui4.TmdbToggleContent
import app.uploads.FileImporter
import com.sysalin.tv.domain.model.AuthState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.debug.internal.b_2
import kotlinx.coroutines.launch

/**
 * Compose callbacks of several screens; [caseIndex] selects which one runs.
 */
@Suppress("UNCHECKED_CAST")
class ComposeLambda2 : Function1<Any?, Any?> {
    /**
     * The four captured values are typed Any? so one class can serve every case; which object each
     * holds, and its type, depends entirely on caseIndex and the constructor used.
     */
    @JvmField val captureA: Any?
    @JvmField val captureB: Any?
    @JvmField val captureC: Any?
    @JvmField val captureD: Any?
    @JvmField val caseIndex: Int

    /**
     * Parameter order differs from field letters: the two MutableState arguments come first and go
     * to captureB and captureC, then captureA and captureD.
     */
    constructor(caseIndex: Int, captureB: MutableState<*>, captureC: MutableState<*>, captureA: Any?, captureD: Any?) {
        this.caseIndex = caseIndex
        this.captureA = captureA
        this.captureD = captureD
        this.captureB = captureB
        this.captureC = captureC
    }

    /**
     * Plain positional form, for cases whose captures need no particular static type.
     */
    constructor(caseIndex: Int, captureA: Any?, captureB: Any?, captureC: Any?, captureD: Any?) {
        this.caseIndex = caseIndex
        this.captureA = captureA
        this.captureB = captureB
        this.captureC = captureC
        this.captureD = captureD
    }

    /**
     * Fixes the index at 1. Arguments are stored as B, C, D, A, so the last argument becomes
     * captureA, which case 1 resets to null.
     */
    constructor(captureB: MutableState<*>, captureC: MutableState<*>, captureD: MutableState<*>, captureA: MutableState<*>) {
        this.caseIndex = 1
        this.captureB = captureB
        this.captureC = captureC
        this.captureD = captureD
        this.captureA = captureA
    }

    /**
     * Takes the index last and stores the second argument in captureC, before the MutableState
     * that goes to captureB.
     */
    constructor(captureA: Any?, captureC: Any?, captureB: MutableState<*>, captureD: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.captureA = captureA
        this.captureC = captureC
        this.captureB = captureB
        this.captureD = captureD
    }

    /**
     * Order is A, C, D, then the MutableState for captureB, then the index.
     */
    constructor(captureA: Any?, captureC: Any?, captureD: Any?, captureB: MutableState<*>, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.captureA = captureA
        this.captureC = captureC
        this.captureD = captureD
        this.captureB = captureB
    }

    /**
     * Fixes the index at 6, with the callback in captureA and the view model in captureD, matching
     * the casts that case 6 performs.
     */
    constructor(captureA: Function0<*>, captureB: MutableState<*>, captureD: TvSettingsViewModel, captureC: MutableState<*>) {
        this.caseIndex = 6
        this.captureA = captureA
        this.captureB = captureB
        this.captureD = captureD
        this.captureC = captureC
    }

    /**
     * The argument means something different in each case: a String, Int, Boolean, FocusState,
     * FocusProperties, LazyListScope, DisposableEffectScope, list or entry. Several effect cases
     * do not read it at all.
     */
    override fun invoke(obj: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Builds a PlayerViewListener over the view and three states, attaches it with
                // PlayerViewBinder, and returns the attachment wrapped in a DisposeHandle, so the
                // caller gets the attachment back to dispose later.
                val view = captureA as PlayerView
                val chosenStrength = captureB as MutableState<Any?>
                val chosenPreset = captureC as MutableState<Any?>
                val subBoost = captureD as MutableState<Any?>
                val attachment = PlayerViewBinder.attach(view, PlayerViewListener(view, chosenStrength, chosenPreset, subBoost))
                DisposeHandle(attachment, 0)
            }
            1 -> {
                // The String argument is written into both captureB and captureC, captureD is set
                // to SettingsSection.LANGUAGE, and captureA is cleared last. For example, "fr"
                // leaves both states holding "fr" and captureA holding null.
                val chosenPreset = captureA as MutableState<Any?>
                val bandsDb = captureB as MutableState<Any?>
                val activePreset = captureC as MutableState<Any?>
                val userBoost = captureD as MutableState<Any?>
                val key = obj as String
                bandsDb.value = key
                activePreset.value = key
                userBoost.value = SettingsSection.LANGUAGE
                chosenPreset.value = null
                Unit
            }
            2 -> {
                // onDismiss runs before the local cleanup. The keyboard controller is nullable and
                // hidden only when present, and clearFocus is called with force set to true.
                val onDismiss = captureA as Function0<*>
                val displayName = captureB as MutableState<Any?>
                val requester = captureC as SoftwareKeyboardController?
                val focusManager = captureD as FocusManager
                onDismiss.invoke()
                displayName.value = false
                requester?.hide()
                focusManager.clearFocus(true)
                Unit
            }
            3 -> {
                // Returns a new list: the current list plus one PlaylistSource. The list passed in
                // is not modified. A blank name, meaning empty or whitespace only, becomes
                // "Playlist". The url and user agent are trimmed and the id is used as given, so "
                // abc " is stored as "abc".
                val name = captureA as String
                val filter = captureB as String
                val epg = captureC as String
                val norm = captureD as String
                val cur = obj as List<Any?>
                val str = if (filter.isBlank()) "Playlist" else filter
                (cur as Collection<Any?>) + PlaylistSource(id = name, name = str, url = epg.trim(), userAgent = norm.trim())
            }
            4 -> {
                // The disposer receives the same owner and observer instance that was added here.
                // The argument is not read.
                val owner = captureA as LifecycleOwner
                val hasResumedOnce = captureB as MutableState<*>
                val pendingAuthCallback = captureC as MutableState<*>
                val hasCheckedSession = captureD as MutableState<*>
                val observer = LifecycleObserverLambda(hasResumedOnce, pendingAuthCallback, hasCheckedSession, 1)
                owner.lifecycle.addObserver(observer)
                LifecycleObserverDisposer(owner, observer, 8)
            }
            5 -> {
                // The Int argument gives a direction: positive picks from the end of the candidate
                // cells, and negative or zero picks from the start.
                val cursors = captureA as LazyGridState
                val rev = captureB as State<*>
                val subs = captureC as Map<Any?, Any?>
                val prompt = captureD as List<*>
                val direction = obj as Int
                // Only visible cells that still map to an entry of the list can take focus.
                val focusable = cursors.layoutInfo.visibleItemsInfo.filter { it.index < prompt.size }
                if (focusable.isNotEmpty()) {
                    // A null row value means no row is preferred, and the choice falls back to all
                    // focusable cells.
                    val revision = rev.value as Int?
                    val revisionNodes = if (revision != null) {
                        focusable.filter { it.row == revision }
                    } else {
                        emptyList()
                    }
                    // Preferred-row cells are used only for a non-zero direction, and zero always
                    // takes the first focusable cell. Example: visible cells 0 to 11 in four
                    // columns with row 1 preferred gives cell 7 for +1 and cell 4 for -1.
                    val target = if (revisionNodes.isNotEmpty() && direction > 0) {
                        revisionNodes.last()
                    } else if (revisionNodes.isNotEmpty() && direction < 0) {
                        revisionNodes.first()
                    } else if (direction > 0) {
                        focusable.last()
                    } else {
                        focusable.first()
                    }
                    // Requesters are looked up by the cell's Int index. If no entry exists,
                    // nothing gets focus.
                    val requester = subs[target.index] as FocusRequester?
                    try {
                        // Any Throwable from requestFocus is swallowed, so a failed request leaves
                        // focus unchanged and still returns null.
                        requester?.requestFocus()
                    } catch (th: Throwable) {
                    }
                }
                null
            }
            6 -> {
                // The String argument is compared with the stored passcode by equality. On a match
                // the view model action is dispatched before onOpenAuth runs. On a mismatch only
                // captureC is set to true.
                val onOpenAuth = captureA as Function0<*>
                val settings = captureB as State<*>
                val pendingAuthCallback2 = captureC as MutableState<Any?>
                val context = captureD as TvSettingsViewModel
                val input = obj as String
                if (input == (settings.value as UserSettings).passcode) {
                    SettingsActions.dispatch(context, SettingsLambda(27))
                    onOpenAuth.invoke()
                } else {
                    pendingAuthCallback2.value = true
                }
                Unit
            }
            7 -> {
                // Builds the settings list in display order: three fixed rows, a header, then one
                // row per rating-order entry.
                val model = captureA as PrivaViaSettingsModel
                val apiKeyState = captureB as MutableState<*>
                val uiState = captureC as State<*>
                val focusRequester = captureD as FocusRequester
                val scope = obj as LazyListScope
                val enabledContent = SettingsRowContent(model, uiState, focusRequester, 9)
                // These fixed keys and the ones made by ItemKeyProvider share one lazy list, which
                // rejects duplicate keys, so they must not collide.
                scope.item(key = "privavia_enabled", content = composableLambdaInstance(-1909981084, true, enabledContent))
                val apiKeyContent = SettingsStateContent(uiState, apiKeyState, 1)
                scope.item(key = "privavia_api_key", content = composableLambdaInstance(1517904475, true, apiKeyContent))
                val heroContent = SettingsModelContent(model, uiState, 7)
                scope.item(key = "privavia_show_on_hero", content = composableLambdaInstance(2046144924, true, heroContent))
                scope.item(key = "privavia_rating_order_header", content = AppHelpers.ratingOrderHeader)
                // The row count is read from the state value current when this builder runs.
                val size = (uiState.value as PrivaViaSettingsState).ratingOrder.size
                val key = ItemKeyProvider(uiState, 4)
                val ratingContent = RatingOrderItemContent(model, uiState, 1)
                scope.items(count = size, key = key, itemContent = composableLambdaInstance(1847549421, true, ratingContent))
                Unit
            }
            8 -> {
                // Registers one row per entry of the captured list, with key and content-type
                // factories built over the same list so that index lookups line up.
                val clients = captureA as List<*>
                val block = captureB as MutableState<*>
                val blockState = captureC as MutableState<*>
                val serviceFilter = captureD as FocusRequester
                val cursors2 = obj as LazyListScope
                val keySelector = ItemKeySelector(18)
                val size = clients.size
                val key = IndexedKeyFactory(keySelector, clients, 21)
                val contentType = ContentTypeFactory(clients, 24)
                val itemContent = RowItemContent(clients, serviceFilter, block, blockState)
                // The count comes from the list size, so an empty list registers no rows.
                cursors2.items(size, key, contentType, composableLambdaInstance(2039820996, true, itemContent))
                Unit
            }
            9 -> {
                // Same pattern as case 8 over a different list, with a nullable String passed
                // through to each row.
                val snapshot = captureA as List<*>
                val loadingState = captureB as MutableState<*>
                val scope = captureC as String?
                val focusRequester = captureD as FocusRequester
                val block2 = obj as LazyListScope
                val keySelector = SettingsLambda(28)
                val size2 = snapshot.size
                val key = IndexedKeyFactory(keySelector, snapshot, 20)
                val contentType = ContentTypeFactory(snapshot, 23)
                val itemContent = ListItemContent(snapshot, scope, focusRequester, loadingState, 0)
                block2.items(size2, key, contentType, composableLambdaInstance(802480018, true, itemContent))
                Unit
            }
            10 -> {
                // Reacts only when focus actually changes compared with the stored flag, so
                // repeated events with the same state do nothing.
                val acceptTv = captureA as Function0<*>
                val wasFocused = captureB as MutableState<Any?>
                val bringIntoView = captureC as State<*>
                val onPotentialLook = captureD as Function1<Any?, Any?>?
                val focusState = obj as FocusState
                val isFocused = focusState.isFocused
                if ((wasFocused.value as Boolean) != isFocused) {
                    // The flag is updated before the callbacks run. Losing focus updates the flag
                    // only.
                    wasFocused.value = isFocused
                    if (isFocused) {
                        acceptTv.invoke()
                        // A pending selection is forwarded only when both it and the optional
                        // callback are non-null. Example: stored false, a focused event arrives
                        // with a selection pending, so acceptTv runs and then the callback
                        // receives the selection.
                        val pendingLook = bringIntoView.value as PendingSelection?
                        if (pendingLook != null && onPotentialLook != null) {
                            onPotentialLook.invoke(pendingLook)
                        }
                    }
                }
                Unit
            }
            11 -> {
                // The String argument is a locale tag, or null.
                val ctx = captureA as Context
                val lastLocaleTag = captureB as MutableState<Any?>
                val seeded = captureC as MutableState<Any?>
                val showRestartConfirm = captureD as MutableState<Any?>
                val newTag = obj as String?
                val prev = lastLocaleTag.value as String?
                val storeTag = newTag ?: ""
                // A null tag is written as an empty string to both the preferences and
                // LocaleHolder, while the state keeps null. apply() writes the preferences
                // asynchronously. Mode 0 is Context.MODE_PRIVATE.
                ctx.getSharedPreferences("app_locale", 0).edit().putString("locale_tag", storeTag).apply()
                LocaleHolder.localeTag = storeTag
                lastLocaleTag.value = newTag
                // seeded is cleared on every call. The restart prompt is raised only when the new
                // tag differs from the previous state value, so choosing the same tag again
                // persists it without prompting.
                seeded.value = false
                if (prev != newTag) {
                    showRestartConfirm.value = true
                }
                Unit
            }
            12 -> {
                // Builds the TMDB settings list: fourteen single rows with distinct fixed keys, in
                // display order.
                val tmdbModel = captureA as TmdbSettingsModel
                val languageState = captureB as MutableState<*>
                val uiState = captureC as State<*>
                val focusRequester = captureD as FocusRequester
                val scope = obj as LazyListScope
                val enabledContent = SettingsRowContent(tmdbModel, uiState, focusRequester, 15)
                scope.item(key = "tmdb_enabled", content = composableLambdaInstance(1354322938, true, enabledContent))
                // Every toggle row uses TmdbToggleContent, and the Int argument chooses which
                // toggle each row shows.
                val modernHome = TmdbToggleContent(tmdbModel, uiState, 3)
                scope.item(key = "tmdb_modern_home_enabled", content = composableLambdaInstance(-766603229, true, modernHome))
                val enrichContinueWatching = TmdbToggleContent(tmdbModel, uiState, 4)
                scope.item(key = "tmdb_enrich_continue_watching", content = composableLambdaInstance(467461058, true, enrichContinueWatching))
                val languageContent = SettingsStateContent(uiState, languageState, 2)
                scope.item(key = "tmdb_language", content = composableLambdaInstance(1701525345, true, languageContent))
                val artwork = TmdbToggleContent(tmdbModel, uiState, 5)
                scope.item(key = "tmdb_artwork", content = composableLambdaInstance(-1359377664, true, artwork))
                val basicInfo = TmdbToggleContent(tmdbModel, uiState, 6)
                scope.item(key = "tmdb_basic_info", content = composableLambdaInstance(-125313377, true, basicInfo))
                val details = TmdbToggleContent(tmdbModel, uiState, 7)
                scope.item(key = "tmdb_details", content = composableLambdaInstance(1108750910, true, details))
                val credits = TmdbToggleContent(tmdbModel, uiState, 8)
                scope.item(key = "tmdb_credits", content = composableLambdaInstance(-1952152099, true, credits))
                val productions = TmdbToggleContent(tmdbModel, uiState, 9)
                scope.item(key = "tmdb_productions", content = composableLambdaInstance(-718087812, true, productions))
                val networks = TmdbToggleContent(tmdbModel, uiState, 10)
                scope.item(key = "tmdb_networks", content = composableLambdaInstance(515976475, true, networks))
                val episodes = TmdbToggleContent(tmdbModel, uiState, 11)
                scope.item(key = "tmdb_episodes", content = composableLambdaInstance(989399585, true, episodes))
                val flag = AppFlags.enabled
                val trailers = TmdbToggleContent(tmdbModel, uiState, 0)
                scope.item(key = "tmdb_trailers", content = composableLambdaInstance(-1552848769, true, trailers))
                val moreLikeThis = TmdbToggleContent(tmdbModel, uiState, 1)
                scope.item(key = "tmdb_more_like_this", content = composableLambdaInstance(-2071503424, true, moreLikeThis))
                val collections = TmdbToggleContent(tmdbModel, uiState, 2)
                scope.item(key = "tmdb_collections", content = composableLambdaInstance(-837439137, true, collections))
                Unit
            }
            13 -> {
                // Same registration pattern as case 4, but the DisposableEffectScope argument is
                // handed to the observer together with the controller, flag and tracker.
                val owner2 = captureA as LifecycleOwner
                val hasResumed = captureB as MutableState<*>
                val controller = captureC as ScreenController
                val session = captureD as SessionTracker
                val engagement = obj as DisposableEffectScope
                val observer2 = LifecycleObserverLambda(controller, engagement, hasResumed, session)
                owner2.lifecycle.addObserver(observer2)
                LifecycleObserverDisposer(owner2, observer2, 10)
            }
            14 -> {
                // Same registration pattern, with the SyncManager and two states given to the
                // observer. The argument is not read.
                val owner3 = captureA as LifecycleOwner
                val isAuthenticated = captureB as MutableState<*>
                val cachedChannels = captureC as MutableState<*>
                val lifecycleManager = captureD as SyncManager
                val observer3 = LifecycleObserverLambda(lifecycleManager, isAuthenticated, cachedChannels, 3)
                owner3.lifecycle.addObserver(observer3)
                LifecycleObserverDisposer(owner3, observer3, 11)
            }
            15 -> {
                // The Int argument is a region index. Anything outside 0 until the list size is
                // ignored, so an empty list ignores every call. Example: with three regions, index
                // 3 does nothing.
                val regions = captureA as List<*>
                val userScrolling = captureB as MutableState<Any?>
                val programmatic = captureC as MutableState<Any?>
                val scrollScope = captureD as CoroutineScope
                val anchor = obj as Int
                if (anchor >= 0 && anchor < regions.size) {
                    userScrolling.value = true
                    // The previous scroll job, if any, is cancelled before a new one is launched
                    // and stored, so at most one scroll started here runs at a time.
                    val job = programmatic.value as Job?
                    job?.cancel()
                    programmatic.value = scrollScope.launch(block = RegionScrollCoroutine(regions, anchor, null, 2))
                }
                Unit
            }
            16 -> {
                // Registers a keyless header row first, then one row per tab with its key and type
                // adapters.
                val tabs = captureA as List<*>
                val tabFocusRequester = captureB as FocusRequester
                val onTabClick = captureC as Function0<*>
                val focusPrimaryContent = captureD as Function1<*, *>
                val blocks = obj as LazyListScope
                val header = HeaderContent(tabFocusRequester, onTabClick, 1)
                blocks.item(content = composableLambdaInstance(1718478636, true, header))
                val keySelector = TabKeyLambda(20)
                val size3 = tabs.size
                val key = ItemKeyAdapter(keySelector, tabs, 15)
                val contentType = ItemTypeLambda(tabs, 13)
                val itemContent = TabItemContent(tabs, focusPrimaryContent, 0)
                blocks.items(size3, key, contentType, composableLambdaInstance(802480018, true, itemContent))
                Unit
            }
            17 -> {
                // The Int argument is an offset added to the picker index.
                val viewModel = captureA as ChannelViewModel
                val rowState = captureB as ChannelRowState
                val tabs2 = captureC as List<*>
                val pickerState = captureD as MutableIntState
                val offset = obj as Int
                val channel = rowState.channel
                // The coroutine is launched and not awaited, so the index update below happens
                // without waiting for it.
                viewModel.viewModelScope.launch(block = ChannelCoroutine(viewModel, channel, offset, null, 11))
                // The index is clamped to the tab range. coerceAtLeast(0) keeps the range valid
                // when there are no tabs, because coerceIn throws when the minimum exceeds the
                // maximum. Example: index 4, offset +3, six tabs gives 7, clamped to 5.
                ChannelFocus.setIndex((pickerState.intValue + offset).coerceIn(0, (tabs2.size - 1).coerceAtLeast(0)), pickerState)
                Unit
            }
            18 -> {
                // Registers one row per home-row item, passing the row state, two focus requesters
                // and the fetch state to each row.
                val homeRow = captureA as HomeRowState
                val missingHeroTmdbIdToFetch = captureB as MutableState<*>
                val badgeRequester = captureC as FocusRequester
                val continueWatchingRequester = captureD as FocusRequester
                val scope = obj as LazyListScope
                val safe = homeRow.items
                val keySelector = b_2(6)
                val size4 = safe.size
                val key = ItemKeyAdapter(keySelector, safe, 19)
                val contentType = ItemTypeLambda(safe, 20)
                val itemContent = RowItemsContent(safe, homeRow, badgeRequester, continueWatchingRequester, missingHeroTmdbIdToFetch, 0)
                scope.items(size4, key, contentType, composableLambdaInstance(2039820996, true, itemContent))
                Unit
            }
            19 -> {
                val onNavChanged = captureA as NavHostController
                val targetRoute = captureB as MutableState<*>
                val listener = captureC as RouteTracker
                val env = captureD as MutableIntState
                // The registry is keyed by controller instance, so running this again for the same
                // controller replaces its tracker.
                NavigationRegistry.controllers[onNavChanged] = listener
                val routeListener = RouteListener(listener, targetRoute, env)
                // Register the listener and report the current destination right away.
                onNavChanged.onDestinationChangedListeners.add(routeListener)
                // With an empty back stack no destination is reported now, and only later changes
                // reach the listener.
                val backQueue = onNavChanged.backQueue
                if (!backQueue.isEmpty()) {
                    val entry = backQueue.last()
                    val destination = entry.destination
                    entry.arguments
                    routeListener.onDestinationChanged(onNavChanged, destination, entry.arguments)
                }
                // The returned disposer receives the controller, listener and tracker that were
                // registered above.
                DisposeLambda(onNavChanged, routeListener, listener, 2)
            }
            20 -> {
                // Rows depend on the auth state. Loading adds one row and signed-out adds three. A
                // full account adds none here, and any other state throws.
                val accountState = captureA as AccountUiState
                val vm = captureB as AccountViewModel
                val closeSheet = captureC as Function0<*>
                val signInRequester = captureD as FocusRequester
                val scope = obj as LazyListScope
                val authState = accountState.authState
                if (authState is AuthState.Loading) {
                    scope.item(key = "account_loading", content = AccountSections.loading)
                } else if (authState is AuthState.SignedOut) {
                    scope.item(key = "account_signed_out_info", content = AccountSections.signedOutInfo)
                    scope.item(key = "account_sync_note_signed_out", content = AccountSections.syncNoteSignedOut)
                    val qrContent = SettingsRowContent(vm, closeSheet, signInRequester, 20)
                    scope.item(key = "account_sign_in_qr", content = composableLambdaInstance(-1106316691, true, qrContent))
                } else if (authState !is AuthState.FullAccount) {
                    throw NoWhenBranchMatchedException()
                }
                Unit
            }
            21 -> {
                // Submits first, then collapses the QR section, hides the keyboard if a controller
                // exists, and moves focus to the QR requester.
                val vm2 = captureA as AddonsViewModel
                val isQrExpanded = captureB as MutableState<Any?>
                val keyboard = captureC as SoftwareKeyboardController?
                val qrRequester = captureD as FocusRequester
                vm2.submit()
                isQrExpanded.value = false
                keyboard?.hide()
                qrRequester.requestFocus()
                Unit
            }
            22 -> {
                // The header row is always registered first. After it comes a loading placeholder,
                // an empty placeholder, or the installed add-ons.
                val state = captureA as AddonsScreenModel
                val errorAnnouncer = captureB as State<*>
                val errorToastSubmitter = captureC as CoroutineScope
                val errorToastUiState = captureD as LazyListState
                val scope = obj as LazyListScope
                val header = HeaderItemContent(state, errorAnnouncer, 14)
                scope.item(content = composableLambdaInstance(-1977886343, true, header))
                // Loading is checked before emptiness, so while loading only the placeholder
                // appears even if add-ons are already present.
                if ((errorAnnouncer.value as AddonsUiState).isLoading) {
                    scope.item(content = AddonsSections.loading)
                } else if ((errorAnnouncer.value as AddonsUiState).installedAddons.isEmpty()) {
                    scope.item(content = AddonsSections.empty)
                } else {
                    val list = (errorAnnouncer.value as AddonsUiState).installedAddons
                    val keySelector = b_2(15)
                    val size = list.size
                    val key = IndexedKeyLambda(keySelector, list, 0)
                    val contentType = IndexedContentTypeLambda(list, 0)
                    val itemContent = RowItemsContent(list, state, errorToastSubmitter, errorToastUiState, errorAnnouncer, 1)
                    scope.items(size, key, contentType, composableLambdaInstance(2039820996, true, itemContent))
                }
                Unit
            }
            23 -> {
                // Copies the current profile with the captured values, using the current label
                // when captureD is null. It saves the copy under the entry's id and then applies
                // it.
                val service = captureA as ProfileStore
                val name2 = captureB as String?
                val intro = captureC as Long?
                val outro = captureD as String?
                val action = obj as ProfileEntry
                val current = service.currentProfile()
                val updated = Profile.copyOf(current, name2, intro, outro ?: current.label, null, 16)
                service.saveProfile(updated, action.id)
                service.applyProfile(updated, null)
                Unit
            }
            24 -> {
                val viewModel2 = captureA as HostsViewModel
                val argumentValues = captureB as MutableState<*>
                val backdrops = captureC as Map<*, *>
                val onOpenHost = captureD as Function1<*, *>
                val scope = obj as LazyListScope
                // Rows follow the enum's declaration order. No key factory is given, so rows are
                // keyed by position.
                val list = HostType.values().toList()
                val size = list.size
                val contentType = IndexedContentTypeLambda(list, 7)
                val itemContent = RowItemsContent(list, viewModel2, backdrops, onOpenHost, argumentValues, 3)
                scope.items(size, null, contentType, composableLambdaInstance(802480018, true, itemContent))
                Unit
            }
            25 -> {
                // Each nullable requester is assigned to its focus property only when non-null,
                // and a null leaves that property unchanged.
                val groupTransition = captureA as FocusRequester?
                val sectionTransition = captureB as FocusRequester?
                val rowTransition = captureC as FocusRequester?
                val itemTransition = captureD as FocusRequester?
                val shutdownController = obj as FocusProperties
                if (groupTransition != null) {
                    shutdownController.b(groupTransition)
                }
                if (sectionTransition != null) {
                    shutdownController.a(sectionTransition)
                }
                if (rowTransition != null) {
                    shutdownController.h(rowTransition)
                }
                if (itemTransition != null) {
                    shutdownController.d(itemTransition)
                }
                Unit
            }
            26 -> {
                // Registers one row per config entry. The same list is passed twice to the row
                // content, along with two requesters and a state.
                val config = captureA as List<*>
                val cursors3 = captureB as MutableState<*>
                val prev_focus_requester = captureC as FocusRequester
                val gesture = captureD as FocusRequester
                val groups2 = obj as LazyListScope
                val keySelector = CatalogKeyLambda(16)
                val size5 = config.size
                val key = IndexedKeyLambda(keySelector, config, 15)
                val contentType = IndexedContentTypeLambda(config, 26)
                val itemContent = RowItemsContent(config, config, prev_focus_requester, cursors3, gesture, 4)
                groups2.items(size5, key, contentType, composableLambdaInstance(802480018, true, itemContent))
                Unit
            }
            27 -> {
                // Only a true argument does anything: it adjusts the first picker state, marks the
                // picker visible, and sets the other two states to -1 and 0. False is ignored.
                val syncPicker = captureA as MutableIntState
                val wasPickerVisible = captureB as MutableState<Any?>
                val syncAnchorFocusRequester = captureC as MutableIntState
                val focusRequesterNavigationRail = captureD as MutableIntState
                if (obj as Boolean) {
                    IntStateHelpers.adjust(1, syncPicker)
                    wasPickerVisible.value = true
                    syncAnchorFocusRequester.intValue = -1
                    focusRequesterNavigationRail.intValue = 0
                }
                Unit
            }
            28 -> {
                // The Int argument is a direction, where negative means moving back. Focus is
                // placed on a visible item chosen from the list's layout.
                val errorAnnouncer2 = captureA as LazyListState
                val backAnnouncer = captureB as FocusRequester
                val actionLabels = captureC as Map<*, *>
                val intent = captureD as CoroutineScope
                val toastId = obj as Int
                val uiState = errorAnnouncer2.layoutInfo
                val route = uiState.visibleItemsInfo
                // With no items lastIndex is -1, so the end-of-list check is skipped.
                val lastIndex = uiState.totalItemsCount - 1
                val viewportEnd = uiState.viewportEndOffset
                // True when the last item of the list is fully visible.
                var isCanEscape = false
                if (lastIndex >= 0) {
                    val last = route.lastOrNull { it.index == lastIndex }
                    if (last != null && last.offset + last.size <= viewportEnd) {
                        isCanEscape = true
                    }
                }
                // Moving back keeps the first item unless it is scrolled more than half out of view.
                var target: LazyListItemInfo? = if (toastId < 0) route.firstOrNull() else null
                // Integer division applies. For an item of size 100, offset -50 drops it and
                // offset -49 keeps it.
                if (target != null && target.offset <= -target.size / 2) {
                    target = null
                }
                // A fully visible last item wins in either direction. Otherwise the first item
                // with a non-negative offset is used, falling back to the first visible item.
                if (isCanEscape) {
                    target = route.lastOrNull { it.index == lastIndex }
                } else if (target == null) {
                    target = route.firstOrNull { it.offset >= 0 }
                    if (target == null) {
                        target = route.firstOrNull()
                    }
                }
                var requester: FocusRequester? = null
                if (target != null) {
                    // Only String keys are looked up, and other keys pass null. If the chosen item
                    // has no requester, the visible items are scanned in order and the first one
                    // that has a requester is used.
                    requester = FocusTargets.find(backAnnouncer, actionLabels, target.key as? String)
                    if (requester == null) {
                        for (item in route) {
                            requester = FocusTargets.find(backAnnouncer, actionLabels, item.key as? String)
                            if (requester != null) {
                                break
                            }
                        }
                    }
                }
                if (requester != null) {
                    // Focus is requested inside a launched coroutine. No visible items means no
                    // request is made, and null is returned either way.
                    intent.launch(block = RequestFocusCoroutine(1, requester, null))
                }
                null
            }
            else -> {
                // Any index without its own branch imports the FileEntry argument from the
                // captured source, reporting through a callback built from onSuccess and the error
                // state.
                val repo = captureA as FileImporter
                val error = captureB as MutableState<*>
                val accountKey = captureC as FileSource
                val onSuccess = captureD as Function1<*, *>
                val qrCode = obj as FileEntry
                repo.importFile(accountKey, qrCode, ResultCallback(onSuccess, error, 11))
                Unit
            }
        }
    }
}

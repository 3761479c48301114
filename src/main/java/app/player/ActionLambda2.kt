/*
 * Implements one callback type that packs over twenty unrelated UI and data actions behind a
 * single integer selector, so a caller can hand out one invokable object per use site. Each
 * constructor stores up to five captured values in generic slots, and invoke reads those slots
 * back with the casts that the chosen variant expects, then applies them to the single runtime
 * argument. The actions cover edit-state switches, profile PIN and creation results, focus
 * tracking, list reordering, a sleep timer, a VOD lookup, catalog name matching, library tab edits
 * and list or effect setup. No state is shared between variants beyond the captured slots, and the
 * slot each constructor fills must match the slot invoke reads for that variant, or the casts fail
 * at call time.
 */
package app.player

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ViewConfiguration
import androidx.lifecycle.LifecycleOwner
import app.browse.BrowseItem
import app.browse.BrowseLayout
import app.browse.BrowseRow
import app.browse.BrowseSettings
import app.browse.FocusMemory
import app.common.ItemKeySelector
import app.core.CatalogEntry
import app.core.NameMatcher
import app.core.SleepTimerTask
import app.home.FocusSnapshotEffect
import app.home.FocusStates
import app.home.ResumeObserver
import app.library.LibraryRepository
import app.library.LibrarySnapshot
import app.lists.IndexedContentType
import app.lists.IndexedItemKey
import app.model.OrderedEntry
import app.model.ResolvedEntry
import app.overlay.OverlayPanel
import app.overlay.PlayerOverlayModel
import app.overlay.RequestFocusTask
import app.playback.PlaybackController
import app.profile.EditProfileTarget
import app.profile.IndexedKey
import app.profile.PinTarget
import app.profile.ProfileActionDone
import app.profile.ProfileActionFailed
import app.profile.ProfileActionResult
import app.profile.ProfileKeys
import app.profile.ProfileRow
import app.profile.SwitchProfileTarget
import app.profile.UnlockedEdit
import app.rows.ItemList
import app.settings.SettingsViewModel
import app.text.TextNormalizer
import app.ui.SectionStateHelper
import app.ui.SettingsRow
import app.ui.UnregisterEffect
import app.vod.VodCatalog
import app.ondemand.VodItem
import com.sysalin.livetv.R
import com.sysalin.tv.data.remote.supabase.SupabaseProfilePinVerifyResult
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.UserProfile
import io.github.jan.supabase.storage.BucketApiImpl
import io.github.jan.supabase.storage.UploadData
import io.github.jan.supabase.storage.UploadOptionBuilder
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.activity.result.contract.ActivityResultContract

/**
 * A single-argument callback that runs one of several actions, chosen by [variant],
 * over the values captured at construction.
 */
class ActionLambda2 : Function1<Any?, Any?> {
    /**
     * Chooses the branch in invoke; any value above 20 falls to the row-focus branch.
     */
    val variant: Int
    /**
     * The five slots hold whatever the variant needs; their meaning depends entirely on the
     * variant, and a named constructor must assign each slot exactly as the matching branch reads
     * it.
     */
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val first: Any?
    val second: Any?

    constructor(
        variant: Int,
        first: MutableState<*>,
        second: MutableState<*>,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
    ) {
        this.variant = variant
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.first = first
        this.second = second
    }

    /**
     * Dispatches on variant; most branches return Unit, while variants 2, 14 and 19 return effect
     * results, variant 3 returns a name set or null, 16 returns a snapshot and the default branch
     * returns a focus key.
     */
    override fun invoke(p1: Any?): Any? {
        return when (variant) {
            // Enters style editing for the chosen style key: the same key becomes the style id,
            // the preview and the focused style, and any pending option is dropped.
            0 -> {
                val editMode = first as MutableState<Any?>
                val styleId = second as MutableState<Any?>
                val pendingOption = third as MutableState<Any?>
                val previewStyle = fourth as MutableState<Any?>
                val focusedStyle = fifth as MutableState<Any?>
                val styleKey = p1 as String
                editMode.value = LiveTvRepository.STYLE
                styleId.value = styleKey
                pendingOption.value = null
                previewStyle.value = styleKey
                focusedStyle.value = styleKey
                Unit
            }
            // Selecting an option always records it and switches to option mode, but it confirms
            // only when the same id was already pending. For example, if pendingOption holds "hd"
            // and "hd" is chosen, pending is cleared, the menu collapses and onConfirm runs;
            // choosing "sd" instead just updates the selection.
            1 -> {
                val onConfirm = fifth as Function0<*>
                val selectedOption = first as MutableState<Any?>
                val editMode = second as MutableState<Any?>
                val pendingOption = third as MutableState<Any?>
                val menuVisible = fourth as MutableState<Any?>
                val optionId = p1 as String
                selectedOption.value = optionId
                editMode.value = LiveTvRepository.OPTION
                // Compares against the pending value before clearing it, so the clear and the
                // confirm happen together only on a match.
                if (optionId == pendingOption.value as String?) {
                    pendingOption.value = null
                    SectionStateHelper.setExpanded(menuVisible as MutableState<Boolean>, false)
                    onConfirm.invoke()
                }
                Unit
            }
            // Runs inside a DisposableEffect: it calls registry.d with the key, the contract and a
            // ResultCallback that writes into onResult, stores that return value in holder.a, and
            // returns an UnregisterEffect over the same holder.
            2 -> {
                val holder = second as d.a_2
                val registry = third as g.i_2
                val key = fourth as String
                val contract = fifth as ActivityResultContract<*, *>
                val onResult = first as MutableState<Any?>
                p1 as DisposableEffectScope
                holder.a = registry.d(key, contract, ResultCallback(onResult, 12))
                UnregisterEffect(holder, 1)
            }
            // Builds name matches for each catalog entry in two maps, then returns the union of
            // matched names, or null when the input map is empty.
            3 -> {
                val namesByTitle = first as HashMap<String, MutableSet<Any?>>
                val namesByAlias = second as HashMap<String, MutableSet<Any?>>
                val resolved = third as LinkedHashMap<*, *>
                val byLowerName = fourth as HashMap<*, *>
                val byNormalizedName = fifth as HashMap<*, *>
                val entries = p1 as Map<*, *>
                // For each entry, the exact title is looked up by its lowercase form under
                // Locale.ROOT, so case differences never split a match and locale-specific case
                // rules do not apply.
                for (entry in entries.values as Collection<CatalogEntry>) {
                    val name = entry.name
                    val lowerName = name.lowercase(Locale.ROOT)
                    val matches = byLowerName[lowerName] as List<Any?>?
                    if (matches != null) {
                        // getOrPut with a LinkedHashSet merges matches from several entries
                        // sharing a name without duplicates and keeps insertion order.
                        namesByTitle.getOrPut(name) { LinkedHashSet() }.addAll(matches)
                    }
                    // The entry's own name is appended to its aliases, so a title that matches
                    // only after normalization is still found through the alias map.
                    for (alias in entry.aliases + name) {
                        val separators: Regex = NameMatcher.SEPARATORS
                        val aliasMatches = byNormalizedName[TextNormalizer.normalizeTitle(alias)] as List<Any?>?
                        if (aliasMatches != null) {
                            namesByAlias.getOrPut(name) { LinkedHashSet() }.addAll(aliasMatches)
                        }
                    }
                }
                // Stays null for an empty input even if the maps already hold keys from earlier
                // calls, because the union is built only when entries is not empty.
                var matchedNames: Set<Any?>? = null
                if (entries.isNotEmpty()) {
                    val resolvedNames = (resolved.values as Iterable<ResolvedEntry>).map { it.name }
                    // Set plus keeps first-seen order, so title keys come first, then alias keys,
                    // then names taken from the resolved entries.
                    matchedNames = namesByTitle.keys + namesByAlias.keys + resolvedNames
                }
                matchedNames
            }
            // Handles the result of creating a profile from another profile's settings; both
            // outcome kinds clear the creating flag before any message is chosen.
            4 -> {
                val context = fourth as Context
                val isCreating = first as MutableState<Any?>
                val profiles: State<*> = second as MutableState<*>
                val sourceProfileId = fifth as Int?
                val message = third as MutableState<Any?>
                val result = p1 as ProfileActionResult
                if (result is ProfileActionDone) {
                    isCreating.value = false
                    // The source profile's name is needed for the success message; a null
                    // sourceProfileId matches nothing, so a successful outcome then leaves the
                    // message unchanged.
                    val profile = (profiles.value as List<UserProfile>)
                        .firstOrNull { sourceProfileId != null && it.id == sourceProfileId }
                    val name = profile?.name
                    val outcome = result.result
                    if (outcome != null && outcome.isSuccess && name != null) {
                        message.value = context.getString(R.string.profile_copy_settings_created_success, name)
                    } else if (outcome != null && outcome.isFailure) {
                        message.value = context.getString(R.string.profile_copy_settings_created_error)
                    }
                } else {
                    // Only Done and Failed are expected; any other result throws
                    // NoWhenBranchMatchedException.
                    if (result != ProfileActionFailed) {
                        throw NoWhenBranchMatchedException()
                    }
                    isCreating.value = false
                    message.value = context.getString(R.string.profile_create_error)
                }
                Unit
            }
            // Handles the PIN check before switching profiles. An unlocked result clears the error
            // and the pending target, then passes the profile id on; the target must be a
            // SwitchProfileTarget or the cast throws.
            5 -> {
                val onProfileUnlocked = third as (Any?) -> Any?
                val target = fourth as PinTarget
                val context = fifth as Context
                val pinError = first as MutableState<Any?>
                val pinTarget = second as MutableState<Any?>
                val outcome = p1 as Result<SupabaseProfilePinVerifyResult>
                outcome.onSuccess { result ->
                    if (result.unlocked) {
                        pinError.value = null
                        pinTarget.value = null
                        onProfileUnlocked((target as SwitchProfileTarget).profile.id)
                    } else {
                        // A positive retryAfterSeconds means the profile is locked, and the
                        // seconds go into the message; for example, 30 produces the locked text
                        // with 30, while 0 shows the invalid-PIN text.
                        pinError.value = if (result.retryAfterSeconds > 0) {
                            context.getString(R.string.profile_pin_locked, result.retryAfterSeconds)
                        } else {
                            context.getString(R.string.profile_pin_invalid)
                        }
                    }
                }
                // A failed Result, such as a network error, shows the generic verify error and
                // leaves the target in place.
                outcome.onFailure {
                    pinError.value = context.getString(R.string.profile_pin_verify_error)
                }
                Unit
            }
            // Same flow as variant 5 but for editing: success stores an UnlockedEdit pairing the
            // profile with the PIN that was entered, so later edits can reuse it; the target must
            // be an EditProfileTarget.
            6 -> {
                val target = third as PinTarget
                val pin = fourth as String
                val context = fifth as Context
                val pinError = first as MutableState<Any?>
                val unlockedEdit = second as MutableState<Any?>
                val outcome = p1 as Result<SupabaseProfilePinVerifyResult>
                outcome.onSuccess { result ->
                    if (result.unlocked) {
                        pinError.value = null
                        unlockedEdit.value = UnlockedEdit((target as EditProfileTarget).profile, pin)
                    } else {
                        pinError.value = if (result.retryAfterSeconds > 0) {
                            context.getString(R.string.profile_pin_locked, result.retryAfterSeconds)
                        } else {
                            // Uses the incorrect-PIN string here rather than the invalid-PIN
                            // string of variant 5.
                            context.getString(R.string.profile_pin_incorrect)
                        }
                    }
                }
                outcome.onFailure {
                    pinError.value = context.getString(R.string.profile_pin_verify_error)
                }
                Unit
            }
            // Fills the scope passed in with a fixed "start_fresh" entry first and then one
            // ProfileRow per profile, so the start-fresh entry always comes before the profiles.
            7 -> {
                val profiles = third as List<*>
                val selectedId = fourth as Int?
                val focusRequester = fifth as b2.z_2
                val selectionState = first as MutableState<Any?>
                val actionState = second as MutableState<Any?>
                val scope = p1 as g0.h_2
                val startFresh = StartFreshItem(selectedId, focusRequester, selectionState, actionState)
                g0.h_2.p(scope, "start_fresh", q1.s_2(-37259198, startFresh, true), 2)
                val keySelector = ProfileKeys.BY_ID
                val count = profiles.size
                var key: IndexedKey? = null
                // The key is built only when ProfileKeys.BY_ID is non-null; otherwise rows are
                // added with a null key.
                if (keySelector != null) {
                    key = IndexedKey(keySelector, profiles, 1)
                }
                val contentType = ContentTypeLambda(profiles, 14)
                val row = ProfileRow(profiles, selectedId, focusRequester, selectionState, 0)
                scope.q(count, key, contentType, q1.s_2(802480018, row, true))
                Unit
            }
            // Adds two settings entries in a fixed order: "animeskip_enabled" and then
            // "animeskip_client_id". The second row receives the editing state so it can switch
            // the client id into edit mode.
            8 -> {
                val settings = second as SettingsViewModel
                val uiState = third as State<*>
                val focusRequester = fourth as b2.z_2
                val clientIdState = fifth as State<*>
                val editing = first as MutableState<Any?>
                val scope = p1 as g0.h_2
                val enabledRow = SettingsRow(settings, uiState, focusRequester, 3)
                g0.h_2.p(scope, "animeskip_enabled", q1.s_2(349702330, enabledRow, true), 2)
                val clientIdRow = SettingsRow(clientIdState, uiState, editing, 4)
                g0.h_2.p(scope, "animeskip_client_id", q1.s_2(-419441295, clientIdRow, true), 2)
                Unit
            }
            // Opens a VOD title only for meta ids that carry the "nuviovod:" prefix. For example,
            // "nuviovod:123" searches all catalog lists for an item with id "123", while any other
            // id yields no match and does nothing.
            9 -> {
                val catalog = third as VodCatalog
                val scope = fourth as CoroutineScope
                val opening = first as MutableState<Any?>
                val onPlay = fifth as Function4<*, *, *, *, *>
                val playbackState = second as MutableState<Any?>
                val metaId = p1 as String
                val vodId = metaId.takeIf { it.startsWith("nuviovod:") }?.removePrefix("nuviovod:")
                var match: VodItem? = null
                if (vodId != null) {
                    match = catalog.vodItems.values.asSequence().flatten().firstOrNull { it.id == vodId }
                }
                // The opening flag is set before the coroutine starts, so repeated calls while an
                // open is in progress are ignored; OpenVodTask receives the same flag.
                if (match != null && !(opening.value as Boolean)) {
                    opening.value = true
                    scope.launch(block = OpenVodTask(catalog, match, onPlay, playbackState, opening, null, 11))
                }
                Unit
            }
            // Forwards all five captured values and the request builder to BucketApiImpl.s and
            // returns its result.
            10 -> BucketApiImpl.s(
                first as HttpMethod,
                second as BucketApiImpl,
                third as String,
                fourth as UploadData,
                fifth as UploadOptionBuilder,
                p1 as HttpRequestBuilder,
            )
            // Moves the selected entry by a signed offset and scrolls to its new place. Example:
            // entries [A, B, C, D] with C selected and offset -1 give index 2 and target 1, so C
            // is removed and reinserted, giving [A, C, B, D].
            11 -> {
                val scope = fourth as CoroutineScope
                val entries = first as MutableState<Any?>
                val selectedId: State<*> = second as MutableState<*>
                val scrollState = third as MutableState<Any?>
                val listState = fifth as g0.f0_2
                val offset = p1 as Int
                val index = (entries.value as List<OrderedEntry>).indexOfFirst { it.id == selectedId.value as String? }
                val target = offset + index
                // Does nothing when the selection is missing (index -1) or the target falls
                // outside the list; with C last in a four-item list, offset +1 gives target 4,
                // which equals the size and is rejected.
                if (index >= 0 && target >= 0 && target < (entries.value as List<*>).size) {
                    val reordered = (entries.value as List<Any?>).toMutableList()
                    // Removing first and then inserting at target is correct in both directions
                    // because target is an index in the final list.
                    reordered.add(target, reordered.removeAt(index))
                    entries.value = reordered
                    scope.launch(block = ScrollToItemTask(target, scrollState, listState, null))
                }
                Unit
            }
            // Sets or clears the player's sleep timer, then shows a toast, closes the overlay
            // panel and restores focus.
            12 -> {
                val overlay = third as PlayerOverlayModel
                val scope = fourth as CoroutineScope
                val toast = first as MutableState<Any?>
                val panel = second as MutableState<Any?>
                val focusRequester = fifth as b2.z_2
                val minutes = p1 as Int?
                val controller: PlaybackController = overlay.controller
                val endsAt: MutableStateFlow<Long?> = controller.sleepTimerEndsAt
                val timerJob: Job? = controller.sleepTimerJob
                // Any running timer is cancelled first, so choosing a new duration replaces the
                // old timer instead of adding another.
                timerJob?.cancel()
                if (minutes == null) {
                    endsAt.value = null
                } else {
                    val currentTimeMillis = System.currentTimeMillis()
                    // Minutes are turned into milliseconds from now; for example, 15 gives now
                    // plus 900000 ms, and the toast reads "Sleep timer: 15 min".
                    val endTime = minutes * 60000L + currentTimeMillis
                    endsAt.value = endTime
                    // The job is launched in the controller's own scope and stored on the
                    // controller, so the next call can cancel it.
                    controller.sleepTimerJob =
                        controller.scope.launch(block = SleepTimerTask(endTime, controller, null, 1))
                }
                toast.value = if (minutes == null) "Sleep timer off" else "Sleep timer: " + minutes + " min"
                panel.value = OverlayPanel.NONE
                scope.launch(block = RequestFocusTask(1, focusRequester, null))
                Unit
            }
            // Reacts only to changes in focus compared with the stored flag. On gaining focus it
            // bumps the counter through focusCount.i(focusCount.h() + 1) and reports the preview;
            // on losing focus it collapses the expanded state.
            13 -> {
                val onFocused = third as (Any?) -> Any?
                val preview = fourth as MetaPreview
                val isFocused = first as MutableState<Any?>
                val focusCount = fifth as g1.p1_2
                val expanded = second as MutableState<Any?>
                val state = p1 as b2.h0_2
                val focused = (state as b2.i0_2).b()
                if (focused != FocusStates.isSet(isFocused)) {
                    isFocused.value = focused
                    if (focused) {
                        focusCount.i(focusCount.h() + 1)
                        onFocused(preview)
                    } else {
                        expanded.value = false
                    }
                }
                Unit
            }
            // Registers a ResumeObserver that holds the three states and onResume, and returns a
            // RemoveObserverEffect built from the same owner and observer as the effect's result.
            14 -> {
                val lifecycleOwner = fourth as LifecycleOwner
                val onResume = fifth as Function0<*>
                val firstState = first as MutableState<Any?>
                val secondState = second as MutableState<Any?>
                val thirdState = third as MutableState<Any?>
                p1 as DisposableEffectScope
                val observer = ResumeObserver(onResume, firstState, secondState, thirdState, 1)
                lifecycleOwner.lifecycle.addObserver(observer)
                RemoveObserverEffect(lifecycleOwner, observer, 18)
            }
            // Copies the captured values onto target; e and f take the anchor's x and y, and all
            // three derived fields, g included, stay null when source.a is null.
            15 -> {
                val layout = first as m3.z_2
                val source: v0.r_2 = second as v0.b_2
                val style = third as m3.l
                val options = fourth as a0.k_2
                val callback = fifth as Function1<*, *>
                val target = p1 as v0.u_2
                val anchor = source.a
                target.h = layout
                target.i = style
                target.c = options
                target.d = callback
                target.e = anchor?.x
                target.f = anchor?.y
                var shape: ViewConfiguration? = null
                if (anchor != null) {
                    shape = w2.q_2.e(anchor, x2.l1_2.t) as ViewConfiguration
                }
                target.g = shape
                Unit
            }
            // Rewrites only the tabs that repository.tabMatches accepts for listId, replacing
            // their title, preview media kind and privacy; other tabs pass through unchanged and
            // the list items are reused as they are.
            16 -> {
                val repository = first as LibraryRepository
                val listId = second as String
                val title = third as String
                val previewKind = fourth as String
                val privacy = fifth as LibraryListPrivacy
                val snapshot = p1 as LibrarySnapshot
                val tabs = (snapshot.tabs as Iterable<LibraryListTab>).map { tab ->
                    if (repository.tabMatches(tab, listId)) {
                        tab.copy(title = title, previewImagesMediaKind = previewKind, privacy = privacy)
                    } else {
                        tab
                    }
                }
                repository.buildSnapshot(tabs, snapshot.listItems)
            }
            // Fires only on a transition into focus: gainedFocus needs the current value true and
            // the stored one false. The stored value is updated on every call, so staying focused
            // never fires twice.
            17 -> {
                val wasFocused = first as MutableState<Any?>
                val blocked: State<*> = second as MutableState<*>
                val enabled: State<*> = third as MutableState<*>
                val triggered = fourth as MutableState<Any?>
                val counter = fifth as g1.p1_2
                val state = p1 as b2.h0_2
                val focusState = state as b2.i0_2
                val gainedFocus = focusState.a() && !(wasFocused.value as Boolean)
                wasFocused.value = focusState.a()
                // Even on a fresh gain, nothing happens while blocked is true or enabled is false;
                // when it fires, triggered is set and counter is passed to m0.e1_2.y.
                if (gainedFocus && !(blocked.value as Boolean) && enabled.value as Boolean) {
                    triggered.value = true
                    m0.e1_2.y(1, counter)
                }
                Unit
            }
            // Fills the scope with one ListRowItem per item, using item-index keys and content
            // types; items is passed to the row twice, in two separate argument positions.
            18 -> {
                val items = first as List<*>
                val selectedKey = second as String
                val listFocus = third as b2.z_2
                val itemFocus = fourth as b2.z_2
                val onSelect = fifth as Function1<*, *>
                val scope = p1 as g0.h_2
                val keySelector = ItemKeySelector(8)
                val count = items.size
                val key = IndexedItemKey(keySelector, items, 13)
                val contentType = IndexedContentType(items, 22)
                val row = ListRowItem(items, selectedKey, listFocus, items, itemFocus, onSelect)
                scope.q(count, key, contentType, q1.s_2(802480018, row, true))
                Unit
            }
            // Returns a FocusSnapshotEffect over the captured save callback, list state, focus
            // memory, layout and selected indices.
            19 -> {
                val saveFocus = first as Function8<*, *, *, *, *, *, *, *, *>
                val listState = second as g0.f0_2
                val focusMemory = third as FocusMemory
                val layout = fourth as BrowseLayout
                val selectedIndices = fifth as Map<*, *>
                p1 as DisposableEffectScope
                FocusSnapshotEffect(saveFocus, listState, focusMemory, layout, selectedIndices)
            }
            // Handles a click on a hero carousel item: it records fixed focus coordinates (row -2,
            // item 0, section "hero_carousel") before calling the click handler, and reads the
            // handler from State so the latest one is used.
            20 -> {
                val focusMemory = fourth as FocusMemory
                val previewState = first as MutableState<Any?>
                val settings = fifth as BrowseSettings
                val expandedState = second as MutableState<Any?>
                val onItemClick: State<*> = third as MutableState<*>
                val item = p1 as MetaPreview
                focusMemory.rowIndex = -2
                focusMemory.itemIndex = 0
                focusMemory.sectionKey = "hero_carousel"
                previewState.value = null
                // The expanded state is cleared only when the browse settings ask for it; the
                // preview state is always cleared.
                if (settings.clearPreviewOnSelect) {
                    expandedState.value = null
                }
                (onItemClick.value as (Any?) -> Any?)(item)
                Unit
            }
            else -> {
                val listState = third as g0.f0_2
                val rows = fourth as ItemList
                val selectedIndices = fifth as Map<*, *>
                val onRowFocused: State<*> = first as MutableState<*>
                val onItemFocused: State<*> = second as MutableState<*>
                val direction = p1 as Int
                val layoutInfo = listState.h()
                val visibleItems = layoutInfo.k
                val rowList = rows.items
                // Starts from the last row's index, which is -1 when there are no rows; in that
                // case no row is found and the result is null.
                var rowIndex = rowList.size - 1
                val viewportEnd = layoutInfo.m
                // The last row wins when it is fully inside the viewport.
                var lastRowFullyVisible = false
                if (rowIndex >= 0) {
                    val lastRow = visibleItems.lastOrNull { (it as g0.t_2).a == rowIndex } as g0.i_2?
                    if (lastRow != null) {
                        val measured = lastRow as g0.t_2
                        // For example, if the last row has l = 900 and m = 200 and layoutInfo.m is
                        // 1080, then 1100 > 1080 and the last row is not chosen.
                        lastRowFullyVisible = measured.l + measured.m <= viewportEnd
                    }
                }
                // When moving up, the first visible row counts only if less than half of it is scrolled off.
                var upwardItem: g0.i_2? = null
                if (direction < 0) {
                    val firstItem = visibleItems.firstOrNull() as g0.i_2?
                    if (firstItem != null) {
                        val measured = firstItem as g0.t_2
                        // Integer division applies here: with m = 100, l = -40 qualifies because
                        // -40 > -50, but l = -60 does not.
                        if (measured.l > -measured.m / 2) {
                            upwardItem = firstItem
                        }
                    }
                }
                // The order of precedence is: a fully visible last row, then the upward item, then
                // the first item with l of 0 or more, then the first visible item, then the index
                // read from listState.e.b.h().
                if (!lastRowFullyVisible) {
                    if (upwardItem == null) {
                        val firstVisible = visibleItems.firstOrNull { (it as g0.t_2).l >= 0 } as g0.i_2?
                        if (firstVisible != null) {
                            rowIndex = (firstVisible as g0.t_2).a
                        } else {
                            val firstItem = visibleItems.firstOrNull() as g0.i_2?
                            if (firstItem != null) {
                                rowIndex = (firstItem as g0.t_2).a
                            } else {
                                rowIndex = listState.e.b.h()
                            }
                        }
                    } else {
                        rowIndex = (upwardItem as g0.t_2).a
                    }
                }
                val row = rowList.getOrNull(rowIndex) as BrowseRow?
                var focusKey: Any? = null
                if (row != null) {
                    val content = row.content
                    val rowId = row.id
                    // Restores the row's saved item index; for example, a saved 7 in a row of 3
                    // items is clamped to 2, and an empty row clamps to 0.
                    val savedIndex = selectedIndices[rowId] as Int?
                    val itemIndex = (savedIndex ?: 0).coerceIn(0, (content.items.size - 1).coerceAtLeast(0))
                    (onRowFocused.value as (Any?) -> Any?)(rowId)
                    (onItemFocused.value as (Any?) -> Any?)(itemIndex)
                    // Both callbacks have already run by this point, so they fire even when the
                    // item is missing.
                    val item = content.items.getOrNull(itemIndex) as BrowseItem?
                    if (item != null) {
                        // An item's own key is returned as soon as it is non-null; otherwise the
                        // fallback key is built by a0.i_2.f from the item index, the row id and
                        // "_".
                        val key = item.key
                        if (key != null) {
                            return key
                        }
                    }
                    focusKey = a0.i_2.f(itemIndex, rowId, "_")
                }
                focusKey
            }
        }
    }

    /**
     * Same slots as the first constructor, except that second may be of any type rather than a
     * MutableState.
     */
    constructor(
        variant: Int,
        first: MutableState<*>,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
    ) {
        this.variant = variant
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.first = first
    }

    /**
     * Builds variant 4; the context goes in fourth and the source profile id in fifth, matching
     * the reads in that branch.
     */
    constructor(
        context: Context,
        isCreating: MutableState<*>,
        profiles: MutableState<*>,
        sourceProfileId: Int?,
        message: MutableState<*>,
    ) {
        variant = 4
        fourth = context
        first = isCreating
        second = profiles
        fifth = sourceProfileId
        third = message
    }

    /**
     * Builds variant 14; the owner and resume callback sit in fourth and fifth, and the three
     * states in first through third.
     */
    constructor(
        lifecycleOwner: LifecycleOwner,
        onResume: Function0<*>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
    ) {
        variant = 14
        fourth = lifecycleOwner
        fifth = onResume
        first = firstState
        second = secondState
        third = thirdState
    }

    /**
     * Builds variant 9; the opening flag goes in first, since that branch reads first as the
     * guard.
     */
    constructor(
        catalog: VodCatalog,
        scope: CoroutineScope,
        opening: MutableState<*>,
        onPlay: Function4<*, *, *, *, *>,
        playbackState: MutableState<*>,
    ) {
        variant = 9
        third = catalog
        fourth = scope
        first = opening
        fifth = onPlay
        second = playbackState
    }

    /**
     * A general constructor that takes the slots in order with the variant last; the caller must
     * supply values of the types the chosen branch casts to.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, variant: Int) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Builds variant 1; onConfirm goes in fifth and menuVisible in fourth, matching the order the
     * option branch reads them.
     */
    constructor(
        onConfirm: Function0<*>,
        selectedOption: MutableState<*>,
        editMode: MutableState<*>,
        pendingOption: MutableState<*>,
        menuVisible: MutableState<*>,
    ) {
        variant = 1
        fifth = onConfirm
        first = selectedOption
        second = editMode
        third = pendingOption
        fourth = menuVisible
    }

    /**
     * Builds variant 13; the preview goes in fourth and the focus counter in fifth, while the
     * flags array is not stored.
     */
    constructor(
        onFocused: Function1<*, *>,
        preview: MetaPreview,
        flags: BooleanArray,
        isFocused: MutableState<*>,
        focusCount: g1.p1_2,
        expanded: MutableState<*>,
    ) {
        variant = 13
        third = onFocused
        fourth = preview
        first = isFocused
        fifth = focusCount
        second = expanded
    }

    /**
     * Builds variant 11; the selected id goes in second and the list state in fifth, as the
     * reorder branch expects.
     */
    constructor(
        scope: CoroutineScope,
        entries: MutableState<*>,
        selectedId: MutableState<*>,
        scrollState: MutableState<*>,
        listState: g0.f0_2,
    ) {
        variant = 11
        fourth = scope
        first = entries
        second = selectedId
        third = scrollState
        fifth = listState
    }

    /**
     * Builds variant 12; the overlay model goes in third and the focus requester in fifth.
     */
    constructor(
        overlay: PlayerOverlayModel,
        scope: CoroutineScope,
        toast: MutableState<*>,
        panel: MutableState<*>,
        focusRequester: b2.z_2,
    ) {
        variant = 12
        third = overlay
        fourth = scope
        first = toast
        second = panel
        fifth = focusRequester
    }

    /**
     * Builds variant 20; the click handler state goes in third so that branch can read its current
     * value when invoked.
     */
    constructor(
        focusMemory: FocusMemory,
        previewState: MutableState<*>,
        settings: BrowseSettings,
        expandedState: MutableState<*>,
        onItemClick: MutableState<*>,
    ) {
        variant = 20
        fourth = focusMemory
        first = previewState
        fifth = settings
        second = expandedState
        third = onItemClick
    }
}

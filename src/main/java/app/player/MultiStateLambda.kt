/*
 * Packs several unrelated callbacks into one class: a private constructor stores a state index and
 * eight untyped slots, and invoke switches on that index to cast the slots back and run the
 * matching behavior. The typed secondary constructors fix the index for the lazy column (0),
 * profile PIN entry (1) and settings section (4) cases. The generic constructor takes the index
 * last and serves the speech, search, lazy row and group PIN cases. Because each branch reads
 * slots by position, the order in which a constructor fills the slots must match the order its
 * branch reads them back. Every branch returns Unit except the speech branch, which returns a
 * DisposeAction.
 */
package app.player

import android.content.Context
import android.speech.SpeechRecognizer
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.domain.model.CatalogRow
import app.profile.DirectPinRequest
import app.profile.DirectPinTask
import app.profile.NamedPinRequest
import app.profile.PinCompletionHandler
import app.profile.ProfilePinRequest
import app.profile.ProfilePinViewModel
import app.profile.VerifiedPinEntryRequest
import app.profile.VerifiedPinRequest
import app.profile.VerifiedStatePinRequest
import effects.DisposeAction
import app.ui3.ChannelViewModel as GroupViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lock.PinLock
import app.livetv2.LiveTvSettings as AppSettings
import app.livetv2.ChannelGroup as Group
import screens.FocusTask
import app.ui.IntegrationSource as IntegrationTab
import screens.RowItemContent
import screens.RowKeyProvider
import app.ui3.LiveTvUiState as RowUiState
import app.ui3.ChannelViewModel as RowViewModel
import app.ui.SectionSource as SectionKind
import app.ui.SettingsCategory
import screens.SettingsScreenState
import app.ui.SettingsSectionSpec as SettingsSection
import app.search.SearchClearEvent
import search.SearchStates
import app.search.SearchUiState
import app.search.SearchViewModel
import search.SpeechListener
import tasks.GroupTask

/**
 * The slots are untyped, so a slot filled with the wrong type only shows up as a
 * ClassCastException when invoke runs.
 */
class MultiStateLambda private constructor(
    val stateIndex: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
    val eighth: Any?
) : Function1<Any?, Any?> {

    /**
     * Fixes index 1, and the argument order differs from the slot order: onHideError goes to
     * fifth, onSessionTerminated to sixth and onRefreshRequested to seventh, which is where branch
     * 1 reads them.
     */
    constructor(
        request: ProfilePinRequest,
        pinViewModel: ProfilePinViewModel,
        context: Context,
        onShowPinDialog: g1.i1_2<*>,
        onSessionTerminated: g1.i1_2<*>,
        onRefreshRequested: g1.i1_2<*>,
        onHideError: Function1<*, *>,
        onShowError: g1.i1_2<*>
    ) : this(1, request, pinViewModel, context, onShowPinDialog, onHideError, onSessionTerminated, onRefreshRequested, onShowError)

    /**
     * Takes the state index last; any index other than 0 through 5 falls through to the group PIN
     * branch, which expects a GroupViewModel in the first slot.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: g1.i1_2<*>?,
        eighth: Any?,
        stateIndex: Int
    ) : this(stateIndex, first, second, third, fourth, fifth, sixth, seventh, eighth)

    /**
     * Fixes index 0 and reorders the last three callbacks: onRemoteSeeAllClick goes to sixth,
     * onCatalogLoadMore to seventh and onRemoteItemClick to eighth, matching the reads in branch
     * 0.
     */
    constructor(
        rawItems: List<*>,
        pendingCatalogs: Map<*, *>,
        onCatalogClick: Function0<*>,
        onFilterClick: Function0<*>,
        onSwipeRefresh: Function1<*, *>,
        onCatalogLoadMore: Function2<*, *, *>,
        onRemoteItemClick: Function2<*, *, *>,
        onRemoteSeeAllClick: Function1<*, *>
    ) : this(0, rawItems, pendingCatalogs, onCatalogClick, onFilterClick, onSwipeRefresh, onRemoteSeeAllClick, onCatalogLoadMore, onRemoteItemClick)

    /**
     * Fixes index 4 with selectSubscriptionDuration in first, detailState in second,
     * onDisplaySettings in third and gateMinimumAge in fourth; branch 4 reads them back in that
     * layout.
     */
    constructor(
        onDisplaySettings: Function0<*>,
        gateMinimumAge: Function0<*>,
        selectSubscriptionDuration: Function0<*>,
        detailState: g1.i1_2<*>,
        tabState: g1.i1_2<*>,
        selectedState: g1.i1_2<*>,
        lastSelectedState: g1.i1_2<*>,
        selectionCounter: g1.q1_2
    ) : this(4, selectSubscriptionDuration, detailState, onDisplaySettings, gateMinimumAge, tabState, selectedState, lastSelectedState, selectionCounter)

    /**
     * The meaning of input depends on the branch: a lazy scope for 0 and 5, a PIN string for 1 and
     * the group branch, a submitted query for 3, and a settings section for 4; branch 2 ignores
     * it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (stateIndex) {
        // Fills a lazy column with the list items
        0 -> { val rawItems = first as List<*>
            val pendingCatalogs = second as Map<*, *>
            val onCatalogClick = third as Function0<*>
            val onFilterClick = fourth as Function0<*>
            val onSwipeRefresh = fifth as Function1<*, *>
            val onRemoteSeeAllClick = sixth as Function1<*, *>
            val onCatalogLoadMore = seventh as Function2<*, *, *>
            val onRemoteItemClick = eighth as Function2<*, *, *>
            val lazyScope = input as g0.h_2
            // Keys come from ItemKeyFunction(3) applied through ListKeyFunction over rawItems, and
            // content types from ListContentTypeFunction(rawItems, 9); the count below is taken
            // from the same list, so keys, types and content all index into rawItems.
            val keyFunction = ItemKeyFunction(3)
            val size = rawItems.size
            val key = ListKeyFunction(keyFunction, rawItems, 4)
            val contentType = ListContentTypeFunction(rawItems, 9)
            val itemContent = LazyColumnItemContent(rawItems, pendingCatalogs, onCatalogClick, onFilterClick, onSwipeRefresh, onCatalogLoadMore, onRemoteItemClick, onRemoteSeeAllClick)
            lazyScope.q(size, key, contentType, q1.s_2(802480018, itemContent, true))
            Unit }

        // Handles a PIN entered for the pending profile request
        1 -> { val request = first as ProfilePinRequest
            val pinViewModel = second as ProfilePinViewModel
            // This is read once per invocation; the two branches that launch their own coroutine
            // check it, so a PIN submitted while the view model is still processing is dropped
            // rather than starting a second task.
            val isLoading = pinViewModel.isProcessing
            val context = third as Context
            val onShowPinDialog = fourth as g1.i1_2<Any?>
            val onSessionTerminated = sixth as g1.i1_2<Any?>
            val onRefreshRequested = seventh as g1.i1_2<Any?>
            val onHideError = fifth as Function1<*, *>
            val onShowError = eighth as g1.i1_2<Any?>
            val pin = input as String
            when (request) {
                is NamedPinRequest -> {
                    val id = request.profile.id
                    val text = request.text
                    // The last argument selects the handler's behavior; the named case passes
                    // onShowPinDialog before onSessionTerminated with 0, while the direct case
                    // swaps those two and passes 1.
                    val onComplete = PinCompletionHandler(context, request, onShowPinDialog, onSessionTerminated, onRefreshRequested, 0)
                    if (!isLoading.value) {
                        pinViewModel.viewModelScope.launch(block = ProfilePinTask(pinViewModel, id, pin, text, onComplete, null) as suspend CoroutineScope.() -> Unit)
                    }
                }

                is VerifiedPinRequest -> {
                    // Verified requests go through verifyPin with a callback instead of launching
                    // a task here, so the isLoading check does not apply to them.
                    pinViewModel.verifyPin(pin, request.profile.id, PinResultCallback(5, onSessionTerminated, onShowPinDialog, onHideError, request, context))
                }

                is VerifiedPinEntryRequest -> {
                    pinViewModel.verifyPin(pin, request.profile.id, PinResultCallback(6, onSessionTerminated, onShowPinDialog, request, pin, context))
                }

                is DirectPinRequest -> {
                    val id = request.profile.id
                    val onComplete = PinCompletionHandler(context, request, onSessionTerminated, onShowPinDialog, onRefreshRequested, 1)
                    if (!isLoading.value) {
                        pinViewModel.viewModelScope.launch(block = DirectPinTask(pinViewModel, id, pin, onComplete, null) as suspend CoroutineScope.() -> Unit)
                    }
                }

                is VerifiedStatePinRequest -> {
                    pinViewModel.verifyPin(pin, request.profile.id, PinCompletionHandler(request, context, onSessionTerminated, onShowPinDialog, onShowError))
                }

                else -> throw NoWhenBranchMatchedException()
            }
            Unit }

        // Attaches the speech listener and returns the disposal action
        2 -> { val speechRecognizer = first as SpeechRecognizer?
            val state = second as g1.i1_2<Any?>
            val context = third as Context
            val promptSpeakInput = fourth as String
            val noInputSpeechInput = fifth as String
            val checkPermissionToast = sixth as String
            val onRecognitionListening = seventh as g1.i1_2<Any?>
            val onRecognitionListeningChange = eighth as g1.i1_2<Any?>
            // The listener is built from the captured state, the three prompt strings and the two
            // listening states; the DisposeAction returned below is this branch's result and
            // receives the recognizer even when it is null.
            val listener = SpeechListener(state, context, promptSpeakInput, noInputSpeechInput, checkPermissionToast, onRecognitionListening, onRecognitionListeningChange)
            speechRecognizer?.setRecognitionListener(listener)
            DisposeAction(speechRecognizer, 3) }

        // Submits a search query
        3 -> { val searchViewModel = first as SearchViewModel
            // currentQuery is captured when this object is built, while submittedQuery is the
            // invocation input; the result check below uses the captured one.
            val currentQuery = second as String
            val activeState = third as g1.i1_2<Any?>
            val expandedState = fourth as g1.i1_2<Any?>
            val submittedQueryState = fifth as g1.i1_2<Any?>
            val loadingState = sixth as g1.i1_2<Any?>
            val uiState = seventh as g1.i1_2<Any?>
            val hasResultsState = eighth as g1.i1_2<Any?>
            val submittedQuery = input as String
            // Each submission first clears the search, deactivates the field and collapses it,
            // whatever the query length.
            searchViewModel.onEvent(SearchClearEvent)
            activeState.value = false
            SearchStates.setExpanded(expandedState, false)
            // Only queries of at least two characters are kept: "ab" is stored, while "a" resets
            // the submitted query to null and reports no results.
            if (submittedQuery.length >= 2) {
                submittedQueryState.value = submittedQuery
                SearchStates.setLoading(loadingState, false)
                var hasAnyResults = false
                // Results are counted only when the captured query is also at least two characters
                // long; for example, rows holding 0 and 3 items give true, and rows that are all
                // empty give false.
                if (currentQuery.length >= 2) {
                    hasAnyResults = ((uiState.value as SearchUiState).catalogRows as Iterable<*>).any { !(it as CatalogRow).items.isEmpty() }
                }
                SearchStates.setHasResults(hasResultsState, hasAnyResults)
            } else {
                submittedQueryState.value = null
                SearchStates.setLoading(loadingState, false)
                SearchStates.setHasResults(hasResultsState, false)
            }
            Unit }

        // Opens a settings section, either externally or in the detail pane
        4 -> { val onDisplaySettings = third as Function0<*>
            val gateMinimumAge = fourth as Function0<*>
            val selectSubscriptionDuration = first as Function0<*>
            val detailState = second as g1.i1_2<Any?>
            val tabState = fifth as g1.i1_2<Any?>
            val selectedState = sixth as g1.i1_2<Any?>
            val lastSelectedState = seventh as g1.i1_2<Any?>
            val selectionCounter = eighth as g1.q1_2
            // External sections close the detail pane and run an action chosen by category
            // ordinal: 0 runs onDisplaySettings, 6 runs selectSubscriptionDuration and 8 runs
            // gateMinimumAge; any other ordinal only closes the pane.
            val section = input as SettingsSection
            val kind = section.kind
            val category = section.category
            if (kind == SectionKind.External) {
                SettingsScreenState.setDetailOpen(detailState, false)
                when (category.ordinal) {
                    0 -> onDisplaySettings()
                    6 -> selectSubscriptionDuration()
                    8 -> gateMinimumAge()
                }
            } else {
                // Choosing the integration category resets its tab to Hub before the pane opens.
                if (category == SettingsCategory.INTEGRATION) {
                    tabState.value = IntegrationTab.Hub
                }
                SettingsScreenState.setDetailOpen(detailState, true)
                selectedState.value = category
                lastSelectedState.value = category
                // The counter goes up by one on every internal selection, even when the same
                // category is chosen again, a case in which selectedState itself would not change.
                selectionCounter.i(selectionCounter.h() + 1L)
            }
            Unit }

        // Fills a lazy row with the row items
        5 -> { val uiState = first as g1.i1_2<Any?>
            val focusedItemState = second as g1.i1_2<Any?>
            val viewModel = third as RowViewModel
            val oscListState = fourth as b2.z_2
            val epgListState = fifth as b2.z_2
            val channelListState = sixth as b2.z_2
            val channelNumberBuffer = seventh as g1.i1_2<Any?>
            val editingChannelNumber = eighth as g1.i1_2<Any?>
            val lazyScope = input as g0.h_2
            // The items are read from uiState at invocation time, and the key, content type and
            // item content all use this one snapshot.
            val collectionItems = (uiState.value as RowUiState).items
            // Keys come from RowKeyFunction(29) through RowKeyProvider over the same items; the
            // row content also receives the three list states and the two channel-number states.
            val keyFunction = RowKeyFunction(29)
            val size = collectionItems.size
            val key = RowKeyProvider(keyFunction, collectionItems, 0)
            val contentType = ListContentTypeFunction(collectionItems, 29)
            val itemProvider = RowItemContent(collectionItems, focusedItemState, viewModel, oscListState, epgListState, channelListState, uiState, channelNumberBuffer, editingChannelNumber)
            lazyScope.q(size, key, contentType, q1.s_2(2039820996, itemProvider, true))
            Unit }

        // Checks the entered PIN before unlocking a group
        else -> { val catalogState = first as GroupViewModel
            // Settings are read from settingsState on each invocation, so a changed PIN applies to
            // the next entry.
            val catalogStateFlow = catalogState.settingsState
            val group = second as Group
            val groupId = group.id
            val scope = third as CoroutineScope
            val unlockModeState = fourth as g1.i1_2<Any?>
            val pendingGroupState = fifth as g1.i1_2<Any?>
            val errorState = sixth as g1.i1_2<Any?>
            val dialogState = seventh as g1.i1_2<Any?>
            val focusRequester = eighth as b2.z_2
            val pin = input as String
            // In unlock mode, a matching PIN launches GroupTask for the group and leaves unlock
            // mode without touching the dialog or the unlocked set; otherwise, a match marks the
            // group unlocked, opens it and closes the dialog.
            if (unlockModeState.value as Boolean) {
                val settings = catalogStateFlow.value as AppSettings
                // Only the entry is trimmed before the comparison: " 1234 " matches a stored
                // "1234".
                if (pin.trim() == settings.pin) {
                    catalogState.viewModelScope.launch(block = GroupTask(catalogState, groupId, false, null, 5) as suspend CoroutineScope.() -> Unit)
                    pendingGroupState.value = null
                    unlockModeState.value = false
                } else {
                    // A wrong PIN sets the error flag and leaves the pending group and the mode as
                    // they were.
                    errorState.value = true
                }
            } else {
                val settings = catalogStateFlow.value as AppSettings
                if (pin.trim() != settings.pin) {
                    errorState.value = true
                } else {
                    val unlockedIds = PinLock.unlockedIds
                    // The group is added by replacing the value of the shared PinLock.unlockedIds
                    // state rather than changing its current collection.
                    unlockedIds.value = unlockedIds.value + groupId
                    pendingGroupState.value = null
                    catalogState.openGroup(groupId)
                    dialogState.value = false
                    // Focus is requested in a coroutine on the captured scope after the dialog
                    // flag is cleared.
                    scope.launch(block = FocusTask(22, focusRequester, null) as suspend CoroutineScope.() -> Unit)
                }
            }
            Unit }
    }
}

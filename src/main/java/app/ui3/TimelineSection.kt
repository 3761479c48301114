/*
 * Builds and caches the callbacks for a timeline filter list, then hands them with the current
 * data to ChannelComposables.drawFilterList. Each invoke first chooses which list to display from
 * the entries, query, extra items and loaded events. Each callback is read back through R and
 * compared by identity with the sentinel g1.m_2.a. It is rebuilt and stored through o0 when
 * nothing is cached or when the f/h checks on its inputs report true. Callbacks with no input
 * checks are created only on the first pass that finds the sentinel.
 */
package app.ui3

import app.player.ClearStatesAction
import app.player.SearchAction
import app.player.SettingsResetAction
import app.ui.actions.SelectionAction
import app.timeline.y1_2
import app.livetv2.ChannelGroup as Event
import app.livetv2.TimelineSettings
import app.catalog.SelectionHandler
import app.ui2.StateUpdater
import kotlinx.coroutines.CoroutineScope
import app.update.ui.StateAction

/**
 * Holds the state holders, store, scope and refresh function that invoke reads or forwards; none
 * of them are reassigned here.
 */
class TimelineSection(
    val scrollState: g0.f0_2,
    val source: b2.z_2,
    val onRefresh: Function0<*>,
    val loadState: g1.i1_2<*>,
    val dataStore: TimelineStore,
    val filterState: g1.i1_2<*>,
    val settingsState: g1.i1_2<*>,
    val scope: CoroutineScope,
    val widthState: g1.d3_2<*>,
    val entriesState: g1.i1_2<*>,
    val queryState: g1.i1_2<*>,
    val extraItemsState: g1.i1_2<*>,
    val selectedIdsState: g1.i1_2<*>,
    val labelsState: g1.d3_2<*>,
    val hiddenIdsState: g1.d3_2<*>,
    val pendingState: g1.i1_2<*>,
    val anchorState: g1.i1_2<*>,
    val offsetState: g1.i1_2<*>,
    val expandedState: g1.p1_2,
    val listState: g1.i1_2<*>,
    val lazyState: g1.q1_2,
    val focusState: g1.q1_2,
    val dragState: g1.i1_2<*>,
    val cacheStore: g1.i1_2<*>,
    val retryState: b2.z_2,
    val navigator: g1.i1_2<*>
) : Function2<Any?, Any?, Any?> {
    /**
     * p1 is cast to the composer and p2 to an Int flag mask; the result is Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as g1.n_2
        val changed = p2 as Int
        // shouldCompose is false only when the low two bits equal 2. For example, changed=2 gives
        // false, while 0, 1 or 3 give true. It goes to U together with bit 0.
        val shouldCompose = (changed and 3) != 2
        val force = changed and 1
        val composerImpl = composer as g1.k0_2
        if (composerImpl.U(force, shouldCompose)) {
            // maxWidth is the c value of the t3.f_2 currently held in widthState.
            val maxWidth = (widthState.value as t3.f_2).c
            val settingsState = this.settingsState
            // For example, a label column width of 120 for the current settings gives a
            // canvasWidth of 114.
            val canvasWidth = TimelineUi.labelColumnWidth(settingsState.value as TimelineSettings) - 6
            val entriesState = this.entriesState
            val loadState = this.loadState
            val queryState = this.queryState
            val extraItemsState = this.extraItemsState
            val display: List<Any?>
            // A non-null entries list takes precedence even when a query is set. With a query,
            // only events marked special are kept, followed by the extra items. For example,
            // events [A special, B, C special] and extras [X] give [A, C, X]. With neither, all
            // loaded events are shown.
            if (entriesState.value as List<*>? != null) {
                display = (entriesState.value as List<Any?>?)!!
            } else if (queryState.value as String? != null) {
                val events = (loadState.value as TimelineData).events
                val list = ArrayList<Any?>()
                for (item in events) {
                    if ((item as Event).special) {
                        list.add(item)
                    }
                }
                display = list + (extraItemsState.value as List<*>)
            } else {
                display = (loadState.value as TimelineData).events
            }
            val selectedIdsState = this.selectedIdsState
            // Selected ids are forwarded only while an entries list exists; otherwise null is
            // passed even if selectedIdsState holds a set.
            val selectedIds = if (entriesState.value as List<*>? != null) selectedIdsState.value as Set<*>? else null
            val labels = labelsState.value as Map<*, *>?
            val focusMode = (settingsState.value as TimelineSettings).focusMode
            val hiddenIds = hiddenIdsState.value as Set<*>?
            val searchQuery = queryState.value as String?
            val subtitle = (loadState.value as TimelineData).subtitle
            val zoneFocusEnabled = (settingsState.value as TimelineSettings).zoneFocus

            // Cached slots are compared against this sentinel by identity (===), not by equality.
            val empty = g1.m_2.a
            var pendingSetter = composerImpl.R()
            if (pendingSetter === empty) {
                pendingSetter = StateUpdater(12, pendingState as g1.i1_2<Any?>)
                composerImpl.o0(pendingSetter)
            }
            val onPendingChange = pendingSetter as (Any?) -> Unit

            val onRefresh = this.onRefresh
            // Boolean `or` does not short-circuit, so every f and h check in these chains runs on
            // each pass, whatever the earlier results were.
            val refreshChanged = composerImpl.f(onRefresh) or composerImpl.f(loadState)
            val dataStore = this.dataStore
            val storeChanged = refreshChanged or composerImpl.h(dataStore)
            val filterState = this.filterState
            val settingsChanged = storeChanged or composerImpl.f(filterState) or composerImpl.f(settingsState)
            val scope = this.scope
            val selectionChanged = settingsChanged or composerImpl.h(scope)
            var selectionHandler = composerImpl.R()
            val listState = this.listState
            val dragState = this.dragState
            val cacheStore = this.cacheStore
            val retryState = this.retryState
            // The handler is rebuilt only when onRefresh, loadState, dataStore, filterState,
            // settingsState or scope report a change. The other states it captures, such as
            // anchor, offset and lazy state, are not checked, so a change to them alone keeps the
            // cached instance.
            if (selectionChanged || selectionHandler === empty) {
                selectionHandler = SelectionHandler(
                    onRefresh, dataStore, scope, anchorState, offsetState, loadState, expandedState, listState,
                    filterState, lazyState, focusState, dragState, settingsState, cacheStore, retryState
                )
                composerImpl.o0(selectionHandler)
            }
            val onSelect = selectionHandler as (Any?) -> Unit

            var navigatorSetter = composerImpl.R()
            if (navigatorSetter === empty) {
                navigatorSetter = StateUpdater(13, navigator as g1.i1_2<Any?>)
                composerImpl.o0(navigatorSetter)
            }
            val onNavigate = navigatorSetter as (Any?) -> Unit

            // The reset action depends on settingsState and y1_2.a, although only settingsState
            // and four other states are passed to it.
            val resetChanged = composerImpl.f(settingsState) or composerImpl.f(y1_2.a)
            var resetAction = composerImpl.R()
            if (resetChanged || resetAction === empty) {
                val action = SettingsResetAction(listState, dragState, settingsState, cacheStore, retryState)
                composerImpl.o0(action)
                resetAction = action
            }
            val onReset = resetAction as () -> Unit

            val storeCallbackChanged = composerImpl.h(dataStore)
            var storeCallback = composerImpl.R()
            if (storeCallbackChanged || storeCallback === empty) {
                storeCallback = StoreCallback(dataStore, 0)
                composerImpl.o0(storeCallback)
            }
            val onStoreEvent = storeCallback as (Any?) -> Unit

            val scrollState = this.scrollState
            // Only scope, loadState and scrollState are checked; extraItemsState and queryState
            // are captured by the action but do not trigger a rebuild.
            val searchChanged = composerImpl.h(scope) or composerImpl.f(loadState) or composerImpl.f(scrollState)
            val cachedSearch = composerImpl.R()
            val searchAction: Any?
            if (!searchChanged && cachedSearch !== empty) {
                searchAction = cachedSearch
            } else {
                searchAction = SearchAction(scope, extraItemsState, queryState, loadState, scrollState)
                composerImpl.o0(searchAction)
            }
            val onSearch = searchAction as (Any?) -> Unit

            val refreshActionChanged = composerImpl.h(dataStore)
            var refreshAction = composerImpl.R()
            if (refreshActionChanged || refreshAction === empty) {
                refreshAction = StoreRefreshAction(dataStore, extraItemsState, queryState)
                composerImpl.o0(refreshAction)
            }
            val onStoreRefresh = refreshAction as () -> Unit

            var selectionSetter = composerImpl.R()
            if (selectionSetter === empty) {
                selectionSetter = StateUpdater(14, selectedIdsState as g1.i1_2<Any?>)
                composerImpl.o0(selectionSetter)
            }
            val onSelectionChange = selectionSetter as (Any?) -> Unit

            var clearAction = composerImpl.R()
            if (clearAction === empty) {
                // The clear action captures both entriesState and selectedIdsState, and it is
                // never rebuilt after its first creation.
                clearAction = ClearStatesAction(entriesState, selectedIdsState, 9)
                composerImpl.o0(clearAction)
            }
            val onClear = clearAction as () -> Unit

            var selectionStateAction = composerImpl.R()
            if (selectionStateAction === empty) {
                selectionStateAction = StateAction(4, selectedIdsState)
                composerImpl.o0(selectionStateAction)
            }
            val onClearSelection = selectionStateAction as () -> Unit

            val commitChanged = composerImpl.h(dataStore) or composerImpl.f(loadState)
            var commitAction = composerImpl.R()
            if (commitChanged || commitAction === empty) {
                // The commit action is rebuilt when dataStore or loadState change.
                val action = SelectionAction(13, entriesState, selectedIdsState, dataStore, loadState)
                composerImpl.o0(action)
                commitAction = action
            }
            val onCommit = commitAction as () -> Unit

            // Every value and callback built above is passed positionally, and the argument order
            // must match drawFilterList's parameters. The trailing integer is forwarded unchanged.
            ChannelComposables.drawFilterList(
                maxWidth, display, subtitle, zoneFocusEnabled, scrollState, source, onPendingChange, onSelect,
                onNavigate, onReset, labels, hiddenIds, onStoreEvent, searchQuery, onSearch, onStoreRefresh,
                selectedIds, focusMode, onSelectionChange, onClear, onClearSelection, onCommit, canvasWidth,
                composer, 102432768
            )
        } else {
            // When U returns false, no callbacks are built or looked up and drawFilterList is not
            // called on this pass.
            composerImpl.X()
        }
        return Unit
    }
}

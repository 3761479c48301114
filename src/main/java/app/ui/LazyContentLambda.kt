/*
 * Builds one of three content bodies, picked by case: a list of thirteen keyed sections (case 0),
 * a collection editor whose rows follow the TMDB builder mode (case 1), or a grid of either saved
 * library items or cloud items (any other case, which only the third constructor sets). Each
 * public constructor fixes case and spreads its fifteen arguments over the untyped fields, not
 * always in parameter order. invoke casts each field back under the parameter's name. A value put
 * in the wrong slot fails only as a ClassCastException when invoke runs.
 */
package app.ui

import app.addons.ui.ListItemGetter
import app.collections.CollectionEditorUiState
import app.collections.CollectionMode
import app.collections.SourceDialogButtons
import app.collections.SourceDialogContent
import app.collections.SourceDialogSearchContent
import app.collections.TmdbSearchResultItem
import app.layout.LibraryItemSpan
import app.library2.IndexedMapper
import app.library2.LibraryItemContent
import app.library2.LibraryItemMapper
import app.library2.composableSlot4
import app.library2.composableSlot5
import app.library2.composableSlot6
import app.library2.composableSlot7
import app.library2.composableSlot9
import app.library2.LibraryUiState
import app.library2.LibraryViewModel
import app.library2.SourceMode
import app.player.LibraryTitleContent
import app.player.ComposeContentLambda3
import app.player.ComposeLazyLambda
import app.player.ComposeScreenLambda
import app.player.HomeSectionLambda
import app.player.LibraryToolbarLambda
import app.ui4.PosterCardStyle
import app.ui3.ContentLambda
import app.ui3.LibraryViewModel as SettingsViewModel
import app.ui3.SwitchableContentLambda
import app.search.SearchContent
import app.ui.actions.ScreenContent
import app.ui.detail.ItemViewTypeResolver
import app.livetv2.LiveUserState
import androidx.compose.foundation.lazy.grid.LazyGridScope

/**
 * The primary constructor is private, so case and the field types can only be paired through the
 * three constructors below; flag is the one field whose type is checked at compile time.
 */
class LazyContentLambda private constructor(
    // Selects which of the three list bodies this lambda builds.
    val case: Int,
    val target: Any?,
    val model: Any?,
    val observed: Any?,
    val selection: Any?,
    val contentState: Any?,
    val expanded: Any?,
    val settingsState: Any?,
    val focusTarget: Any?,
    val editing: Any?,
    val options: Any?,
    val handler: Any?,
    val style: Any?,
    val flag: Boolean,
    val pending: Any?,
    val callback: Any?
) : Function1<Any?, Unit> {

    /**
     * Case 0: arguments fill the fields in parameter order, from focusRequester in target through
     * state12 in callback, with flag keeping its own field.
     */
    constructor(
        focusRequester: b2.z_2,
        viewModel: SettingsViewModel,
        state: g1.i1_2<*>,
        state2: g1.i1_2<*>,
        state3: g1.i1_2<*>,
        state4: g1.i1_2<*>,
        state5: g1.i1_2<*>,
        state6: g1.i1_2<*>,
        state7: g1.i1_2<*>,
        state8: g1.i1_2<*>,
        state9: g1.i1_2<*>,
        state10: g1.i1_2<*>,
        flag: Boolean,
        state11: g1.i1_2<*>,
        state12: g1.i1_2<*>
    ) : this(
        0, focusRequester, viewModel, state, state2, state3, state4, state5, state6, state7, state8, state9,
        state10, flag, state11, state12
    )

    /**
     * Case 1: arguments are reordered. function8 to function10 fill selection, contentState and
     * expanded; function2 to function6 fill settingsState, focusTarget, options, handler and
     * style; function11 fills editing, function12 fills pending and function7 fills callback.
     * Branch 1 of invoke reverses exactly this mapping.
     */
    constructor(
        editorState: CollectionEditorUiState,
        list: List<*>,
        function: (Any?) -> Unit,
        function2: (Any?) -> Unit,
        function3: (Any?) -> Unit,
        function4: (Any?) -> Unit,
        function5: (Any?) -> Unit,
        function6: (Any?) -> Unit,
        function7: () -> Unit,
        flag: Boolean,
        function8: () -> Unit,
        function9: (Any?) -> Unit,
        function10: () -> Unit,
        function11: (Any?) -> Unit,
        function12: () -> Unit
    ) : this(
        1, editorState, list, function, function8, function9, function10, function2, function3, function11,
        function4, function5, function6, flag, function12, function7
    )

    /**
     * Case 2: focusRequester goes to target, state5 to observed, state to selection, state2 to
     * contentState, focusRequester2 to focusTarget and function to callback; the grid branch of
     * invoke reads them back under these names.
     */
    constructor(
        flag: Boolean,
        state: g1.i1_2<*>,
        state2: g1.i1_2<*>,
        focusRequester: b2.z_2,
        state3: g1.i1_2<*>,
        viewModel: LibraryViewModel,
        focusRequester2: b2.z_2,
        map: Map<*, *>,
        state4: g1.i1_2<*>,
        composableLambda2: Function3<Any?, Any?, Any?, Any?>,
        cardStyle: PosterCardStyle,
        state5: g1.i1_2<*>,
        state6: g1.i1_2<*>,
        function: (Any?) -> Unit,
        state7: g1.i1_2<*>
    ) : this(
        2, focusRequester, viewModel, state5, state, state2, state3, state6, focusRequester2, state4, map,
        composableLambda2, cardStyle, flag, state7, function
    )

    /**
     * Generic casts such as g1.i1_2<Set<String>> are unchecked, so a state holding another type
     * fails only where its value is used, not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Cases 0 and 1 expect p1 to be a g0.h_2; every other case expects a LazyGridScope.
        when (case) {
            // Passes thirteen entries in fixed order, each with a string key, a content object
            // wrapped by q1.s_2 under its own numeric id, and mask 2; every entry receives both
            // state2 and state3.
            0 -> {
                val scope = p1 as g0.h_2
                val focusRequester = target as b2.z_2
                val viewModel = model as SettingsViewModel
                val state = observed as g1.d3_2<*>
                val state2 = selection as g1.i1_2<Set<String>>
                val state3 = contentState as g1.i1_2<Any?>
                val state4 = expanded as g1.i1_2<*>
                val state5 = settingsState as g1.d3_2<*>
                val state6 = focusTarget as g1.d3_2<*>
                val state7 = editing as g1.i1_2<*>
                val state8 = options as g1.d3_2<LiveUserState>
                val state9 = handler as g1.d3_2<*>
                val state10 = style as g1.d3_2<*>
                val state11 = pending as g1.i1_2<*>
                val state12 = callback as g1.d3_2<LiveUserState>

                // The last argument is the default-argument mask of the item call.
                g0.h_2.p(
                    scope,
                    "drive",
                    q1.s_2(-1824167886, ComposeContentLambda3(focusRequester, viewModel, state, state2, state3), true),
                    2
                )
                // sources is the only entry that reads state4 and state6, and it shares state5
                // only with on_demand.
                g0.h_2.p(
                    scope,
                    "sources",
                    q1.s_2(-883236069, ScreenContent(state4, state5, state6, state2, viewModel, state3, state7, 4), true),
                    2
                )
                // "channels" and "sysalin" build the same HomeSourcesItem and differ only in key and
                // in the order of state3 and state8.
                g0.h_2.p(
                    scope,
                    "channels",
                    q1.s_2(914214394, HomeSourcesItem(state2, viewModel, state7, state3, state8), true),
                    2
                )
                // groups, layout, watching and listings use the same GuideSectionContent form and
                // differ only in the trailing number, 1 to 4 in that order.
                g0.h_2.p(
                    scope,
                    "groups",
                    q1.s_2(-1583302439, GuideSectionContent(state2, viewModel, state7, state3, 1), true),
                    2
                )
                // on_demand is the only entry that reads state9 and state10.
                g0.h_2.p(
                    scope,
                    "on_demand",
                    q1.s_2(214148024, ComposeScreenLambda(state9, state10, state7, state2, viewModel, state5, state8, state3, 4), true),
                    2
                )
                g0.h_2.p(
                    scope,
                    "layout",
                    q1.s_2(2011598487, GuideSectionContent(state2, viewModel, state7, state3, 2), true),
                    2
                )
                g0.h_2.p(
                    scope,
                    "watching",
                    q1.s_2(-485918346, GuideSectionContent(state2, viewModel, state7, state3, 3), true),
                    2
                )
                g0.h_2.p(
                    scope,
                    "listings",
                    q1.s_2(1311532117, GuideSectionContent(state2, viewModel, state7, state3, 4), true),
                    2
                )
                g0.h_2.p(
                    scope,
                    "sysalin",
                    q1.s_2(-1185984716, HomeSourcesItem(state2, viewModel, state7, state8, state3), true),
                    2
                )
                // parental is the only entry that reads flag and state11.
                g0.h_2.p(
                    scope,
                    "parental",
                    q1.s_2(611465747, SearchContent(flag, state8, state2, viewModel, state11, state3, state7), true),
                    2
                )
                // reminders and help both use SupportItemContent: reminders passes state8 first,
                // while help passes state12 last, its only use.
                g0.h_2.p(
                    scope,
                    "reminders",
                    q1.s_2(-1100702823, SupportItemContent(state8, state2, state3), true),
                    2
                )
                // recordings takes GuideSectionContent's other form, with state7 before viewModel
                // and no trailing number.
                g0.h_2.p(
                    scope,
                    "recordings",
                    q1.s_2(696747640, GuideSectionContent(state2, state7, viewModel, state3), true),
                    2
                )
                g0.h_2.p(
                    scope,
                    "help",
                    q1.s_2(-1800769193, SupportItemContent(state2, state3, state12), true),
                    2
                )
            }
            // A header entry always comes first, then rows chosen by the ordinal of
            // editorState.tmdbBuilderMode; entries in this case pass a null key and mask 3.
            1 -> {
                val scope = p1 as g0.h_2
                val editorState = target as CollectionEditorUiState
                val list = model as List<*>
                val function = observed as (Any?) -> Unit
                val function2 = settingsState as (Any?) -> Unit
                val function3 = focusTarget as (Any?) -> Unit
                val function4 = options as (Any?) -> Unit
                val function5 = handler as (Any?) -> Unit
                val function6 = style as (Any?) -> Unit
                val function7 = callback as () -> Unit
                val function8 = selection as () -> Unit
                val function9 = contentState as (Any?) -> Unit
                val function10 = expanded as () -> Unit
                val function11 = editing as (Any?) -> Unit
                val function12 = pending as () -> Unit

                g0.h_2.p(
                    scope,
                    null,
                    q1.s_2(1408173042, ComposeLazyLambda(editorState, 24), true),
                    3
                )

                // The switch is on the raw ordinal, so reordering CollectionMode constants changes
                // which rows each mode gets; an ordinal outside 0 to 7 throws
                // NoWhenBranchMatchedException.
                val ordinal = editorState.tmdbBuilderMode.ordinal
                val z = flag
                when (ordinal) {
                    0 -> {
                        // Ordinal 0 hands scope.q the size of list together with list itself and
                        // function, with no key; an empty list gives a size of 0.
                        val size = list.size
                        scope.q(
                            size,
                            null,
                            ListItemGetter(list, 9),
                            q1.s_2(802480018, SwitchableContentLambda(list, function, 2), true)
                        )
                    }
                    // Ordinals 1 and 3 use SourceDialogContent variant 0 with function2 to
                    // function7 and a null slot, and no result list follows.
                    1, 3 -> {
                        g0.h_2.p(
                            scope,
                            null,
                            q1.s_2(-670409197, SourceDialogContent(editorState, function2, function3, function4, function5, function6, function7, null, z, 0), true),
                            3
                        )
                    }
                    // Ordinals 2, 5 and 6 share SourceDialogSearchContent variant 0, with
                    // function8 as the eighth argument.
                    2, 5, 6 -> {
                        g0.h_2.p(
                            scope,
                            null,
                            q1.s_2(1881500658, SourceDialogSearchContent(editorState, function2, function3, function4, function5, function6, function7, function8, z, 0), true),
                            3
                        )
                        // Within these ordinals only PRODUCTION mode adds tmdbCompanyResults,
                        // wired to function9 through TmdbSearchResultItem variant 1; the other two
                        // modes show the search header alone.
                        if (editorState.tmdbBuilderMode == CollectionMode.PRODUCTION) {
                            val list2 = editorState.tmdbCompanyResults
                            val size2 = list2.size
                            scope.q(
                                size2,
                                null,
                                ListItemGetter(list2, 10),
                                q1.s_2(802480018, TmdbSearchResultItem(list2, function9, editorState, 1), true)
                            )
                        }
                    }
                    // Ordinal 4 passes function10 where the branch above passes function8, uses
                    // variant 1, and always follows with tmdbCollectionResults.
                    4 -> {
                        g0.h_2.p(
                            scope,
                            null,
                            q1.s_2(138443217, SourceDialogSearchContent(editorState, function2, function3, function4, function5, function6, function7, function10, z, 1), true),
                            3
                        )
                        val list3 = editorState.tmdbCollectionResults
                        val size3 = list3.size
                        // Collection results use function, the same callback ordinal 0 gives its
                        // list, with TmdbSearchResultItem variant 0.
                        scope.q(
                            size3,
                            null,
                            ListItemGetter(list3, 8),
                            q1.s_2(802480018, TmdbSearchResultItem(list3, function, editorState, 0), true)
                        )
                    }
                    // Ordinal 7 uses SourceDialogContent variant 1, dropping function2 and
                    // function7 and ending the callback run with function11 and function12.
                    7 -> {
                        g0.h_2.p(
                            scope,
                            null,
                            q1.s_2(-1604614224, SourceDialogContent(editorState, function3, function4, function5, function6, function11, function12, null, z, 1), true),
                            3
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                // Any case other than 0 and 1 lands here and expects a LazyGridScope. Each fixed
                // entry passes mask 5 and its own LibraryItemMapper number; the fourteen numbers 0
                // to 13 used in this branch are all distinct.
                val scope = p1 as LazyGridScope
                val state = selection as g1.i1_2<*>
                val state2 = contentState as g1.i1_2<*>
                val focusRequester = target as b2.z_2
                val state3 = expanded as g1.i1_2<*>
                val viewModel = model as LibraryViewModel
                val focusRequester2 = focusTarget as b2.z_2
                val map = options as Map<*, *>
                val state4 = editing as g1.i1_2<*>
                val composableLambda2 = handler as Function3<Any?, Any?, Any?, Any?>
                val cardStyle = style as PosterCardStyle
                val state5 = observed as g1.d3_2<*>
                val state6 = settingsState as g1.d3_2<*>
                val function = callback as (Any?) -> Unit
                val state7 = pending as g1.i1_2<*>

                // These first two entries come before the source-mode check, so both modes get
                // them.
                LazyGridScope.p(
                    scope,
                    null,
                    LibraryItemMapper(0),
                    q1.s_2(-1415478997, LibraryTitleContent(8, state, state2, flag), true),
                    5
                )
                LazyGridScope.p(
                    scope,
                    null,
                    LibraryItemMapper(10),
                    q1.s_2(-522461740, ComposeContentLambda3(focusRequester, state, state3, viewModel, state2), true),
                    5
                )

                // Only SourceMode.Saved takes this layout; every other mode value takes the cloud
                // layout in the else branch.
                if ((state.value as SourceMode) == SourceMode.Saved) {
                    // This entry puts focusRequester2 before focusRequester, and it is the only
                    // use of focusRequester2.
                    LazyGridScope.p(
                        scope,
                        null,
                        LibraryItemMapper(11),
                        q1.s_2(1570220592, ComposeContentLambda3(focusRequester2, focusRequester, viewModel, state2, state3), true),
                        5
                    )
                    // The list management entry needs both a non-null listManagement and
                    // isTrackingAuthenticated; either one alone leaves it out.
                    if ((state2.value as LibraryUiState).listManagement != null && (state2.value as LibraryUiState).isTrackingAuthenticated) {
                        LazyGridScope.p(
                            scope,
                            null,
                            LibraryItemMapper(12),
                            q1.s_2(489033973, LibraryItemContent(1, viewModel, state2 as g1.i1_2<LibraryUiState>), true),
                            5
                        )
                    }
                    // The empty-state entry is added on top of the item run below, which then gets
                    // a size of 0, not in place of it.
                    if ((state2.value as LibraryUiState).visibleItems.isEmpty()) {
                        LazyGridScope.p(
                            scope,
                            null,
                            LibraryItemMapper(13),
                            q1.s_2(1662570782, SourceDialogButtons(2, state2), true),
                            5
                        )
                    }
                    // state2.value is read again at each use rather than once, so each check and
                    // this list see whatever value it holds at that read.
                    val list4 = (state2.value as LibraryUiState).visibleItems
                    val keyMapper = LibraryItemMapper(1)
                    val size4 = list4.size
                    // Saved items pass their size, keys from IndexedMapper around
                    // LibraryItemMapper(1), a null span and ItemViewTypeResolver(list4, 8);
                    // HomeSectionLambda is the only user of map, state4, composableLambda2,
                    // cardStyle, state5 and state6.
                    scope.q(
                        size4,
                        IndexedMapper(list4, 2, keyMapper),
                        null,
                        ItemViewTypeResolver(list4, 8),
                        q1.s_2(-1117249557, HomeSectionLambda(list4, map, state4, viewModel, composableLambda2, cardStyle, state5, state6, 4), true)
                    )
                } else {
                    // The cloud layout starts with a toolbar built from state2, state3,
                    // focusRequester and viewModel.
                    LazyGridScope.p(
                        scope,
                        null,
                        LibraryItemMapper(2),
                        q1.s_2(711205127, LibraryToolbarLambda(25, state2, state3, focusRequester, viewModel), true),
                        5
                    )
                    // Cloud mode uses LibraryItemContent variant 0; saved mode uses variant 1 and
                    // only when list management is available.
                    LazyGridScope.p(
                        scope,
                        null,
                        LibraryItemMapper(3),
                        q1.s_2(-22035280, LibraryItemContent(0, viewModel, state2 as g1.i1_2<LibraryUiState>), true),
                        5
                    )
                    // At most one status entry is added, and the first true test wins. For
                    // example, isLoading true with no visible cloud items gives slot 4 even when
                    // availableCloudProviders is empty; when all four tests are false, none is
                    // added.
                    if ((state2.value as LibraryUiState).cloudLibrary.isLoading && (state2.value as LibraryUiState).visibleCloudItems.isEmpty()) {
                        LazyGridScope.p(scope, null, LibraryItemMapper(4), composableSlot4, 5)
                    } else if ((state2.value as LibraryUiState).cloudLibrary.description) {
                        LazyGridScope.p(scope, null, LibraryItemMapper(5), composableSlot5, 5)
                    } else if (((state2.value as LibraryUiState).availableCloudProviders as Collection<*>).isEmpty()) {
                        LazyGridScope.p(scope, null, LibraryItemMapper(6), composableSlot6, 5)
                    } else if ((state2.value as LibraryUiState).visibleCloudItems.isEmpty()) {
                        LazyGridScope.p(scope, null, LibraryItemMapper(7), composableSlot7, 5)
                    }
                    // Cloud items differ from saved items in three ways: keys from IndexedMapper
                    // variant 3, a span built from LibraryItemSpan, and ContentLambda, the only
                    // user of function and state7.
                    val list5 = (state2.value as LibraryUiState).visibleCloudItems
                    val keyMapper = LibraryItemMapper(8)
                    val itemSpan = LibraryItemSpan(4, 0.toByte())
                    val size5 = list5.size
                    scope.q(
                        size5,
                        IndexedMapper(list5, 3, keyMapper),
                        e1.t_2(itemSpan, list5, 3),
                        ItemViewTypeResolver(list5, 9),
                        q1.s_2(-1117249557, ContentLambda(list5, viewModel, function, state2, state7, 5), true)
                    )
                }
                // The slot 9 entry comes after the if/else, so it closes the grid in both modes.
                LazyGridScope.p(scope, null, LibraryItemMapper(9), composableSlot9, 5)
            }
        }
    }
}

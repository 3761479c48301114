/*
 * Renders one of seven pieces of settings and input UI, chosen by variant: three text fields
 * (branches 0, 6 and the else branch, which the first constructor reaches through variant 7), a
 * source list (1), Cancel and Save buttons (2), the On Demand settings section (3), the Playlists
 * & Guides card (4), and a selectable list with an empty state (5). Each constructor stores its
 * arguments in the seven untyped slots, in its own order, and fixes variant. invoke casts the
 * slots back for that variant, takes the composer from p2 and, except in branch 1, an Int of flags
 * from p3. Click, key and focus handlers are read back with R(). A new one is built and passed to
 * o0 only when an input it depends on reports a change, or when R() returns emptyValue.
 */
package app.ui.actions

import android.content.Context
import app.design.tokens.AppColors
import app.design.tokens.AppSpacing
import app.design.tokens.LocalAppColors
import app.livetv.LiveTvStatus
import app.livetv.SaveSettingsAction
import app.livetv.SourceActionHandler
import app.livetv.SourceList
import app.livetv.SourceManager
import app.livetv.settings.PlaylistsSectionContent
import app.livetv2.LiveTvSettings
import app.livetv2.LiveUserState
import app.livetv2.PlaylistSource
import app.ondemand.OnDemandStatus
import app.ondemand.SortOptionsDialog
import app.ondemand.SortOrder
import app.ui3.LibraryViewModel as LiveTvSettingsViewModel
import app.ui.KeyEventHandler
import app.ui.KeyboardDoneAction
import app.ui.ListItemsContent
import composables.TextContent
import app.ui.ToggleStateAction
import app.ui.input.FocusNextAction
import app.ui.input.FocusStateUpdater
import app.ui.settings.ExpandableSettingsCard
import app.ui.settings.HiddenCategoriesAction
import app.ui.settings.ProviderToggleAction
import app.ui.settings.SettingsDialogButton
import app.ui.settings.SettingsEmptyState
import app.ui.settings.SettingsProgressRow
import app.ui.settings.SettingsSectionHeader
import app.ui.SettingsToggleRow
import app.ui.SettingsValueRow
import app.ui.settings.SettingsViewModelAction
import app.ui.settings.SortSelectionAction
import app.ui.settings.StateToggleAction
import d2.a1
import g1.d3_2
import g1.i1_2
import app.text.t0_2
import app.dispatch2.x0_2
import app.dispatch2.y0_2
import x2.m2_2
import app.ui.theme2.i2_2
import app.ui.theme2.j2_2
import app.ui.theme2.k2_2

/**
 * Composable content for text fields, source lists and the on-demand settings section;
 * [variant] selects which content is emitted.
 */
class ScreenContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Picks the branch of invoke. The dedicated constructors set 7, 6, 0, 5, 2 and 3. Values 1 and
     * 4 can come only from the generic constructor, which takes variant as an argument. Any value
     * with no numbered branch falls into the else branch.
     */
    val variant: Int
    /**
     * first through seventh hold different things in each variant, because each constructor fills
     * them in its own order. A slot has to be read with the cast its branch uses. A mismatch makes
     * the Kotlin `as` cast throw ClassCastException inside invoke.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?
    val seventh: Any?

    constructor(
        focusRequester: b2.z_2,
        keyboardController: m2_2,
        focusManager: b2.l,
        text: String,
        onTextChange: Function1<*, *>,
        focused: i1_2<*>,
        nextFocusRequester: b2.z_2
    ) {
        // Variant 7 matches no numbered branch, so invoke runs the else branch for this layout.
        // The slot order here matches the casts there: focusManager goes in third and
        // nextFocusRequester in seventh.
        variant = 7
        first = focusRequester
        second = keyboardController
        third = focusManager
        fourth = text
        fifth = onTextChange
        sixth = focused
        seventh = nextFocusRequester
    }

    /**
     * p1 is never read. p2 must be the composer in every branch. p3 must be an Int of flags in
     * every branch except 1, which ignores it. Every branch returns Unit, so the result carries no
     * data.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Both values are read once and shared by all branches. emptyValue is compared by identity
        // (===) with each R() result to decide whether a handler must be built and stored.
        val modifierCompanion = w1.n_2.b
        val emptyValue = g1.m_2.a
        when (variant) {
            // Full-width text field whose keyboard action calls onDone. Its container node is
            // opened with h0 before the field and closed with p(true) after it.
            0 -> {
                val focusRequester = first as b2.z_2
                val keyboardController = second as m2_2
                val onDone = seventh as Function0<*>
                val focusManager = third as b2.l
                val text = fourth as String
                val onTextChange = fifth as Function1<*, *>
                val focused = sixth as i1_2<*>
                val composer = p2 as g1.n_2
                val changedFlags = p3 as Int
                // Only the two lowest flag bits of each group are tested. For example,
                // changedFlags 16 gives 16 and shouldCompose false. Flags 17 or 0 give 17 or 0,
                // and shouldCompose true. The same test repeats in branches 2 to 6 and the else
                // branch.
                val shouldCompose = (changedFlags and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                // When U returns false, nothing below is emitted and X() is called instead. This
                // skip check is the same in every branch except 1.
                if (composerImpl.U(changedFlags and 1, shouldCompose)) {
                    // The steps from here to the last H call set up one node that wraps the field.
                    // It gets the padded modifier, the measure policy, the local map and the key
                    // hash. Branch 6 repeats this block with the same arguments.
                    val paddedModifier = e0.b_2.u(modifierCompanion, AppSpacing.contentPadding)
                    val measurePolicy = e0.q_2.d(w1.b_2.a, false)
                    val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val localMap = composerImpl.l()
                    val materialized = w1.a_2.c(composer, paddedModifier)
                    val nodeFactory = w2.i_2.b
                    composerImpl.h0()
                    // S chooses between k(nodeFactory) and r0(). Exactly one of them runs before
                    // the H calls fill in the node.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, measurePolicy, w2.i_2.f)
                    g1.h_2.H(composer, localMap, w2.i_2.e)
                    g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, materialized, w2.i_2.d)
                    // The field takes the full width (fraction 1.0f) and is linked to
                    // focusRequester. The focus-change handler is added on top of this in the next
                    // modifier call.
                    val focusedModifier = b2.d_2.d(
                        androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f),
                        focusRequester
                    )
                    // The handler is rebuilt only when f reports keyboardController as changed, or
                    // when nothing was stored yet. Otherwise the stored instance is reused. Tag 0
                    // is passed here, while branches 6 and else pass 3 and 5 to the same class.
                    val keyboardChanged = composerImpl.f(keyboardController)
                    var focusChangeHandler = composerImpl.R()
                    if (keyboardChanged || focusChangeHandler === emptyValue) {
                        focusChangeHandler = FocusChangeAction(keyboardController, focused, 0)
                        composerImpl.o0(focusChangeHandler)
                    }
                    val fieldModifier = b2.d_2.i(focusedModifier, focusChangeHandler as Function1<*, *>)
                    // This field passes (1, 7, 113) and pairs with the Done handler. The
                    // Next-style fields in branches 6 and else pass (0, 7, 119).
                    val keyboardOptions = y0_2(1, 7, 113)
                    // The Done handler depends on onDone, keyboardController and focusManager. A
                    // change to any of them rebuilds it, and focused is captured along with them.
                    val doneChanged = composerImpl.f(onDone) or composerImpl.f(keyboardController) or
                        composerImpl.h(focusManager)
                    var doneHandler = composerImpl.R()
                    if (doneChanged || doneHandler === emptyValue) {
                        doneHandler = KeyboardDoneAction(onDone, keyboardController, focusManager, focused, 2)
                        composerImpl.o0(doneHandler)
                    }
                    // Only the handler argument changes between text-field branches. The null and
                    // 62 after it are the same in all three.
                    val keyboardActions = x0_2(doneHandler as Function1<*, *>, null, 62)
                    // The text colour is textPrimary from LocalAppColors, laid over style k of
                    // k2_2.a. Every other style argument is identical in the three text-field
                    // branches.
                    val baseStyle = (composerImpl.j(k2_2.a) as j2_2).k
                    val textStyle = t0_2.a(
                        baseStyle, (composerImpl.j(LocalAppColors) as AppColors).textPrimary, 0L, null, null,
                        0L, 0L, null, 0, 3, 0L, null, null, 16711678
                    )
                    val cursorColor: Long
                    // The cursor is accent-coloured while focused and d2.a0_2.k otherwise. Each
                    // path calls d0 with its own number and then p(false), so the calls pair up on
                    // both paths.
                    if (focused.getValue() as Boolean) {
                        composerImpl.d0(-1713579749)
                        cursorColor = (composerImpl.j(LocalAppColors) as AppColors).accent.value
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-1713579137)
                        composerImpl.p(false)
                        cursorColor = d2.a0_2.k
                    }
                    // The fifth argument, which the else branch fills with readOnly, is false
                    // here, so this field stays editable. Its inner content is a TextContent built
                    // from the current text.
                    m0.j_2.a(
                        text, onTextChange, fieldModifier, false, false, textStyle, keyboardOptions,
                        keyboardActions, true, 0, 0, null, null, null, a1(cursorColor),
                        q1.x_2.d(1434958999, TextContent(text, 4), composer), composer, 100663296, 196608, 15896
                    )
                    // Pairs with the h0 call at the start of the node block, so the field is
                    // emitted inside that node.
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            // Composes SourceList with the current playlists, guides and busy flag. Unlike the
            // other branches, it neither reads p3 nor calls U, so its body runs on every invoke.
            1 -> {
                val busy = sixth as i1_2<*>
                val sourceManager = first as SourceManager
                val playlists = second as i1_2<*>
                val context = seventh as Context
                val guides = third as i1_2<*>
                val dialogState = fourth as i1_2<*>
                val editState = fifth as i1_2<*>
                val composer = p2 as g1.n_2
                // The values are read from the state holders on each call, so SourceList always
                // receives what they hold right now.
                val playlistValues = playlists.getValue() as List<*>
                val guideValues = guides.getValue() as List<*>
                val isBusy = busy.getValue() as Boolean
                val composerImpl = composer as g1.k0_2
                // Only busy is compared before the toggle handler is reused. dialogState is
                // captured when the handler is built.
                val busyChanged = composerImpl.f(busy)
                var onToggle = composerImpl.R()
                if (busyChanged || onToggle === emptyValue) {
                    onToggle = ToggleStateAction(busy, dialogState, 2)
                    composerImpl.o0(onToggle)
                }
                val toggleAction = onToggle as Function0<*>
                // sourceManager and context are compared with h and playlists with f. dialogState
                // and editState are captured when the handler is built but are not compared.
                val actionChanged = composerImpl.h(sourceManager) or composerImpl.f(playlists) or
                    composerImpl.h(context)
                var onAction = composerImpl.R()
                if (actionChanged || onAction === emptyValue) {
                    onAction = SourceActionHandler(sourceManager, context, dialogState, playlists, editState)
                    composerImpl.o0(onAction)
                }
                // The action handler goes in as a five-argument function, and the toggle handler
                // as a no-argument function.
                SourceList(
                    playlistValues, guideValues, isBusy, toggleAction,
                    onAction as Function5<*, *, *, *, *, *>, composer, 0
                )
                return Unit
            }
            // A Cancel button that calls onCancel as it is, and a Save button whose handler is
            // stored and rebuilt when onSave or onApply changes.
            2 -> {
                val onCancel = seventh as Function0<*>
                val onSave = first as Function4<*, *, *, *, *>
                val onApply = second as Function2<*, *, *>
                val items = third as List<*>
                val selectedState = sixth as i1_2<*>
                val draftState = fourth as i1_2<*>
                val extraState = fifth as i1_2<*>
                val composer = p2 as g1.n_2
                val changedFlags = p3 as Int
                val shouldCompose = (changedFlags and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changedFlags and 1, shouldCompose)) {
                    SettingsDialogButton(6, 12, composer, "Cancel", onCancel, false, false)
                    // Besides onSave and onApply, the Save handler captures items and the three
                    // states. Only the functions take part in the change check.
                    val saveChanged = composerImpl.f(onSave) or composerImpl.f(null) or composerImpl.f(onApply)
                    var onSaveClick = composerImpl.R()
                    if (saveChanged || onSaveClick === emptyValue) {
                        onSaveClick = SaveSettingsAction(items, onSave, onApply, selectedState, draftState, extraState)
                        composerImpl.o0(onSaveClick)
                    }
                    SettingsDialogButton(390, 8, composer, "Save", onSaveClick as Function0<*>, true, false)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            // Emits the On Demand section in this order: intro text, a progress row while busy,
            // Providers with the update row and one toggle per Xtream source, In Sysalin with two
            // toggles, then Browsing with the sort row and its dialog, two toggles and the
            // hidden-categories row.
            3 -> {
                val viewModel = first as LiveTvSettingsViewModel
                val importStatus = second as d3_2<*>
                val imported = seventh as d3_2<*>
                val sources = third as d3_2<*>
                val settings = sixth as i1_2<*>
                val userState = fourth as d3_2<*>
                val hiddenDialogState = fifth as i1_2<*>
                val composer = p2 as g1.n_2
                val changedFlags = p3 as Int
                val shouldCompose = (changedFlags and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changedFlags and 1, shouldCompose)) {
                    val bodyStyle = (composerImpl.j(k2_2.a) as j2_2).l_2
                    val mutedColor = (composerImpl.j(LocalAppColors) as AppColors).textSecondary
                    val spacing = AppSpacing
                    // Intro line in the secondary text colour, padded by AppSpacing.horizontal and
                    // AppSpacing.vertical.
                    i2_2.b(
                        "Movies and series from Xtream logins with movies & series switched on below.",
                        e0.b_2.v(modifierCompanion, spacing.horizontal, spacing.vertical), mutedColor, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, bodyStyle, composer, 6, 0, 65528
                    )
                    // The progress row appears only while importStatus reports busy. A null
                    // message falls back to "Importing movies and series…".
                    if ((importStatus.getValue() as OnDemandStatus).busy) {
                        composerImpl.d0(-2043500891)
                        val progressMessage = (importStatus.getValue() as OnDemandStatus).message
                        SettingsProgressRow(0, composer, progressMessage ?: "Importing movies and series\u2026")
                    } else {
                        composerImpl.d0(1076048130)
                    }
                    // One p(false) follows the if/else, so it pairs with whichever d0 ran.
                    composerImpl.p(false)
                    SettingsSectionHeader(6, composer, "Providers")
                    // A status message, when present, takes priority. Otherwise the imported flag
                    // decides: with message null and imported true, the row reads "Imported.
                    // Updates once a day by itself.", and with imported false it reads "Nothing
                    // imported yet".
                    var summary = (importStatus.getValue() as OnDemandStatus).message
                    if (summary == null) {
                        summary = if (imported.getValue() as Boolean) {
                            "Imported. Updates once a day by itself."
                        } else {
                            "Nothing imported yet"
                        }
                    }
                    // SettingsViewModelAction is built with tag 4 here. The later rows use the
                    // same class with tags 5, 6, 7 and 8, and each is rebuilt only when h reports
                    // viewModel as changed.
                    val updateChanged = composerImpl.h(viewModel)
                    var onUpdate = composerImpl.R()
                    if (updateChanged || onUpdate === emptyValue) {
                        onUpdate = SettingsViewModelAction(viewModel, 4)
                        composerImpl.o0(onUpdate)
                    }
                    SettingsValueRow(
                        "Update Movies & Series Now", summary, null, onUpdate as Function0<*>, null, null, false,
                        null, null, 0L, null, null, 0.0f, 0L, composer, 6, 0, 16372
                    )
                    // This d0 and the p(false) after the loop enclose all the per-source rows.
                    composerImpl.d0(-2043481548)
                    // Only sources that are Xtream logins (isXtream) get a row. An empty result leaves the
                    // Providers header with just the update row.
                    val vodSources = (sources.getValue() as List<*>).filter { (it as PlaylistSource).isXtream }
                    for (item in vodSources) {
                        val source = item as PlaylistSource
                        // Each row's title combines the fixed prefix with this source's name. Its
                        // switch state is read from importVod.
                        val title = u8.p_2.m("Movies & Series from ", source.name)
                        val included = source.importVod
                        val subtitle = if (included) {
                            "Included"
                        } else {
                            "Not included. Switch on to import this provider's movies and series."
                        }
                        // The toggle handler captures this loop's source, so each row acts on its
                        // own source. It is rebuilt when viewModel or that source changes.
                        val providerChanged = composerImpl.h(viewModel) or composerImpl.f(source)
                        var onProviderToggle = composerImpl.R()
                        if (providerChanged || onProviderToggle === emptyValue) {
                            onProviderToggle = ProviderToggleAction(viewModel, source, 13)
                            composerImpl.o0(onProviderToggle)
                        }
                        SettingsToggleRow(
                            title, subtitle, included, onProviderToggle as Function0<*>, null, null, false, null,
                            0L, false, composer, 0, 1008
                        )
                    }
                    composerImpl.p(false)
                    SettingsSectionHeader(6, composer, "In Sysalin")
                    // Both In Sysalin switches read their flags from settings on every pass, so
                    // they reflect the current LiveTvSettings.
                    val showInMenu = (settings.getValue() as LiveTvSettings).onDemandInSidebar
                    val menuChanged = composerImpl.h(viewModel)
                    var onMenuToggle = composerImpl.R()
                    if (menuChanged || onMenuToggle === emptyValue) {
                        onMenuToggle = SettingsViewModelAction(viewModel, 5)
                        composerImpl.o0(onMenuToggle)
                    }
                    SettingsToggleRow(
                        "Show On Demand in the Side Menu",
                        "Its own page in Sysalin's menu, once a provider's movies or series are imported", showInMenu,
                        onMenuToggle as Function0<*>, null, null, false, null, 0L, false, composer, 54, 1008
                    )
                    val inStreamList = (settings.getValue() as LiveTvSettings).onDemandInStreams
                    val streamListChanged = composerImpl.h(viewModel)
                    var onStreamListToggle = composerImpl.R()
                    if (streamListChanged || onStreamListToggle === emptyValue) {
                        onStreamListToggle = SettingsViewModelAction(viewModel, 6)
                        composerImpl.o0(onStreamListToggle)
                    }
                    SettingsToggleRow(
                        "On Demand in Sysalin's Stream List",
                        "Adds your provider's copy to the end of the stream list for movies and episodes. Auto-play never picks it.",
                        inStreamList, onStreamListToggle as Function0<*>, null, null, false, null, 0L, false,
                        composer, 54, 1008
                    )
                    SettingsSectionHeader(6, composer, "Browsing")
                    // The visibility holder is created once with g1.h_2.s(false) and stored. Later
                    // passes reuse the same holder, so the dialog starts hidden and keeps its
                    // state between passes.
                    var sortDialogVisible = composerImpl.R()
                    if (sortDialogVisible === emptyValue) {
                        sortDialogVisible = g1.h_2.s(false)
                        composerImpl.o0(sortDialogVisible)
                    }
                    val showSortDialog = sortDialogVisible as i1_2<*>
                    val storedSort = (settings.getValue() as LiveTvSettings).vodDefaultSort
                    // If parse returns null, or a pair whose first is null, DEFAULT is used. For
                    // example, an empty or unknown stored value leaves the row showing DEFAULT's
                    // label.
                    val sortOrder = (SortOrder.parse(storedSort)?.first as SortOrder?) ?: SortOrder.DEFAULT
                    val sortLabel = sortOrder.label
                    // Nothing is compared here, so this handler is built once. That holds because
                    // showSortDialog, which it captures, is also created only once.
                    var onOpenSort = composerImpl.R()
                    if (onOpenSort === emptyValue) {
                        onOpenSort = StateToggleAction(16, showSortDialog)
                        composerImpl.o0(onOpenSort)
                    }
                    SettingsValueRow(
                        "Default Sort Order",
                        "How each group is sorted, unless you pick a sort for it in See all or Manage VOD Groups",
                        sortLabel, onOpenSort as Function0<*>, null, null, false, null, null, 0L, null, null, 0.0f,
                        0L, composer, 3126, 0, 16368
                    )
                    // The dialog exists only while the flag is true. Its select handler captures
                    // both showSortDialog and viewModel. Its dismiss handler is built once with
                    // tag 17, while the open handler uses tag 16.
                    if (showSortDialog.getValue() as Boolean) {
                        composerImpl.d0(-2043419384)
                        val selectChanged = composerImpl.h(viewModel)
                        var onSelect = composerImpl.R()
                        if (selectChanged || onSelect === emptyValue) {
                            onSelect = SortSelectionAction(showSortDialog, viewModel, 2)
                            composerImpl.o0(onSelect)
                        }
                        val onSelectSort = onSelect as Function1<*, *>
                        var onDismissSort = composerImpl.R()
                        if (onDismissSort === emptyValue) {
                            onDismissSort = StateToggleAction(17, showSortDialog)
                            composerImpl.o0(onDismissSort)
                        }
                        // The dialog receives the same sortOrder whose label the row shows, so the
                        // two always agree.
                        SortOptionsDialog(
                            "Default Sort Order", sortOrder, null, onSelectSort, onDismissSort as Function0<*>,
                            composer, 24582, 4
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1079008258)
                        composerImpl.p(false)
                    }
                    // The merge and poster switches follow the same pattern: read the flag from
                    // settings, then reuse a tagged SettingsViewModelAction unless viewModel
                    // changed.
                    val mergeDuplicates = (settings.getValue() as LiveTvSettings).vodMergeDuplicates
                    val mergeChanged = composerImpl.h(viewModel)
                    var onMergeToggle = composerImpl.R()
                    if (mergeChanged || onMergeToggle === emptyValue) {
                        onMergeToggle = SettingsViewModelAction(viewModel, 7)
                        composerImpl.o0(onMergeToggle)
                    }
                    SettingsToggleRow(
                        "Merge Duplicates",
                        "Shows each movie or series once, even when your provider lists several copies (other qualities, categories or providers). Play lets you pick the version.",
                        mergeDuplicates, onMergeToggle as Function0<*>, null, null, false, null, 0L, false,
                        composer, 54, 1008
                    )
                    val useAddonPosters = (settings.getValue() as LiveTvSettings).onDemandAddonPosters
                    val postersChanged = composerImpl.h(viewModel)
                    var onPostersToggle = composerImpl.R()
                    if (postersChanged || onPostersToggle === emptyValue) {
                        onPostersToggle = SettingsViewModelAction(viewModel, 8)
                        composerImpl.o0(onPostersToggle)
                    }
                    SettingsToggleRow(
                        "Use Posters from My Addons",
                        "Your addons' posters where they have the title. Off: the provider's images only.",
                        useAddonPosters, onPostersToggle as Function0<*>, null, null, false, null, 0L, false,
                        composer, 54, 1008
                    )
                    // The count of hidden categories becomes the row's value text. For example,
                    // three hidden categories show "3", and none shows "0".
                    val hiddenCount = (userState.getValue() as LiveUserState).vodHiddenCategories.size.toString()
                    val hiddenChanged = composerImpl.h(viewModel)
                    var onShowHidden = composerImpl.R()
                    if (hiddenChanged || onShowHidden === emptyValue) {
                        // Captures hiddenDialogState alongside viewModel. Only viewModel is
                        // compared before the handler is reused.
                        onShowHidden = HiddenCategoriesAction(viewModel, hiddenDialogState, 2)
                        composerImpl.o0(onShowHidden)
                    }
                    SettingsValueRow(
                        "Show Hidden Categories", "Brings back every On Demand category you hid", hiddenCount,
                        onShowHidden as Function0<*>, null, null, false, null, null, 0L, null, null, 0.0f, 0L,
                        composer, 54, 0, 16368
                    )
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            // An expandable Playlists & Guides card whose summary shows either the refresh status
            // or the playlist and guide counts. Its body is PlaylistsSectionContent.
            4 -> {
                val refreshStatus = sixth as i1_2<*>
                val playlists = first as d3_2<*>
                val guides = second as d3_2<*>
                val expandedSections = seventh as i1_2<*>
                val viewModel = third as LiveTvSettingsViewModel
                val addPlaylistState = fourth as i1_2<*>
                val addGuideState = fifth as i1_2<*>
                val composer = p2 as g1.n_2
                val changedFlags = p3 as Int
                val shouldCompose = (changedFlags and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changedFlags and 1, shouldCompose)) {
                    val summary: String
                    // While loading, the status message is shown, or "Updating…" when it is null.
                    // Otherwise the summary uses the counts, with 1 giving the singular word and 0
                    // or 2 giving the plural: 1 playlist and 2 guides yield the words "playlist"
                    // and "guides".
                    if ((refreshStatus.getValue() as LiveTvStatus).loading) {
                        summary = (refreshStatus.getValue() as LiveTvStatus).message ?: "Updating\u2026"
                    } else {
                        val playlistCount = (playlists.getValue() as List<*>).size
                        val playlistWord = if ((playlists.getValue() as List<*>).size == 1) "playlist" else "playlists"
                        val guideCount = (guides.getValue() as List<*>).size
                        val guideWord = if ((guides.getValue() as List<*>).size == 1) "guide" else "guides"
                        summary = u8.p_2.q(
                            StringBuilder().append(playlistCount).append(" ").append(playlistWord)
                                .append(" \u00b7 ").append(guideCount),
                            " ", guideWord
                        )
                    }
                    val icon = m7.g_2.r()
                    // The card is expanded only when expandedSections contains the string
                    // "sources".
                    val expanded = (expandedSections.getValue() as Set<*>).contains("sources")
                    var onToggleExpanded = composerImpl.R()
                    // Built once, since nothing is compared. It captures expandedSections with tag
                    // 3.
                    if (onToggleExpanded === emptyValue) {
                        onToggleExpanded = StateToggleAction(3, expandedSections)
                        composerImpl.o0(onToggleExpanded)
                    }
                    // The body receives viewModel, both lists and their add states. It is wrapped
                    // through q1.x_2.d with its own key number.
                    ExpandableSettingsCard(
                        "Playlists & Guides", summary, icon, expanded, onToggleExpanded as Function0<*>, null,
                        q1.x_2.d(
                            1698251715,
                            PlaylistsSectionContent(
                                viewModel, refreshStatus, playlists, addPlaylistState, guides, addGuideState
                            ),
                            composer
                        ),
                        composer, 1597446, 32
                    )
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            // Shows SettingsEmptyState when entries is empty. Otherwise it shows a list built by
            // ListItemsContent with the selected id, dismiss and select callbacks.
            5 -> {
                val entries = second as ArrayList<*>
                val selectedId = fourth as String
                val onDismiss = seventh as Function0<*>
                val label = third as String
                val onSelect = fifth as Function1<*, *>
                val onEmptyAction = sixth as Function0<*>
                val focusRequester = first as b2.z_2
                val composer = p2 as g1.n_2
                val changedFlags = p3 as Int
                val shouldCompose = (changedFlags and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changedFlags and 1, shouldCompose)) {
                    // An empty list gets only the empty state, whose content wraps onEmptyAction.
                    // Its d0 number differs from the list path's, and each path closes with
                    // p(false).
                    if (entries.isEmpty()) {
                        composerImpl.d0(255300209)
                        SettingsEmptyState(
                            null, q1.x_2.d(194952338, e1.q_2(1, onEmptyAction), composer), composer, 48, 1
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(255483140)
                        val listModifier = androidx.compose.foundation.layout.b_2.i(modifierCompanion, 0.0f, 360f, 1)
                        val arrangement = e0.i_2.g(AppSpacing.itemGap)
                        // The list content is rebuilt when any of selectedId, entries, onDismiss,
                        // label or onSelect changes. focusRequester is captured but not compared.
                        val contentChanged = composerImpl.f(selectedId) or composerImpl.f(entries) or
                            composerImpl.f(onDismiss) or composerImpl.f(label) or composerImpl.f(onSelect)
                        var listContent = composerImpl.R()
                        if (contentChanged || listContent === emptyValue) {
                            listContent = ListItemsContent(entries, selectedId, onDismiss, focusRequester, label, onSelect, 5)
                            composerImpl.o0(listContent)
                        }
                        a.a_2.a(
                            listModifier, null, null, arrangement, null, null, false, null,
                            listContent as Function1<*, *>, composer, 6, 494
                        )
                        composerImpl.p(false)
                    }
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            // A labelled text field inside the same padded node as branch 0. Its keyboard action
            // is a FocusNextAction that moves toward nextFocusRequester, and it uses no
            // focusManager.
            6 -> {
                val focusRequester = first as b2.z_2
                val keyboardController = second as m2_2
                val nextFocusRequester = seventh as b2.z_2
                val text = fourth as String
                val onTextChange = fifth as Function1<*, *>
                val focused = sixth as i1_2<*>
                val label = third as String
                val composer = p2 as g1.n_2
                val changedFlags = p3 as Int
                val shouldCompose = (changedFlags and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changedFlags and 1, shouldCompose)) {
                    val paddedModifier = e0.b_2.u(modifierCompanion, AppSpacing.contentPadding)
                    val measurePolicy = e0.q_2.d(w1.b_2.a, false)
                    val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
                    val localMap = composerImpl.l()
                    val materialized = w1.a_2.c(composer, paddedModifier)
                    val nodeFactory = w2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, measurePolicy, w2.i_2.f)
                    g1.h_2.H(composer, localMap, w2.i_2.e)
                    g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, materialized, w2.i_2.d)
                    val focusedModifier = b2.d_2.d(
                        androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f),
                        focusRequester
                    )
                    val keyboardChanged = composerImpl.f(keyboardController)
                    var focusChangeHandler = composerImpl.R()
                    if (keyboardChanged || focusChangeHandler === emptyValue) {
                        focusChangeHandler = FocusChangeAction(keyboardController, focused, 3)
                        composerImpl.o0(focusChangeHandler)
                    }
                    val fieldModifier = b2.d_2.i(focusedModifier, focusChangeHandler as Function1<*, *>)
                    val keyboardOptions = y0_2(0, 7, 119)
                    // The Next handler depends on both keyboardController and nextFocusRequester,
                    // so a change to either rebuilds it.
                    val nextChanged = composerImpl.f(keyboardController) or composerImpl.f(nextFocusRequester)
                    var nextHandler = composerImpl.R()
                    if (nextChanged || nextHandler === emptyValue) {
                        nextHandler = FocusNextAction(keyboardController, nextFocusRequester, focused, 0)
                        composerImpl.o0(nextHandler)
                    }
                    val keyboardActions = x0_2(nextHandler as Function1<*, *>, null, 62)
                    val baseStyle = (composerImpl.j(k2_2.a) as j2_2).k
                    val textStyle = t0_2.a(
                        baseStyle, (composerImpl.j(LocalAppColors) as AppColors).textPrimary, 0L, null, null,
                        0L, 0L, null, 0, 3, 0L, null, null, 16711678
                    )
                    val cursorColor: Long
                    if (focused.getValue() as Boolean) {
                        composerImpl.d0(2065812996)
                        cursorColor = (composerImpl.j(LocalAppColors) as AppColors).accent.value
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(2065813608)
                        composerImpl.p(false)
                        cursorColor = d2.a0_2.k
                    }
                    // Unlike branch 0, the inner content is a TextFieldLabel built from both text
                    // and label. The field stays editable because the fifth argument is false.
                    m0.j_2.a(
                        text, onTextChange, fieldModifier, false, false, textStyle, keyboardOptions,
                        keyboardActions, true, 0, 0, null, null, null, a1(cursorColor),
                        q1.x_2.d(1562617696, TextFieldLabel(text, label, 3), composer), composer, 102236160,
                        196608, 15896
                    )
                    // Pairs with the h0 above, closing the node that wraps this field.
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            else -> {
                // A field padded by AppSpacing.horizontal and 14, with no wrapping node of its
                // own. It is read-only unless focused, adds focus-event and key handlers, and
                // draws a highlight-coloured cursor.
                val focusRequester = first as b2.z_2
                val keyboardController = second as m2_2
                val focusManager = third as b2.l
                val text = fourth as String
                val onTextChange = fifth as Function1<*, *>
                val focused = sixth as i1_2<*>
                val nextFocusRequester = seventh as b2.z_2
                val composer = p2 as g1.n_2
                val changedFlags = p3 as Int
                val shouldCompose = (changedFlags and 0x11) != 16
                val skipFlag = changedFlags and 1
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(skipFlag, shouldCompose)) {
                    val fieldModifier = b2.d_2.d(
                        e0.b_2.v(
                            androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f),
                            AppSpacing.horizontal, 14
                        ),
                        focusRequester
                    )
                    // Built once and stored, since nothing is compared. It captures only focused.
                    var focusEventHandler = composerImpl.R()
                    if (focusEventHandler === emptyValue) {
                        focusEventHandler = FocusStateUpdater(2, focused)
                        composerImpl.o0(focusEventHandler)
                    }
                    val withFocusEvents = b2.d_2.b(fieldModifier, focusEventHandler as Function1<*, *>)
                    val keyboardChanged = composerImpl.f(keyboardController)
                    var focusChangeHandler = composerImpl.R()
                    if (keyboardChanged || focusChangeHandler === emptyValue) {
                        focusChangeHandler = FocusChangeAction(keyboardController, focused, 5)
                        composerImpl.o0(focusChangeHandler)
                    }
                    val withFocusChange = b2.d_2.i(withFocusEvents, focusChangeHandler as Function1<*, *>)
                    // The key handler is rebuilt when keyboardController or focusManager changes.
                    // It is added last, on top of the focus modifiers.
                    val keyChanged = composerImpl.f(keyboardController) or composerImpl.h(focusManager)
                    var keyHandler = composerImpl.R()
                    if (keyChanged || keyHandler === emptyValue) {
                        keyHandler = KeyEventHandler(keyboardController, focusManager, focused, 3)
                        composerImpl.o0(keyHandler)
                    }
                    val withKeyEvents = o2.d_2.e(withFocusChange, keyHandler as Function1<*, *>)
                    // The field accepts typing only while focused holds true. For example, focused
                    // false gives readOnly true.
                    val readOnly = !(focused.getValue() as Boolean)
                    val keyboardOptions = y0_2(0, 7, 119)
                    // Only keyboardController is compared. nextFocusRequester is captured when the
                    // handler is first built.
                    val nextChanged = composerImpl.f(keyboardController)
                    var nextHandler = composerImpl.R()
                    if (nextChanged || nextHandler === emptyValue) {
                        nextHandler = FocusNextAction(keyboardController, nextFocusRequester, focused, 1)
                        composerImpl.o0(nextHandler)
                    }
                    val keyboardActions = x0_2(nextHandler as Function1<*, *>, null, 62)
                    val baseStyle = (composerImpl.j(k2_2.a) as j2_2).k
                    val textStyle = t0_2.a(
                        baseStyle, (composerImpl.j(LocalAppColors) as AppColors).textPrimary, 0L, null, null,
                        0L, 0L, null, 0, 3, 0L, null, null, 16711678
                    )
                    val cursorColor: Long
                    if (focused.getValue() as Boolean) {
                        composerImpl.d0(-960909323)
                        cursorColor = (composerImpl.j(LocalAppColors) as AppColors).highlight.value
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-960908649)
                        composerImpl.p(false)
                        cursorColor = d2.a0_2.k
                    }
                    // Receives readOnly in the fifth position and the key-handling modifier. The
                    // inner content is a TextContent built from text with tag 22.
                    m0.j_2.a(
                        text, onTextChange, withKeyEvents, false, readOnly, textStyle, keyboardOptions,
                        keyboardActions, true, 0, 0, null, null, null, a1(cursorColor),
                        q1.x_2.d(-22982449, TextContent(text, 22), composer), composer, 102236160, 196608, 15880
                    )
                } else {
                    composerImpl.X()
                }
                return Unit
            }
        }
    }

    /**
     * Stores variant 6. third holds the label and seventh the next focus target, so this layout
     * fits branch 6's casts.
     */
    constructor(
        focusRequester: b2.z_2,
        keyboardController: m2_2,
        nextFocusRequester: b2.z_2,
        text: String,
        onTextChange: Function1<*, *>,
        focused: i1_2<*>,
        label: String
    ) {
        variant = 6
        first = focusRequester
        second = keyboardController
        seventh = nextFocusRequester
        fourth = text
        fifth = onTextChange
        sixth = focused
        third = label
    }

    /**
     * Stores variant 0. seventh holds onDone instead of a focus target, as branch 0 expects.
     */
    constructor(
        focusRequester: b2.z_2,
        keyboardController: m2_2,
        onDone: Function0<*>,
        focusManager: b2.l,
        text: String,
        onTextChange: Function1<*, *>,
        focused: i1_2<*>
    ) {
        variant = 0
        first = focusRequester
        second = keyboardController
        seventh = onDone
        third = focusManager
        fourth = text
        fifth = onTextChange
        sixth = focused
    }

    /**
     * The caller chooses variant, and this is the only constructor that can produce 1 or 4. Both
     * of those branches cast the slots in this order: status in sixth, owner in first, and so on.
     */
    constructor(
        status: i1_2<*>,
        owner: Any?,
        items: d3_2<*>,
        extra: Any?,
        target: Any?,
        firstState: i1_2<*>,
        secondState: i1_2<*>,
        variant: Int
    ) {
        this.variant = variant
        sixth = status
        first = owner
        second = items
        seventh = extra
        third = target
        fourth = firstState
        fifth = secondState
    }

    /**
     * Stores variant 5. The list goes in second and the empty-state action in sixth, as branch 5
     * casts them.
     */
    constructor(
        entries: ArrayList<*>,
        selectedId: String,
        onDismiss: Function0<*>,
        label: String,
        onSelect: Function1<*, *>,
        onEmptyAction: Function0<*>,
        focusRequester: b2.z_2
    ) {
        variant = 5
        second = entries
        fourth = selectedId
        seventh = onDismiss
        third = label
        fifth = onSelect
        sixth = onEmptyAction
        first = focusRequester
    }

    /**
     * Stores variant 2. onCancel goes in seventh, and the Save inputs go in first through sixth.
     */
    constructor(
        onCancel: Function0<*>,
        onSave: Function4<*, *, *, *, *>,
        onApply: Function2<*, *, *>,
        items: List<*>,
        selectedState: i1_2<*>,
        draftState: i1_2<*>,
        extraState: i1_2<*>
    ) {
        variant = 2
        seventh = onCancel
        first = onSave
        second = onApply
        third = items
        sixth = selectedState
        fourth = draftState
        fifth = extraState
    }

    /**
     * Stores variant 3, the On Demand layout, with viewModel in first and the hidden-dialog state
     * in fifth.
     */
    constructor(
        viewModel: LiveTvSettingsViewModel,
        importStatus: d3_2<*>,
        imported: d3_2<*>,
        sources: d3_2<*>,
        settings: i1_2<*>,
        userState: d3_2<*>,
        hiddenDialogState: i1_2<*>
    ) {
        variant = 3
        first = viewModel
        second = importStatus
        seventh = imported
        third = sources
        sixth = settings
        fourth = userState
        fifth = hiddenDialogState
    }
}

/*
 * Builds the settings workspace inside a Compose tree: invoke takes a scope, a composer and a
 * change mask, then lays out a section list and a detail pane, as a column with tabs on top when
 * compactLayout is true and as a row otherwise. Nearly all state comes in through constructor
 * parameters, mostly g1.i1_2 holders and callbacks that are shared by the list content, key and
 * focus handlers, and detail pane created here. Each handler object is stored through
 * composerImpl.o0 and rebuilt only when R() gives the empty marker or one of its checked inputs
 * reports a change. The stacked layout keeps three extra holders of its own, for container
 * coordinates, pill bounds and a scroll target. The side layout gives its detail pane a key
 * handler and passes current state values straight to SettingsDetailPane.content.
 */
package app.ui

import androidx.compose.foundation.layout.FillElement
import app.common.SectionClickHandler
import app.common.SideSectionListContent
import app.common.SlideTransitionSpec
import app.theme.AppColorLocals
import app.theme.AppColors
import app.theme.SpacingDefaults
import app.ui.SettingsCategory as SettingsSection
import app.widgets.AlphaLayerLambda

/**
 * Content of the settings workspace surface: the section list and the detail pane,
 * either stacked (tabs above the detail) or side by side.
 */
class SettingsWorkspaceSurface(
    val detailOpenState: g1.i1_2<Boolean>,
    val onBack: () -> Unit,
    val onClose: () -> Unit,
    val onExit: () -> Unit,
    val selectedSectionState: g1.i1_2<SettingsSection>,
    val compactLayout: Boolean,
    val detailTargetState: g1.i1_2<SettingsDetailTarget?>,
    val pendingState: g1.i1_2<Any?>,
    val pendingIndexState: g1.q1_2,
    val onSectionFocused: (SettingsSection) -> Unit,
    val focusSection: SettingsSection,
    val listFocusRequester: b2.z_2,
    val listState: g0.f0_2,
    val sectionItems: ArrayList<Any>,
    val sections: List<Any>,
    val sectionLabels: Map<String, Any>,
    val highlightedItemState: g1.i1_2<Any?>,
    val listFocusedState: g1.i1_2<Boolean>,
    val focusedIndexState: g1.q1_2,
    val selectedIndexState: g1.q1_2,
    val lastKeyState: g1.i1_2<Any?>,
    val focusedItemState: g1.i1_2<Any?>,
    val detailHasFocusState: g1.i1_2<Any?>,
    val isRtl: Boolean,
    val showHeader: Boolean,
    val detailLabels: Map<String, String>,
    val detailState: SettingsDetailState,
    val firstDetailFocus: b2.z_2,
    val secondDetailFocus: b2.z_2,
    val thirdDetailFocus: b2.z_2,
    val fourthDetailFocus: b2.z_2,
    val fifthDetailFocus: b2.z_2,
    val onSave: () -> Unit,
    val onDelete: () -> Unit,
    val onRefresh: () -> Unit,
    val onClear: () -> Unit,
    val onDismiss: () -> Unit,
    val focusManager: b2.l,
) : (e0.u_2, g1.n_2, Int) -> Unit {

    /**
     * The suppression covers every cast of an R() result to a function or state type below, since
     * R() returns an untyped value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: e0.u_2, composer: g1.n_2, changed: Int) {
        // The composer passed in must be a g1.k0_2, or this cast throws before anything is laid
        // out.
        val composerImpl = composer as g1.k0_2
        // The second argument is false only when bit 4 of changed is set and bit 0 is clear:
        // changed = 16 gives 16 & 0x11 = 16, so false, while changed = 17 gives 17, so true. When
        // U returns false, only X() runs in the else branch at the end.
        if (composerImpl.U(changed and 1, (changed and 0x11) != 16)) {
            // Kotlin's Boolean or evaluates both sides, so f is called on every input on each
            // pass, with or without an earlier change. The handler receives eight values but only
            // these five are checked; detailTargetState, pendingState and pendingIndexState are
            // not.
            val handlerInvalid = composerImpl.f(detailOpenState) or composerImpl.f(onBack) or
                composerImpl.f(onClose) or composerImpl.f(onExit) or composerImpl.f(selectedSectionState)
            var clickHandler = composerImpl.R()
            // g1.m_2.a is compared against every R() result in this method to tell whether a slot
            // has been filled yet.
            val empty = g1.m_2.a
            if (handlerInvalid || clickHandler == empty) {
                clickHandler = SectionClickHandler(
                    onBack, onClose, onExit, detailOpenState, detailTargetState,
                    selectedSectionState, pendingState, pendingIndexState
                )
                composerImpl.o0(clickHandler)
            }
            // Both layouts pass this one click handler to their list content, so a section click
            // goes through the same SectionClickHandler in either layout.
            val onSectionClick = clickHandler as (Any?) -> Unit
            val baseModifier = w1.n_2.b
            val topStart = w1.b_2.a
            // Each branch opens with d0 under its own integer key and ends with g1.l1_2.w, so the
            // two layouts never share slots.
            if (compactLayout) {
                // Stacked layout: section tabs above the detail pane.
                composerImpl.d0(1026476873)
                // These three holders are created only when their slot is empty and have no inputs
                // to check. After that they keep their values across passes until the stacked
                // branch stops being composed.
                var coordinatesValue = composerImpl.R()
                if (coordinatesValue == empty) {
                    coordinatesValue = g1.h_2.s(null)
                    composerImpl.o0(coordinatesValue)
                }
                val containerCoordinatesState = coordinatesValue as g1.i1_2<Any?>
                var pillBoundsValue = composerImpl.R()
                if (pillBoundsValue == empty) {
                    pillBoundsValue = g1.h_2.s(null)
                    composerImpl.o0(pillBoundsValue)
                }
                val pillBoundsState = pillBoundsValue as g1.i1_2<c2.c_2?>
                // The density is used only to turn the animated pill width and height into sizes.
                val density = composerImpl.j(x2.l1_2.h) as t3.c_2
                var scrollTargetValue = composerImpl.R()
                if (scrollTargetValue == empty) {
                    scrollTargetValue = g1.h_2.s(null)
                    composerImpl.o0(scrollTargetValue)
                }
                val scrollTargetState = scrollTargetValue as g1.i1_2<SettingsSection?>
                // onSectionChange is rebuilt when the selected-section or detail-open holder
                // changes. The scroll effect and the stacked key handler both check
                // f(onSectionChange), so a new action also rebuilds them.
                val changeInvalid = composerImpl.f(selectedSectionState) or composerImpl.f(detailOpenState)
                var changeAction = composerImpl.R()
                if (changeInvalid || changeAction == empty) {
                    changeAction = SectionChangeAction(selectedSectionState, detailTargetState, detailOpenState, 1)
                    composerImpl.o0(changeAction)
                }
                val onSectionChange = changeAction as (Any?) -> Unit
                // The scroll target is read here, before the effect is set up, and passed as the
                // first argument to g1.e0_2.d together with the effect that holds the same holder
                // and the change action.
                val scrollTarget = scrollTargetState.value
                val effectInvalid = composerImpl.f(onSectionChange)
                var scrollEffect = composerImpl.R()
                if (effectInvalid || scrollEffect == empty) {
                    scrollEffect = ScrollToSectionEffect(8, onSectionChange, scrollTargetState, null)
                    composerImpl.o0(scrollEffect)
                }
                g1.e0_2.d(composer, scrollTarget, scrollEffect as (Any?, Any?) -> Any?)
                // SpacingDefaults.values supplies sectionGap for the column and itemGap plus both
                // paddings for the tab list.
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.b_2.c
                val spacing = SpacingDefaults.values
                val columnPolicy = e0.y_2.a(e0.i_2.g(spacing.sectionGap), w1.b_2.m, composer, 0)
                // The node sequence here is h0, then k(nodeFactory) when S is true or r0
                // otherwise, then the policy, locals, key hash and modifier setters. Both boxes
                // below repeat it, with m0.e1_2.x taking the place of the separate key hash H and
                // C calls.
                val columnKeyHash = composerImpl.T.hashCode()
                val columnLocals = composerImpl.l()
                val columnModifier = w1.a_2.c(composer, fillMaxSize)
                val nodeFactory = w2.i_2.b
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                val setMeasurePolicy = w2.i_2.f
                g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
                val setLocals = w2.i_2.e
                g1.h_2.H(composer, columnLocals, setLocals)
                val setKeyHash = w2.i_2.g
                g1.h_2.H(composer, columnKeyHash, setKeyHash)
                val applyKeyHash = w2.i_2.h
                g1.h_2.C(composer, applyKeyHash)
                val setModifier = w2.i_2.d
                g1.h_2.H(composer, columnModifier, setModifier)
                val fillWidth = androidx.compose.foundation.layout.b_2.f(baseModifier, 1.0f)
                var positionedCallback = composerImpl.R()
                if (positionedCallback == empty) {
                    // The positioned callback gets containerCoordinatesState, the same holder
                    // handed to StackedSectionListContent below, and is built once with no inputs
                    // to check.
                    positionedCallback = StateSetterLambda(14, containerCoordinatesState)
                    composerImpl.o0(positionedCallback)
                }
                val tabsBoxModifier = u2.d0_2.l(fillWidth, positionedCallback as (Any?) -> Unit)
                val boxPolicy = e0.q_2.d(topStart, false)
                val boxKeyHash = composerImpl.T.hashCode()
                val boxLocals = composerImpl.l()
                val boxModifier = w1.a_2.c(composer, tabsBoxModifier)
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                g1.h_2.H(composer, boxPolicy, setMeasurePolicy)
                g1.h_2.H(composer, boxLocals, setLocals)
                m0.e1_2.x(boxKeyHash, composer, setKeyHash, composer, applyKeyHash)
                g1.h_2.H(composer, boxModifier, setModifier)
                // pillBoundsState starts as null and is passed only to StackedSectionListContent.
                // Until it holds bounds, the null branch opens and closes an empty group and no
                // pill is drawn.
                val pillBounds = pillBoundsState.value
                val boxScope = e0.v_2.a
                if (pillBounds == null) {
                    composerImpl.d0(1034061944)
                    composerImpl.p(false)
                } else {
                    // Animated highlight pill behind the selected tab.
                    composerImpl.d0(1034061945)
                    // All four geometry animations share one 250 tween. Width and height come from
                    // the bounds' edges: a = 40, b = 8, c = 160, d = 56 gives a width of 120 and a
                    // height of 48.
                    val pillTween = w.d_2.n(250, 2, w.w_2.a)
                    val pillLeft = w.e_2.b(pillBounds.a, pillTween, "pillLeft", null, composer, 3072, 20)
                    val pillTop = w.e_2.b(pillBounds.b, pillTween, "pillTop", null, composer, 3072, 20)
                    val pillWidth = w.e_2.b(pillBounds.c - pillBounds.a, pillTween, "pillWidth", null, composer, 3072, 20)
                    val pillHeight = w.e_2.b(pillBounds.d - pillBounds.b, pillTween, "pillHeight", null, composer, 3072, 20)
                    // The pill's alpha targets 1 while the list holds focus and 0 otherwise, on
                    // its own 200 tween, so the pill fades out when focus leaves the tabs.
                    val pillAlpha = w.e_2.b(
                        if (listFocusedState.value) 1.0f else 0.0f,
                        w.d_2.n(200, 6, null), "pillAlpha", null, composer, 3120, 20
                    )
                    val pillAligned = boxScope.a(baseModifier, w1.a_2.a)
                    // The offset lambda reads the two animated position values and is rebuilt when
                    // either one reports a change.
                    val offsetInvalid = composerImpl.f(pillLeft) or composerImpl.f(pillTop)
                    var offsetLambda = composerImpl.R()
                    if (offsetInvalid || offsetLambda == empty) {
                        offsetLambda = PillOffsetLambda(pillLeft, pillTop, 6)
                        composerImpl.o0(offsetLambda)
                    }
                    // Width and height are read here as Numbers and converted through density.d0
                    // before sizing, so the pill follows their animated values.
                    val pillSized = androidx.compose.foundation.layout.b_2.o(
                        e0.b_2.g(pillAligned, offsetLambda as (Any?) -> Any?),
                        density.d0((pillWidth.value as Number).toFloat()),
                        density.d0((pillHeight.value as Number).toFloat())
                    )
                    // AlphaLayerLambda is given the alpha animation and is rebuilt when that
                    // animation reports a change, so the alpha is applied through a layer rather
                    // than by recomposing the pill.
                    val alphaInvalid = composerImpl.f(pillAlpha)
                    var alphaLambda = composerImpl.R()
                    if (alphaInvalid || alphaLambda == empty) {
                        alphaLambda = AlphaLayerLambda(pillAlpha, 5)
                        composerImpl.o0(alphaLambda)
                    }
                    // The pill is clipped with the SettingsDimens.pillCorner shape and filled with
                    // selectedBackground from the local AppColors, so the color follows whatever
                    // AppColors is in scope.
                    val pillModifier = a2.j_2.b(
                        d2.h0_2.q(pillSized, alphaLambda as (Any?) -> Unit),
                        l0.g_2.b(SettingsDimens.pillCorner)
                    )
                    val localColors = AppColorLocals.LocalColors
                    e0.q_2.a(
                        y.l.g(pillModifier, (composerImpl.j(localColors) as AppColors).selectedBackground, d2.h0_2.b),
                        composer, 0
                    )
                    composerImpl.p(false)
                }
                // listFocusRequester is attached to the tab list here and to the side list later.
                // Only one branch runs per pass, so it is attached once.
                val tabsModifier = androidx.compose.foundation.layout.b_2.f(
                    b2.d_2.e(b2.d_2.d(baseModifier, listFocusRequester), b2.z_2.b), 1.0f
                )
                // The list focus handler depends on onSectionFocused and on focusSection's
                // ordinal. Its last argument is 0 here and 1 in the side layout, and the handler
                // is otherwise built the same way.
                val focusInvalid = composerImpl.f(onSectionFocused) or composerImpl.d(focusSection.ordinal)
                var focusHandler = composerImpl.R()
                if (focusInvalid || focusHandler == empty) {
                    focusHandler = ListFocusChangeHandler(
                        onSectionFocused, focusSection, listFocusedState, focusedIndexState, selectedIndexState, 0
                    )
                    composerImpl.o0(focusHandler)
                }
                val focusAwareModifier = b2.d_2.i(tabsModifier, focusHandler as (Any?) -> Unit)
                // The stacked key handler gets onSectionChange and scrollTargetState, which the
                // side one does not, so keys in this layout can change the section and set the
                // scroll target. It is rebuilt only when onSectionChange or detailOpenState
                // changes.
                val keyInvalid = composerImpl.f(onSectionChange) or composerImpl.f(detailOpenState)
                var keyHandler = composerImpl.R()
                if (keyInvalid || keyHandler == empty) {
                    keyHandler = StackedListKeyHandler(
                        onSectionChange, selectedIndexState, lastKeyState, focusedItemState,
                        scrollTargetState, detailOpenState
                    )
                    composerImpl.o0(keyHandler)
                }
                // The focus handler sits outside the key handler on the same tab-list modifier
                // chain.
                val keyAwareModifier = o2.d_2.e(focusAwareModifier, keyHandler as (Any?) -> Boolean)
                val arrangement = e0.i_2.h(spacing.itemGap, w1.b_2.n)
                val horizontalPadding = spacing.horizontalPadding
                val verticalPadding = spacing.verticalPadding
                // The same horizontal value goes in the first and third arguments and the vertical
                // value in the second and fourth.
                val contentPadding = e0.n1_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                // The list content is rebuilt when any of these six inputs changes.
                // StackedSectionListContent also receives the three holders made in this branch,
                // without checking them.
                val contentInvalid = composerImpl.f(sectionItems) or composerImpl.f(sections) or
                    composerImpl.f(selectedSectionState) or composerImpl.f(sectionLabels) or
                    composerImpl.f(onSectionClick) or composerImpl.f(highlightedItemState)
                var listContent = composerImpl.R()
                if (contentInvalid || listContent == empty) {
                    listContent = StackedSectionListContent(
                        sectionItems, sections, sectionLabels, onSectionClick, highlightedItemState,
                        selectedSectionState, focusedItemState, scrollTargetState, containerCoordinatesState,
                        pillBoundsState
                    )
                    composerImpl.o0(listContent)
                }
                // The stacked list uses a.a_2.b with the padding built above. The side list uses
                // a.a_2.a with a null padding.
                a.a_2.b(
                    keyAwareModifier, listState, contentPadding, arrangement, null, null, false, null,
                    listContent as (Any?) -> Unit, composer, 0, 488
                )
                // The scroll indicator reads the same listState as the list, so both follow one
                // scroll position. p(true) then closes the tabs box opened above.
                SettingsScrollIndicators.horizontal(listState, null, composer, 6)
                composerImpl.p(true)
                if (!(1.0f > 0.0)) {
                    f0.a_2.a("invalid weight; must be greater than zero")
                }
                // The detail box takes weight 1 in the column, so it fills the height left below
                // the tabs.
                val detailWeighted = androidx.compose.foundation.layout.b_2.f(
                    e0.b1(1.0f.coerceAtMost(Float.MAX_VALUE), true), 1.0f
                )
                // The stacked detail pane gets only a focus handler, with last argument 1; the
                // side layout also adds a key handler.
                val detailFocusInvalid = composerImpl.f(detailOpenState) or composerImpl.f(onSectionFocused) or
                    composerImpl.d(focusSection.ordinal)
                var detailFocusHandler = composerImpl.R()
                if (detailFocusInvalid || detailFocusHandler == empty) {
                    detailFocusHandler = DetailFocusChangeHandler(
                        onSectionFocused, focusSection, detailHasFocusState, detailOpenState, 1
                    )
                    composerImpl.o0(detailFocusHandler)
                }
                val detailModifier = b2.d_2.i(detailWeighted, detailFocusHandler as (Any?) -> Unit)
                val detailBoxPolicy = e0.q_2.d(topStart, false)
                val detailKeyHash = composerImpl.T.hashCode()
                val detailLocals = composerImpl.l()
                val detailBoxModifier = w1.a_2.c(composer, detailModifier)
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                g1.h_2.H(composer, detailBoxPolicy, setMeasurePolicy)
                g1.h_2.H(composer, detailLocals, setLocals)
                m0.e1_2.x(detailKeyHash, composer, setKeyHash, composer, applyKeyHash)
                g1.h_2.H(composer, detailBoxModifier, setModifier)
                // The selected section is read here and given as the transition's target, so a new
                // section makes the transition switch the detail content.
                val currentSection = selectedSectionState.value
                val transitionModifier = androidx.compose.foundation.layout.b_2.f(
                    androidx.compose.foundation.layout.b_2.s(
                        androidx.compose.foundation.layout.b_2.c(boxScope.a(baseModifier, w1.b_2.b), 1.0f),
                        0.0f, 880, 1
                    ), 1.0f
                )
                // SlideTransitionSpec depends on sectionItems and isRtl, so a layout direction
                // change rebuilds it.
                val specInvalid = composerImpl.f(sectionItems) or composerImpl.g(isRtl)
                var transitionSpec = composerImpl.R()
                if (specInvalid || transitionSpec == empty) {
                    transitionSpec = SlideTransitionSpec(sectionItems, isRtl, 1)
                    composerImpl.o0(transitionSpec)
                }
                // DetailPaneContent is built anew on every pass and not stored through o0. It gets
                // the holders themselves, detailOpenState and detailTargetState, rather than their
                // values as in the side layout.
                v.j_2.a(
                    currentSection, transitionModifier, transitionSpec as (Any?) -> Any?, null,
                    "settingsDetailTransition", null,
                    q1.x_2.d(
                        1606089399,
                        DetailPaneContent(
                            showHeader, detailLabels, detailState, firstDetailFocus, secondDetailFocus,
                            thirdDetailFocus, fourthDetailFocus, fifthDetailFocus, onSave, onDelete, onRefresh,
                            onBack, onClear, onDismiss, detailOpenState, detailTargetState
                        ),
                        composer
                    ),
                    composer, 1597440, 40
                )
                // The stacked branch ends here. The column, the detail box and the d0 group are
                // not closed anywhere after this call, so added nodes must come before it.
                g1.l1_2.w(composerImpl, true, true, false)
            } else {
                // Side-by-side layout: section list on the left, detail pane on the right.
                composerImpl.d0(1039575272)
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.b_2.c
                // The row uses the same sectionGap as the stacked column, and its node sequence
                // matches the one there.
                val rowPolicy = e0.u1_2.a(e0.i_2.g(SpacingDefaults.values.sectionGap), w1.b_2.j, composer, 0)
                val rowKeyHash = composerImpl.T.hashCode()
                val rowLocals = composerImpl.l()
                val rowModifier = w1.a_2.c(composer, fillMaxSize)
                val nodeFactory = w2.i_2.b
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                val setMeasurePolicy = w2.i_2.f
                g1.h_2.H(composer, rowPolicy, setMeasurePolicy)
                val setLocals = w2.i_2.e
                g1.h_2.H(composer, rowLocals, setLocals)
                val setKeyHash = w2.i_2.g
                g1.h_2.H(composer, rowKeyHash, setKeyHash)
                val applyKeyHash = w2.i_2.h
                g1.h_2.C(composer, applyKeyHash)
                val setModifier = w2.i_2.d
                g1.h_2.H(composer, rowModifier, setModifier)
                val sideListSize = androidx.compose.foundation.layout.b_2.c(
                    androidx.compose.foundation.layout.b_2.q(baseModifier, 220), 1.0f
                )
                val listBoxPolicy = e0.q_2.d(topStart, false)
                val listBoxKeyHash = composerImpl.T.hashCode()
                val listBoxLocals = composerImpl.l()
                val listBoxModifier = w1.a_2.c(composer, sideListSize)
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                g1.h_2.H(composer, listBoxPolicy, setMeasurePolicy)
                g1.h_2.H(composer, listBoxLocals, setLocals)
                m0.e1_2.x(listBoxKeyHash, composer, setKeyHash, composer, applyKeyHash)
                g1.h_2.H(composer, listBoxModifier, setModifier)
                // The side list takes the focus requester and then fills the fixed-width box that
                // holds it.
                val listModifier = b2.d_2.e(b2.d_2.d(baseModifier, listFocusRequester), b2.z_2.b).d(fillMaxSize)
                val focusInvalid = composerImpl.f(onSectionFocused) or composerImpl.d(focusSection.ordinal)
                var focusHandler = composerImpl.R()
                if (focusInvalid || focusHandler == empty) {
                    focusHandler = ListFocusChangeHandler(
                        onSectionFocused, focusSection, listFocusedState, focusedIndexState, selectedIndexState, 1
                    )
                    composerImpl.o0(focusHandler)
                }
                val focusAwareModifier = b2.d_2.i(listModifier, focusHandler as (Any?) -> Unit)
                // The side key handler is rebuilt on isRtl or detailOpenState and does not receive
                // onSectionChange or scrollTargetState.
                val keyInvalid = composerImpl.g(isRtl) or composerImpl.f(detailOpenState)
                var keyHandler = composerImpl.R()
                if (keyInvalid || keyHandler == empty) {
                    keyHandler = SideListKeyHandler(
                        isRtl, selectedIndexState, lastKeyState, focusedItemState, detailOpenState
                    )
                    composerImpl.o0(keyHandler)
                }
                val keyAwareModifier = o2.d_2.e(focusAwareModifier, keyHandler as (Any?) -> Boolean)
                val arrangement = e0.f_2(10, false, d2.a_2(16))
                // The inputs checked match the stacked list content. SideSectionListContent gets
                // neither the pill nor the scroll holders.
                val contentInvalid = composerImpl.f(sectionItems) or composerImpl.f(sections) or
                    composerImpl.f(selectedSectionState) or composerImpl.f(sectionLabels) or
                    composerImpl.f(onSectionClick) or composerImpl.f(highlightedItemState)
                var listContent = composerImpl.R()
                if (contentInvalid || listContent == empty) {
                    listContent = SideSectionListContent(
                        sectionItems, sections, sectionLabels, onSectionClick, highlightedItemState,
                        selectedSectionState, focusedItemState, 2
                    )
                    composerImpl.o0(listContent)
                }
                a.a_2.a(
                    keyAwareModifier, listState, null, arrangement, null, null, false, null,
                    listContent as (Any?) -> Unit, composer, 24576, 492
                )
                // The vertical indicator shares listState with the side list. p(true) then closes
                // the list box.
                SettingsScrollIndicators.vertical(listState, null, composer, 6)
                composerImpl.p(true)
                if (!(1.0f > 0.0)) {
                    f0.a_2.a("invalid weight; must be greater than zero")
                }
                // The detail box takes weight 1 in the row, so it fills the width left after the
                // side list.
                val detailWeighted = androidx.compose.foundation.layout.b_2.c(
                    e0.b1(1.0f.coerceAtMost(Float.MAX_VALUE), true), 1.0f
                )
                // DetailKeyHandler is the only handler here that takes focusManager, checked with
                // h, and it is rebuilt when isRtl, focusManager, detailOpenState, onSectionFocused
                // or the section ordinal changes.
                val rtlChanged = composerImpl.g(isRtl)
                val detailKeyInvalid = rtlChanged or composerImpl.h(focusManager) or
                    composerImpl.f(detailOpenState) or composerImpl.f(onSectionFocused) or
                    composerImpl.d(focusSection.ordinal)
                var detailKeyHandler = composerImpl.R()
                if (detailKeyInvalid || detailKeyHandler == empty) {
                    detailKeyHandler = DetailKeyHandler(
                        isRtl, focusManager, onSectionFocused, focusSection, detailOpenState
                    )
                    composerImpl.o0(detailKeyHandler)
                }
                // The detail key handler is attached with o2.d_2.d, while both list key handlers
                // use o2.d_2.e. The focus handler then wraps the result.
                val detailKeyModifier = o2.d_2.d(detailWeighted, detailKeyHandler as (Any?) -> Boolean)
                // This detail focus handler passes 0 as its last argument, where the stacked one
                // passes 1.
                val detailFocusInvalid = composerImpl.f(detailOpenState) or composerImpl.f(onSectionFocused) or
                    composerImpl.d(focusSection.ordinal)
                var detailFocusHandler = composerImpl.R()
                if (detailFocusInvalid || detailFocusHandler == empty) {
                    detailFocusHandler = DetailFocusChangeHandler(
                        onSectionFocused, focusSection, detailHasFocusState, detailOpenState, 0
                    )
                    composerImpl.o0(detailFocusHandler)
                }
                val detailModifier = b2.d_2.i(detailKeyModifier, detailFocusHandler as (Any?) -> Unit)
                val detailBoxPolicy = e0.q_2.d(topStart, false)
                val detailKeyHash = composerImpl.T.hashCode()
                val detailLocals = composerImpl.l()
                val detailBoxModifier = w1.a_2.c(composer, detailModifier)
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                g1.h_2.H(composer, detailBoxPolicy, setMeasurePolicy)
                g1.h_2.H(composer, detailLocals, setLocals)
                m0.e1_2.x(detailKeyHash, composer, setKeyHash, composer, applyKeyHash)
                g1.h_2.H(composer, detailBoxModifier, setModifier)
                // The side layout reads the section, the open flag and the target here, so
                // SettingsDetailPane.content gets plain values plus a setter instead of the
                // holders.
                val currentSection = selectedSectionState.value
                val detailActive = detailOpenState.value
                val detailTarget = detailTargetState.value
                // The target setter gets detailTargetState and is built once with no inputs to
                // check.
                var targetSetter = composerImpl.R()
                if (targetSetter == empty) {
                    targetSetter = StateSetterLambda(13, detailTargetState)
                    composerImpl.o0(targetSetter)
                }
                SettingsDetailPane.content(
                    currentSection, showHeader, detailActive, detailLabels, detailState, detailTarget,
                    targetSetter as (Any?) -> Unit, firstDetailFocus, secondDetailFocus, thirdDetailFocus,
                    fourthDetailFocus, fifthDetailFocus, onSave, onDelete, onRefresh, onBack, onClear,
                    onDismiss, composer, 920128512
                )
                // The side branch ends here. As in the stacked branch, the row, the detail box and
                // the d0 group are not closed after this call.
                g1.l1_2.w(composerImpl, true, true, false)
            }
        } else {
            // Only this call runs when U returned false above.
            composerImpl.X()
        }
    }
}

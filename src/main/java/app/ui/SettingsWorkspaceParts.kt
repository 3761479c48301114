package app.ui

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.nativeKeyEvent
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import kotlin.math.roundToInt

// The pieces SettingsWorkspaceSurface builds. Its sections are the hub's SettingsCategory entries
// (imported there as SettingsSection); section indices are their ordinals.

/** What the detail pane has open inside its section; no file reads a member of it. */
interface SettingsDetailTarget

/** The detail pane's state as the surface hands it on; no file reads a member of it. */
interface SettingsDetailState

object SettingsDimens {
    /** The highlight pill's corner, the sidebar pill's. */
    val pillCorner: Dp get() = app.design.tokens.AppRadius.sidebarPill
}

/** Sets [state] to the value it is called with: 13 the detail target, 14 the tab row's coordinates. */
class StateSetterLambda(val kind: Int, val state: MutableState<*>) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) { (state as MutableState<Any?>).value = value }
}

/** Moves the selection to the section it is called with and drops the open detail target. */
class SectionChangeAction(
    val selectedSectionState: MutableState<SettingsCategory>,
    val detailTargetState: MutableState<SettingsDetailTarget?>,
    val detailOpenState: MutableState<Boolean>,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(section: Any?) {
        selectedSectionState.value = section as SettingsCategory
        detailTargetState.value = null
    }
}

/** The stacked layout's effect: a scroll target set by the key handler becomes the selected section. */
class ScrollToSectionEffect(
    val kind: Int,
    val onSectionChange: (Any?) -> Unit,
    val scrollTargetState: MutableState<SettingsCategory?>,
    val continuation: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        scrollTargetState.value?.let(onSectionChange)
        return Unit
    }
}

/** The pill's offset: its animated left and top, rounded to pixels. */
class PillOffsetLambda(val left: State<Float>, val top: State<Float>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(density: Any?): Any? = IntOffset(left.value.roundToInt(), top.value.roundToInt())
}

/** Focus on the section list: kept in [listFocusedState]; on entry the focused index is the selected one. */
class ListFocusChangeHandler(
    val onSectionFocused: (SettingsCategory) -> Unit,
    val focusSection: SettingsCategory,
    val listFocusedState: MutableState<Boolean>,
    val focusedIndexState: g1.q1_2,
    val selectedIndexState: g1.q1_2,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        val focused = (state as FocusState).hasFocus
        listFocusedState.value = focused
        if (focused) {
            focusedIndexState.setLongValue(selectedIndexState.getLongValue())
            onSectionFocused(focusSection)
        }
    }
}

/** Focus on the detail pane: kept in [detailHasFocusState]; entering it opens the detail. */
class DetailFocusChangeHandler(
    val onSectionFocused: (SettingsCategory) -> Unit,
    val focusSection: SettingsCategory,
    val detailHasFocusState: MutableState<Any?>,
    val detailOpenState: MutableState<Boolean>,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        val focused = (state as FocusState).hasFocus
        detailHasFocusState.value = focused
        if (focused) {
            detailOpenState.value = true
            onSectionFocused(focusSection)
        }
    }
}

private fun keyDown(event: Any?): Int? =
    (event as KeyEvent).nativeKeyEvent.takeIf { it.action == AndroidKeyEvent.ACTION_DOWN }?.keyCode

/**
 * The stacked tabs' keys: left and right move the selection one section (kept at the ends), set the
 * scroll target and change the section; down opens the detail. Other keys are left to the list.
 */
class StackedListKeyHandler(
    val onSectionChange: (Any?) -> Unit,
    val selectedIndexState: g1.q1_2,
    val lastKeyState: MutableState<Any?>,
    val focusedItemState: MutableState<Any?>,
    val scrollTargetState: MutableState<SettingsCategory?>,
    val detailOpenState: MutableState<Boolean>,
) : (Any?) -> Boolean {
    override fun invoke(event: Any?): Boolean {
        val code = keyDown(event) ?: return false
        lastKeyState.value = code
        val step = when (code) {
            AndroidKeyEvent.KEYCODE_DPAD_LEFT -> -1
            AndroidKeyEvent.KEYCODE_DPAD_RIGHT -> 1
            AndroidKeyEvent.KEYCODE_DPAD_DOWN -> { detailOpenState.value = true; return false }
            else -> return false
        }
        val sections = SettingsCategory.entries
        val index = (selectedIndexState.getLongValue().toInt() + step).coerceIn(0, sections.lastIndex)
        selectedIndexState.setLongValue(index.toLong())
        val section = sections[index]
        focusedItemState.value = section
        scrollTargetState.value = section
        onSectionChange(section)
        return true
    }
}

/** The side list's keys: the key toward the detail (right, left in RTL) opens it; focus moves on by itself. */
class SideListKeyHandler(
    val isRtl: Boolean,
    val selectedIndexState: g1.q1_2,
    val lastKeyState: MutableState<Any?>,
    val focusedItemState: MutableState<Any?>,
    val detailOpenState: MutableState<Boolean>,
) : (Any?) -> Boolean {
    override fun invoke(event: Any?): Boolean {
        val code = keyDown(event) ?: return false
        lastKeyState.value = code
        val toDetail = if (isRtl) AndroidKeyEvent.KEYCODE_DPAD_LEFT else AndroidKeyEvent.KEYCODE_DPAD_RIGHT
        if (code == toDetail) detailOpenState.value = true
        return false
    }
}

/** The detail pane's keys: Back closes the detail and moves focus back to the list (left, right in RTL). */
class DetailKeyHandler(
    val isRtl: Boolean,
    val focusManager: b2.l,
    val onSectionFocused: (SettingsCategory) -> Unit,
    val focusSection: SettingsCategory,
    val detailOpenState: MutableState<Boolean>,
) : (Any?) -> Boolean {
    override fun invoke(event: Any?): Boolean {
        if (keyDown(event) != AndroidKeyEvent.KEYCODE_BACK) return false
        detailOpenState.value = false
        (focusManager as? FocusManager)?.moveFocus(if (isRtl) FocusDirection.Right else FocusDirection.Left)
        onSectionFocused(focusSection)
        return true
    }
}

/** One item per section, labelled from [sectionLabels] (by the section's name), clicked through [onSectionClick]. */
internal fun sectionListItems(scope: LazyListScope, sectionItems: List<Any>, sectionLabels: Map<String, Any>, onSectionClick: (Any?) -> Unit) =
    scope.items(sectionItems) { section ->
        val name = (section as SettingsCategory).name
        SettingsClickableItem(
            title = sectionLabels[name]?.toString() ?: name,
            subtitle = null,
            onClick = { onSectionClick(section) },
            modifier = Modifier.testTag("settings_workspace_" + name.lowercase()),
        )
    }

/** The stacked layout's section tabs. */
class StackedSectionListContent(
    val sectionItems: List<Any>,
    val sections: List<Any>,
    val sectionLabels: Map<String, Any>,
    val onSectionClick: (Any?) -> Unit,
    val highlightedItemState: MutableState<Any?>,
    val selectedSectionState: MutableState<SettingsCategory>,
    val focusedItemState: MutableState<Any?>,
    val scrollTargetState: MutableState<SettingsCategory?>,
    val containerCoordinatesState: MutableState<Any?>,
    val pillBoundsState: MutableState<c2.c_2?>,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) = sectionListItems(scope as LazyListScope, sectionItems, sectionLabels, onSectionClick)
}

/** The list's scroll indicators, both the settings lists' [ListScrollIndicator]. */
object SettingsScrollIndicators {
    @JvmStatic fun horizontal(listState: g0.f0_2, modifier: Modifier?, composer: g1.n_2, changed: Int) = vertical(listState, modifier, composer, changed)

    @JvmStatic fun vertical(listState: g0.f0_2, modifier: Modifier?, composer: g1.n_2, changed: Int) {
        invokeComposable({ ListScrollIndicator(listState as LazyListState, modifier) }, composer, changed)
    }
}

/** The stacked layout's animated content: the detail pane of the section it is shown for. */
class DetailPaneContent(
    val showHeader: Boolean,
    val detailLabels: Map<String, String>,
    val detailState: SettingsDetailState,
    val firstFocus: b2.z_2,
    val secondFocus: b2.z_2,
    val thirdFocus: b2.z_2,
    val fourthFocus: b2.z_2,
    val fifthFocus: b2.z_2,
    val onSave: () -> Unit,
    val onDelete: () -> Unit,
    val onRefresh: () -> Unit,
    val onBack: () -> Unit,
    val onClear: () -> Unit,
    val onDismiss: () -> Unit,
    val detailOpenState: MutableState<Boolean>,
    val detailTargetState: MutableState<SettingsDetailTarget?>,
) : (Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, section: Any?, composer: Any?, changed: Any?) {
        SettingsDetailPane.content(
            section as SettingsCategory, showHeader, detailOpenState.value, detailLabels, detailState, detailTargetState.value,
            { detailTargetState.value = it as SettingsDetailTarget? }, firstFocus, secondFocus, thirdFocus, fourthFocus, fifthFocus,
            onSave, onDelete, onRefresh, onBack, onClear, onDismiss, composer as g1.n_2, 0,
        )
    }
}

/**
 * The detail pane: the section's label as its header (when [showHeader]), then the pane's actions in
 * the order they are passed, the first five taking the five focus requesters.
 */
object SettingsDetailPane {
    @JvmStatic fun content(
        section: SettingsCategory, showHeader: Boolean, detailActive: Boolean, detailLabels: Map<String, String>,
        detailState: SettingsDetailState, detailTarget: SettingsDetailTarget?, targetSetter: (Any?) -> Unit,
        firstFocus: b2.z_2, secondFocus: b2.z_2, thirdFocus: b2.z_2, fourthFocus: b2.z_2, fifthFocus: b2.z_2,
        onSave: () -> Unit, onDelete: () -> Unit, onRefresh: () -> Unit, onBack: () -> Unit, onClear: () -> Unit,
        onDismiss: () -> Unit, composer: g1.n_2, changed: Int,
    ) {
        invokeComposable({
            Column {
                if (showHeader) Text(detailLabels[section.name] ?: section.name)
                DetailAction("Save", onSave, firstFocus)
                DetailAction("Delete", onDelete, secondFocus)
                DetailAction("Refresh", onRefresh, thirdFocus)
                DetailAction("Back", onBack, fourthFocus)
                DetailAction("Clear", onClear, fifthFocus)
                DetailAction("Dismiss", onDismiss, null)
            }
        }, composer, changed)
    }

    @Composable
    private fun DetailAction(label: String, onClick: () -> Unit, focus: FocusRequester?) {
        val modifier = Modifier.testTag("settings_detail_" + label.lowercase())
        Button(onClick = onClick, modifier = if (focus != null) modifier.focusRequester(focus) else modifier) { Text(label) }
    }
}

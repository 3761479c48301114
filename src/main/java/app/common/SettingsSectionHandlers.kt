package app.common

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.ui.SettingsCategory
import app.ui.SettingsDetailTarget
import app.ui.sectionListItems

/** A click on a section of the settings workspace's list: it becomes the selected one, its detail opens with no target. */
class SectionClickHandler(
    val onBack: () -> Unit,
    val onClose: () -> Unit,
    val onExit: () -> Unit,
    val detailOpenState: MutableState<Boolean>,
    val detailTargetState: MutableState<SettingsDetailTarget?>,
    val selectedSectionState: MutableState<SettingsCategory>,
    val pendingState: MutableState<Any?>,
    val pendingIndexState: g1.q1_2,
) : (Any?) -> Unit {
    override fun invoke(section: Any?) {
        selectedSectionState.value = section as SettingsCategory
        detailTargetState.value = null
        detailOpenState.value = true
    }
}

/** The side-by-side layout's section list. */
class SideSectionListContent(
    val sectionItems: List<Any>,
    val sections: List<Any>,
    val sectionLabels: Map<String, Any>,
    val onSectionClick: (Any?) -> Unit,
    val highlightedItemState: MutableState<Any?>,
    val selectedSectionState: MutableState<SettingsCategory>,
    val focusedItemState: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(scope: Any?) = sectionListItems(scope as LazyListScope, sectionItems, sectionLabels, onSectionClick)
}

/** The detail's slide: toward a later section in [sectionItems] the new one comes from the end (the start in RTL). */
class SlideTransitionSpec(val sectionItems: List<Any>, val isRtl: Boolean, val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?): Any? {
        val transition = scope as AnimatedContentTransitionScope<Any?>
        val forward = sectionItems.indexOf(transition.targetState) >= sectionItems.indexOf(transition.initialState)
        val sign = if (forward != isRtl) 1 else -1
        return slideInHorizontally { sign * it } togetherWith slideOutHorizontally { -sign * it }
    }
}

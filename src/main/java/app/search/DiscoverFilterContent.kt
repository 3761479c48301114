package app.search

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.material3.Button
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/*
 * The lambdas of DiscoverComposables.FilterSection: a filter button (type, catalog or genre)
 * opening a menu of its options.
 */

/** When the menu opens, focus goes to the selected option (scrolled into view first). */
class FilterExpandedEffect(
    private val expanded: Boolean,
    private val selectedValue: String?,
    private val focusRequester: b2.z_2,
    private val bringIntoViewRequester: j0.c_2,
    continuation: Continuation<*>?,
    private val id: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!expanded || selectedValue == null) return
        j0.c_2.b(bringIntoViewRequester)
        runCatching { focusRequester.requestFocus() }
    }
}

/** The filter button's text: the filter's name above the current choice. */
class FilterButtonContent(
    private val label: String?,
    private val selectedLabel: String?,
    private val expanded: Boolean,
    private val focused: g1.i1_2<*>,
    private val id: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        invokeComposable({
            Column {
                if (label != null) Text(text = label, style = MaterialTheme.typography.labelSmall)
                Text(text = selectedLabel ?: "", style = MaterialTheme.typography.bodyMedium)
            }
        }, composer as g1.n_2, changed as Int)
    }
}

/** The menu was dismissed (back or outside): it closes and forgets the highlighted option. */
class FilterDismissCallback(
    private val onExpandedChange: Function1<Any?, Unit>,
    private val highlightedValue: g1.i1_2<*>,
    private val id: Int,
) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        onExpandedChange(false)
        (highlightedValue as g1.i1_2<Any?>).value = null
    }
}

/**
 * The open menu: one entry per option; the selected one carries the focus requester, the focused
 * one is the highlighted value, and a click hands the option's value to [onSelect].
 */
class FilterMenuContent(
    private val options: List<*>?,
    private val selectedValue: String?,
    private val focusRequester: b2.z_2,
    private val bringIntoViewRequester: j0.c_2,
    private val highlightedValue: g1.i1_2<*>,
    private val onSelect: Function1<Any?, Unit>,
    private val id: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        invokeComposable({
            for (option in options.orEmpty()) {
                option as DiscoverOption
                val base = if (option.value == selectedValue) Modifier.focusRequester(focusRequester) else Modifier
                Button(
                    onClick = { onSelect(option.value) },
                    modifier = base.onFocusChanged { if (it.isFocused) (highlightedValue as g1.i1_2<Any?>).value = option.value },
                ) {
                    Text(option.label)
                }
            }
        }, composer as g1.n_2, changed as Int)
    }
}

/** Recomposes a filter section with the same arguments: the first commit's [SearchRequestUpdater]. */
typealias FilterSectionRecompose = SearchRequestUpdater

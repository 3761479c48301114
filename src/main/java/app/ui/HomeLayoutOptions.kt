package app.ui

import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.material3.Card
import com.sysalin.tv.domain.model.HomeLayout

/** The layout settings' option card; compiled callers reach it as ContinueWatchingSection.HomeLayoutOption. */
object HomeLayoutOptions {
    /**
     * One home layout's card on the layout settings route: the first-commit [HomeLayoutCardContent]
     * (its preview, its name, a check when [selected]) in a card that [onClick] stores. Its restart
     * lambda is [HomeLayoutLambda] 0.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun HomeLayoutOption(layout: HomeLayout, selected: Boolean, onClick: Function0<*>, modifier: w1.q_2, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x6b1a3e05)
        invokeComposable({
            val focusState = remember(layout) { mutableStateOf(false) }
            Card(
                onClick = { onClick.invoke() },
                modifier = modifier.onFocusChanged { focusState.value = it.isFocused },
            ) {
                HomeLayoutCardContent(
                    layout = layout,
                    focused = focusState.value,
                    selected = selected,
                    focusState = focusState,
                )
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            HomeLayoutLambda(layout, selected, onClick, modifier, changed, 0) as Function2<CompositionComposer, Int, Unit>
        )
    }
}

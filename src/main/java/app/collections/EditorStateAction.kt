package app.collections

import kotlinx.coroutines.flow.update

/** The collection editor's switch cards ([StateBoundContent][composables.StateBoundContent]): 3 pin to top, 2 focus glow, any other the "All" tab. */
class EditorStateAction(private val kind: Int, private val state: g1.i1_2<*>, private val viewModel: CollectionsViewModel) : () -> Unit {
    override fun invoke() = viewModel.mutableState.update {
        when (kind) {
            3 -> it.copy(pinToTop = !it.pinToTop)
            2 -> it.copy(focusGlowEnabled = !it.focusGlowEnabled)
            else -> it.copy(showAllTab = !it.showAllTab)
        }
    }
}

package app.ui.model

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class MarkdownStateHolder(
    private val input: MarkdownInput
) {
    /**
     * Starts as loading, carrying the input's reference link handler.
     */
    private val mutableState = MutableStateFlow<MarkdownState>(
        LoadingState(referenceLinkHandler = input.referenceLinkHandler)
    )

    /**
     * Read-only view, so only this class can emit new states.
     */
    val state = mutableState.asStateFlow()

    private val mutableMapState = MutableStateFlow<Map<String, Any?>>(emptyMap())

    val mapState = mutableMapState.asStateFlow()
}

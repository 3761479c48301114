package app.ui.model

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class MarkdownStateHolder(
    internal val input: MarkdownInput
) {
    /**
     * Starts as loading, carrying the input's reference link handler.
     */
    internal val mutableState = MutableStateFlow<MarkdownState>(
        LoadingState(referenceLinkHandler = input.referenceLinkHandler)
    )

    /**
     * Read-only view, so only this class can emit new states.
     */
    val state = mutableState.asStateFlow()

    private val mutableMapState = MutableStateFlow<Map<String, Any?>>(emptyMap())

    val mapState = mutableMapState.asStateFlow()

    /** The link definitions of the parsed text, label to destination (the map state, under the name the parse task writes). */
    internal val mutableLinks get() = mutableMapState
}

package common

/** Opens or closes a filter dropdown of the library screen (7): the opposite of [expanded]. */
class ToggleActions(
    private val id: Int,
    private val onExpandedChange: (Boolean) -> Unit,
    private val expanded: Boolean
) : Function0<Unit> {
    override fun invoke() {
        onExpandedChange(!expanded)
    }
}

/** The cloud item's play button (15): does nothing while its file is being resolved. */
class GuardedActions(
    private val isResolving: Boolean,
    private val onOpen: () -> Unit,
    private val id: Int
) : Function0<Unit> {
    override fun invoke() {
        if (!isResolving) onOpen()
    }
}

/** Dismisses the cloud item's action prompt (18): the prompt closes and its pending item is dropped. */
class DismissHandlers(
    private val showPrompt: g1.i1_2<*>,
    private val pendingAction: g1.i1_2<*>,
    private val id: Int
) : Function0<Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (showPrompt as g1.i1_2<Any?>).value = false
        (pendingAction as g1.i1_2<Any?>).value = null
    }
}

/**
 * The focus properties of a library filter dropdown in the first row (24): moving up leaves the
 * filters for [requester] (the selected source tab above them).
 */
class FocusPropertyLambdas(
    private val requester: b2.z_2,
    private val id: Int
) : Function1<Any?, Unit> {
    override fun invoke(properties: Any?) {
        (properties as androidx.compose.ui.focus.FocusProperties).up = requester
    }
}

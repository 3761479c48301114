package app.livetv2

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether the developer options are shown; [app.ui.PredicateSource] 2 turns them over when its code is entered. */
object DeveloperOptions {
    val enabled = MutableStateFlow(false)
}

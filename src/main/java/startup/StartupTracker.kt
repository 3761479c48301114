package startup

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The startup screen the root UI reported last (Loading until it chose one). The activity keeps one
 * tracker for its lifetime, so a recreated UI starts from what was already shown.
 */
class StartupTracker {
    private val screen = MutableStateFlow(StartupScreen.Loading)

    /** The reported screens, newest first seen by collectors. */
    val screens: StateFlow<StartupScreen> = screen.asStateFlow()

    fun current(): StartupScreen = screen.value

    fun report(value: StartupScreen) {
        screen.value = value
    }
}

package app.progress

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Which screen the app shows now, by screen id (graph provider 15). The home screen's live row is
 * left out on the screens its settings list (LiveRowConfig.hiddenScreens).
 */
class NavigationTracker {
    val currentScreen = MutableStateFlow(0)
}

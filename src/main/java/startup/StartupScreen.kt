package startup

/** What the app shows at start: the splash covers Loading; the others are the first real screens. */
enum class StartupScreen {
    Loading,
    Setup,
    ProfileSelection,
    ModeSelection,
    LayoutSelection,
    Home,
    Content,
}

/**
 * The startup screen a navigation route stands for: the onboarding routes, home, or any other
 * screen (a route opened by a launch request).
 */
fun startupScreenFor(route: String): StartupScreen = when (route.substringBefore('/').substringBefore('?')) {
    "experience_mode_selection" -> StartupScreen.ModeSelection
    "layout_selection" -> StartupScreen.LayoutSelection
    "home" -> StartupScreen.Home
    else -> StartupScreen.Content
}

/**
 * Whether the splash stays fully visible: only while it was asked for and the startup has not
 * chosen a real screen yet (either the screen reported so far or the one of this pass is still
 * Loading).
 */
fun shouldHoldSplash(requested: Boolean, reported: StartupScreen, screen: StartupScreen): Boolean =
    requested && (reported == StartupScreen.Loading || screen == StartupScreen.Loading)

package app.coroutines

/** The input defaults a touch-screen device gets (PrivaViaActivities kind 0). */
enum class TouchInputDefaults { DEFAULT }

/** The input defaults a leanback (TV remote) device gets (PrivaViaActivities kind 0). */
enum class LeanbackInputDefaults { DEFAULT }

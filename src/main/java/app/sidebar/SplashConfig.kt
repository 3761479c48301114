package app.sidebar

/** What the startup splash shows: the active profile's splash look (the same type). */
typealias SplashConfig = SplashBackground

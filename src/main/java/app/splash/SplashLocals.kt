package app.splash

import androidx.compose.runtime.staticCompositionLocalOf
import app.sidebar.SplashBackground

/** The active profile's splash look, provided by the root UI. */
val LocalSplashBackground = staticCompositionLocalOf { SplashBackground() }

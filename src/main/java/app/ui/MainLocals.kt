package app.ui

import androidx.compose.foundation.Indication
import androidx.compose.runtime.staticCompositionLocalOf
import app.sidebar.LayoutState
import app.ui4.PosterCardStyle

/** The stored layout choices (home layout chosen, experience mode, sidebar look), provided by the root UI. */
val LocalLayoutSettings = staticCompositionLocalOf { LayoutState() }

/** The poster cards' style with the stored corner radius, provided by the root UI. */
val LocalPosterSettings = staticCompositionLocalOf<PosterCardStyle> { app.ui4.DefaultSpacing.defaults }

/** Whether posters show their labels (the layout setting), provided by the root UI. */
val LocalPosterLabelSettings = staticCompositionLocalOf { true }

/** The startup screen tracker of the running root UI; null outside it. */
val LocalScreenHostState = staticCompositionLocalOf<ScreenHostState?> { null }

/** Whether the startup splash is still asked for over the screens. */
val LocalScreenHostActive = staticCompositionLocalOf { false }

/** The indication used when reduced motion is on (focus animations off): no focus highlight motion. */
object ReducedMotionOverride : Indication

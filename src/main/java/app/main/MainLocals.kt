package app.main

import androidx.compose.runtime.staticCompositionLocalOf

/** Whether the device runs the light UI (no trailers while it is on); off, as `device.rememberLowPerformanceMode` gives. */
val LocalLowPerformanceMode = staticCompositionLocalOf { false }

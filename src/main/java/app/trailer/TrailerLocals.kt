package app.trailer

import androidx.compose.runtime.staticCompositionLocalOf
import app.playback.TrailerPlayerPool

/** The activity's shared trailer player pool; null outside the root UI. */
val LocalTrailerPlayerPool = staticCompositionLocalOf<TrailerPlayerPool?> { null }

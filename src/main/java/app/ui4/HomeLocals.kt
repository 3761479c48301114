package app.ui4

import androidx.compose.runtime.compositionLocalOf

/** Continue watching cards drawn landscape (16:9); off unless a screen provides it. */
val LocalLandscapeContinueWatching = compositionLocalOf { false }

/** A screen that shows its own loading state hides the home's loading indicator. */
val LocalSuppressLoadingIndicator = compositionLocalOf { false }

package app.ui

import com.sysalin.tv.data.local.PlaybackSettings
import kotlin.coroutines.Continuation

// The events DataActionRunner sends with the settings it captured: one per code, 0 to 29, and the task for any other
// kind. No file tells what a code sets or reads them, so each holds the settings and its code (built without a caller).

class PlaybackSettingsEvent(val settings: PlaybackSettings, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, val code: Int)

class PlaybackSettingsTask(val settings: PlaybackSettings, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, val code: Int)

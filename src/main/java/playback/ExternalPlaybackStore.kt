package playback

import android.content.Context

/** The store of an external playback still waiting for its player's result (DispatchThunk case 3 opens its preferences). */
class ExternalPlaybackStore(val context: Context)

package pellefen.mapping

import android.content.Context
import android.content.SharedPreferences

/** Playback sessions of Pellefen cloud files (cloudPlaybackSessionStore): when each file was last watched. */
class CloudPlaybackSessionStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("cloud_playback_sessions", Context.MODE_PRIVATE)

    companion object {
        /** The preference key of [id]'s last-watched time. */
        fun lastWatchedKey(id: String): String = "last_watched_$id"
    }
}

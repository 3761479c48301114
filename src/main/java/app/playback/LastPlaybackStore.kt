package app.playback

import android.content.Context
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Where the player keeps the diagnostics of the last playback (PlayerViewModel2.lastPlaybackStore, saved
 * when a stream starts) and the playback settings' diagnostics section reads them: the
 * "last_playback_diagnostics" preferences, so they outlast the app's process.
 */
class LastPlaybackStore private constructor(private val context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val state = MutableStateFlow(read())

    /** The last playback's diagnostics; [LastPlaybackDiagnostics.EMPTY] before any. */
    val lastPlayback: StateFlow<LastPlaybackDiagnostics> = state.asStateFlow()

    fun saveLastPlayback(diagnostics: LastPlaybackDiagnostics) {
        prefs.edit().putString(KEY, gson.toJson(diagnostics)).apply()
        state.value = diagnostics
    }

    /** [saveLastPlayback] under the name the player's session code calls. */
    fun saveLastPlaybackDiagnostics(diagnostics: LastPlaybackDiagnostics) = saveLastPlayback(diagnostics)

    // A stored copy that no longer reads (an older layout) counts as none.
    private fun read(): LastPlaybackDiagnostics = prefs.getString(KEY, null)
        ?.let { runCatching { gson.fromJson(it, LastPlaybackDiagnostics::class.java) }.getOrNull() }
        ?: LastPlaybackDiagnostics.EMPTY

    companion object {
        private const val PREFS = "last_playback_diagnostics"
        private const val KEY = "last"
        private val gson = Gson()

        @Volatile
        private var instance: LastPlaybackStore? = null

        /** The application's store (a new application, as in each test run, gets its own). */
        fun get(context: Context): LastPlaybackStore {
            val app = context.applicationContext ?: context
            instance?.takeIf { it.context === app }?.let { return it }
            return synchronized(this) {
                instance?.takeIf { it.context === app } ?: LastPlaybackStore(app).also { instance = it }
            }
        }
    }
}

package app.playback

import android.content.Context
import android.net.Uri
import android.view.Display
import app.player.PlayerViewModel2
import com.google.gson.Gson
import com.sysalin.livetv.R
import com.sysalin.tv.core.player.DoviBridge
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

/**
 * The diagnostics of the stream this session is starting: its host, the display's HDR types, the
 * Dolby Vision 7 mode asked for and the one in effect with the AUTO decision (applyDv7Mode's
 * outcome), and the buffer and cache settings it plays with.
 */
internal fun PlayerViewModel2.lastPlaybackDiagnostics(result: String = "Pending"): LastPlaybackDiagnostics {
    val decision = dv7Decision
    val types = displayHdrTypes
    val settings = activeSettings
    return LastPlaybackDiagnostics(
        timestampMs = System.currentTimeMillis(),
        host = runCatching { Uri.parse(streamUrl).host }.getOrNull().orEmpty(),
        streamUrl = streamUrl,
        hdrCapsKnown = decision?.hdrCapsKnown ?: types.isNotEmpty(),
        displayDv = decision?.displayDv ?: (Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION in types),
        displayHdr10 = decision?.displayHdr10 ?: (Display.HdrCapabilities.HDR_TYPE_HDR10 in types),
        displayHdr10Plus = decision?.displayHdr10Plus ?: (Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS in types),
        codecDv7Supported = decision?.codecSupportsDvheDtb == true,
        bridgeReady = decision?.bridgeReady ?: DoviBridge.libraryLoaded,
        bridgeReason = doviStatus,
        dv7ModeRequested = settings.dv7Mode.name,
        dv7ModeEffective = effectiveDv7Mode.name,
        dv7AutoDecision = decision?.decision?.name,
        bufferEngineEnabled = settings.customBufferEnabled,
        parallelNetworkEnabled = settings.advancedCacheEnabled,
        vodCacheState = if (settings.sysalinCacheEnabled) appContext.getString(R.string.diag_value_on) else "",
        result = result,
    )
}

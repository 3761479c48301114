package app.alignment

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The subtitle auto-sync settings ("autosync_settings" preferences): on/off, the tolerance (an
 * offset up to this many ms is left as it is) and the thorough search; plus the player's record
 * of the last startup search, so one playback searches once.
 */
object AutoSyncSettings {
    const val PREFS = "autosync_settings"
    private const val KEY_ENABLED = "enabled"
    private const val KEY_TOLERANCE = "tolerance_ms"
    private const val KEY_THOROUGH = "thorough"

    /** The tolerance choices in ms; 0 is "Off" (every offset is corrected). */
    val toleranceOptions: List<Int> = listOf(0, 100, 250, 500, 1000)

    private val enabledState = MutableStateFlow(true)
    val enabled: StateFlow<Boolean> = enabledState.asStateFlow()
    private val toleranceState = MutableStateFlow(0)
    val tolerance: StateFlow<Int> = toleranceState.asStateFlow()
    private val thoroughState = MutableStateFlow(false)
    val thorough: StateFlow<Boolean> = thoroughState.asStateFlow()

    /** The largest offset (ms) left uncorrected: the tolerance. */
    val maxOffsetMs: StateFlow<Int> = tolerance

    /** Guards the startup-search record below. */
    val lock = Any()
    val startupSearchEnabled = MutableStateFlow(true)
    var lastStartupViewModelHash: Int? = null
    var lastStartupPlaybackKey: String? = null

    @Volatile private var loaded = false

    /** Reads the stored settings once. */
    fun init(context: Context) {
        if (loaded) return
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        enabledState.value = prefs.getBoolean(KEY_ENABLED, true)
        toleranceState.value = prefs.getInt(KEY_TOLERANCE, 0)
        thoroughState.value = prefs.getBoolean(KEY_THOROUGH, false)
        loaded = true
    }

    fun isEnabled(context: Context): Boolean {
        init(context)
        return enabledState.value
    }

    fun setEnabled(context: Context, value: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, value).apply()
        enabledState.value = value
    }

    fun setTolerance(context: Context, value: Int) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_TOLERANCE, value).apply()
        toleranceState.value = value
    }

    fun setThorough(context: Context, value: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_THOROUGH, value).apply()
        thoroughState.value = value
    }

    /** Forgets what was read, so the next init reads the preferences again (a new process). */
    fun reset() {
        loaded = false
        lastStartupViewModelHash = null
        lastStartupPlaybackKey = null
    }
}

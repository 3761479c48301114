package app.playback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import app.flow.WatchProgressRepository
import app.library.DispatchHandler
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Hands a stream to an external player and keeps track of it: the position the player reports back
 * (its activity result, or the Zidoo player's local HTTP API) is saved as watch progress.
 */
class ExternalPlaybackTracker(
    val appContext: Context,
    val progressRepository: WatchProgressRepository,
    val dispatchHandler: DispatchHandler,
) {
    /** Registered by the activity; with none, the player is started fire-and-forget. */
    var activityLauncher: ActivityResultLauncher<ExternalPlayerInput>? = null
    var useActivityLauncher = true
    var activeSession: ExternalPlaybackSession? = null
    val activePlayback = MutableStateFlow<ExternalPlaybackSession?>(null)
    var awaitingPlayerResult = false

    init {
        endpointContext = appContext.applicationContext ?: appContext
    }

    /** Starts the external player for [session]; false when no player could be started. */
    fun play(
        session: ExternalPlaybackSession,
        url: String,
        title: String?,
        headers: Map<String, String>?,
        resumePositionMs: Long = 0L,
        fileName: String? = null,
        context: Context = appContext,
    ): Boolean {
        activeSession = session
        activePlayback.value = session
        useActivityLauncher = true
        val input = ExternalPlayerInput(url, title ?: fileName, headers, resumePositionMs, resumePositionMs <= 0L, null, null)
        val launcher = activityLauncher
        if (launcher != null) {
            try {
                launcher.launch(input)
                awaitingPlayerResult = true
                return true
            } catch (e: Exception) {
                Log.w("ExtPlaybackTracker", "ActivityResultLauncher failed, falling back to fire-and-forget", e)
            }
        }
        // Without a launcher no result comes back; the Zidoo API is the only position source.
        useActivityLauncher = false
        awaitingPlayerResult = false
        // The player is started as the first commit's fire-and-forget path does; with no player
        // installed it shows the "no external player" toast and gives false.
        val launched = MatroskaUtils.launchExternalPlayer(
            context, url, title ?: fileName, headers, resumePositionMs, fromStart = resumePositionMs <= 0L,
        )
        if (!launched) finishTracking()
        return launched
    }

    /** The external player's activity result: its position is saved for the active session. */
    suspend fun onPlayerResult(result: ExternalPlayerResult?) {
        awaitingPlayerResult = false
        val session = activeSession ?: return
        if (result != null && result.positionMs > 0L) {
            saveProgress(session, result.positionMs, result.durationMs ?: 0L, null)
        }
        finishTracking()
    }

    /**
     * Reads the Zidoo player's play status and saves its position for the active session; false when
     * the API did not answer with a playing video.
     */
    suspend fun pollZidoo(): Boolean {
        val session = activeSession ?: return false
        val video = withContext(Dispatchers.IO) { fetchZidooStatus() } ?: return false
        val positionMs = video.optLong("currentPosition", -1L)
        if (positionMs <= 0L) return false
        saveProgress(session, positionMs, video.optLong("duration", 0L), null)
        return true
    }

    fun finishTracking() {
        activeSession = null
        activePlayback.value = null
    }

    private fun fetchZidooStatus(): JSONObject? {
        val base = zidooBaseUrl()
        if (base.isEmpty()) return null
        var conn: HttpURLConnection? = null
        return try {
            conn = URL("$base/ZidooVideoPlay/getPlayStatus").openConnection() as HttpURLConnection
            conn.connectTimeout = 1500
            conn.readTimeout = 2000
            if (conn.responseCode != 200) return null
            val root = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
            if (root.optInt("status", -1) == 200) root.optJSONObject("video") else null
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            null
        } finally {
            conn?.disconnect()
        }
    }

    /** The intent handed to the external player and the position it returns. */
    object Contract : ActivityResultContract<ExternalPlayerInput, ExternalPlayerResult?>() {
        override fun createIntent(context: Context, input: ExternalPlayerInput): Intent =
            Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(Uri.parse(input.url), "video/*")
                input.title?.let {
                    putExtra("title", it)
                    putExtra(Intent.EXTRA_TITLE, it)
                }
                val headers = input.headers
                if (!headers.isNullOrEmpty()) {
                    putExtra("headers", headers.map { (k, v) -> "$k: $v" }.toTypedArray())
                }
                if (input.startFromBeginning) {
                    putExtra("position", 0)
                    putExtra("from_start", true)
                } else if (input.resumePositionMs > 0L) {
                    putExtra("position", input.resumePositionMs.toInt())
                    putExtra("extra_position", input.resumePositionMs)
                }
                putExtra("return_result", true)
            }

        /** Players report the position as int "position" (MX) or long "extra_position" (VLC). */
        override fun parseResult(resultCode: Int, intent: Intent?): ExternalPlayerResult? {
            if (intent == null) return null
            val positionMs = when {
                intent.hasExtra("extra_position") -> intent.getLongExtra("extra_position", 0L)
                intent.hasExtra("position") -> intent.getIntExtra("position", 0).toLong()
                else -> return null
            }
            val durationMs = when {
                intent.hasExtra("extra_duration") -> intent.getLongExtra("extra_duration", 0L)
                intent.hasExtra("duration") -> intent.getIntExtra("duration", 0).toLong()
                else -> null
            }
            val endedByUser = resultCode == Activity.RESULT_OK && intent.getStringExtra("end_by") == "user"
            return ExternalPlayerResult(positionMs, durationMs, endedByUser)
        }
    }

    companion object {
        @Volatile
        private var endpointContext: Context? = null

        /** The Zidoo API base URL from the "zidoo" endpoint setting; empty when unset. */
        @JvmStatic
        fun zidooBaseUrl(): String =
            endpointContext?.let { ServiceEndpoints.baseUrl(it, "zidoo", "") }.orEmpty().trimEnd('/')
    }
}

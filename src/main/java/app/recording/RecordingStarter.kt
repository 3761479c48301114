/*
 * Starts LiveTvRecordingService through startForegroundService on API 26 and later. Any exception
 * from the start call is logged instead of propagated.
 */
package app.recording

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.sysalin.tv.livetv.record.LiveTvRecordingService

fun startRecordingService(context: Context) {
    val intent = Intent(context, LiveTvRecordingService::class.java)
    runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }.onFailure { t ->
        Log.w("LiveTvRecordingService", "Couldn't start the recording service", t)
    }
}

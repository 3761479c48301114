/*
 * For kind 0, starts LiveTvRecorder.reconcileRecordings on the target recorder's scope; any other
 * kind ignores the broadcast.
 */
package app.recording

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.launch

class ActionReceiver(private val target: Any, private val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> {
                val recorder = target as LiveTvRecorder
                // launch lets onReceive return at once instead of waiting for reconciliation.
                recorder.scope.launch { LiveTvRecorder.reconcileRecordings(recorder) }
            }
            else -> Unit
        }
    }
}

package app.livetv

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import app.domain.playback.ExoPlaybackController
import app.lists.ListController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import q2.p_2
import w3.i_2

// Coroutine bodies over (delayMillis, target); `kind` picks the body below.
internal class DelayedAction(private val delayMillis: Long, private val target: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    when (kind) {
      0 -> {
        // Reload, wait delayMillis if positive, then rebuild and save.
        val r = target as LiveTvRepository
        r.reload()
        if (delayMillis > 0) delay(delayMillis)
        r.rebuildAndSave(false, false)
      }
      1 -> {
        // delayMillis is a wall-clock deadline: wait until it, clear the pending seek and
        // the buffer, then bump the retry tick.
        val d = target as ExoPlaybackController
        // A deadline already in the past gives a non-positive delay, which returns at once.
        delay(delayMillis - System.currentTimeMillis())
        // The pending seek and buffer are cleared before the tick is bumped, so anything reacting
        // to the new tick sees them already cleared.
        d.pendingSeek.value = null
        d.clearActiveBuffer()
        d.seekRetryTick.value++
      }
      2 -> {
        // Wait delayMillis in two steps, then fail the waiting continuation, if any.
        val handler = target as AwaitPointerEventScope
        // If delayMillis is under 8, this delay is non-positive and returns at once. For example,
        // 5 waits about 8 ms in total.
        delay(delayMillis - 8L)
        delay(8L)
        // The continuation is read only after the wait. If it is null, nothing is resumed.
        val continuation = handler.i
        if (continuation != null) {
          continuation.resumeWith(Result.failure(p_2(delayMillis)))
        }
      }
      3 -> {
        // After the delay, stop holding updates and apply the current items.
        delay(delayMillis)
        val r = target as ListController
        r.holdUpdates = false
        r.applyItems(r.items.value)
      }
      else -> {
        val holder = target as i_2
        // Other kinds do not wait; they only pass delayMillis on.
        holder.c.b(delayMillis)
      }
    }
  }
}

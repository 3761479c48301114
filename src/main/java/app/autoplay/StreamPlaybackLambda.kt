/*
 * Resolves a stream into playback details through the controller and, on success, raises the
 * loading flag, passes every captured value to handleStreamSelection and then marks the auto-play
 * as consumed. A null resolution leaves all state untouched.
 */
package app.autoplay

import android.content.Context
import com.sysalin.tv.domain.model.Stream
import g1.d3_2
import g1.i1_2
import kotlinx.coroutines.CoroutineScope

public class StreamPlaybackLambda(
  public val owner: AutoNextController,
  public val stream: Stream,
  public val loadingState: i1_2<Boolean>,
  public val context: Context,
  public val enabled: Boolean,
  public val primaryState: d3_2<*>,
  public val secondaryState: d3_2<*>,
  public val pendingState: i1_2<*>,
  public val resultState: i1_2<*>,
  public val onResult: (Any?) -> Unit,
  public val scope: CoroutineScope,
  public val selectionState: i1_2<*>,
  public val errorState: i1_2<*>,
) {
  public suspend operator fun invoke() {
    val playbackInfo: StreamPlaybackInfo? = owner.resolveStream(stream)
    if (playbackInfo != null) {
      // Set before handleStreamSelection runs, so the flag is already true while it works.
      loadingState.value = true
      handleStreamSelection(
        context,
        enabled,
        primaryState,
        secondaryState,
        pendingState,
        resultState,
        owner,
        onResult,
        scope,
        selectionState,
        errorState,
        playbackInfo,
      )
      // Reached only on the resolved path, and only after handleStreamSelection returns.
      owner.markConsumed(OnAutoPlayConsumed.INSTANCE)
    }
  }
}

/*
 * Runs one of two suspend jobs for a PlayerViewModel, chosen by kind: 0 resets playback and saves
 * the session, recording any failure in the player state, and any other kind writes default
 * subtitle style values to the local store.
 */
package app.player

import com.sysalin.tv.data.local.SubtitleStyleSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.yield

class DataSyncLambda(
    val viewModel: PlayerViewModel,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Lets other coroutines run first, and stops here with a cancellation exception if
                // the job is already cancelled.
                yield()
                // If reset throws, save is skipped and the error is formatted into
                // playbackIssueReportError instead.
                try {
                    PlaybackResetHelper.reset(viewModel)
                    PlayerSessionHelper.save(viewModel, viewModel.playbackSession, viewModel.sessionDetails)
                } catch (err: Throwable) {
                    viewModel.playerState.update {
                        it.copy(
                            playbackIssueReportError = PlaybackErrorFormatter.format(err, viewModel.errorContext, null),
                        )
                    }
                }
            }
            else -> {
                // A fresh SubtitleStyleSettings supplies every value except size, which is written
                // as the literal 120.
                val s = SubtitleStyleSettings()
                val store = viewModel.localStore
                store.saveSize(120)
                store.saveVerticalOffset(s.verticalOffset)
                store.saveBold(s.bold)
                store.saveOutlineEnabled(s.outlineEnabled)
                store.saveTextColor(s.textColor)
                store.saveOutlineWidth(s.outlineWidth)
                store.saveBackgroundColor(s.backgroundColor)
                store.saveOutlineColor(s.outlineColor)
            }
        }
    }
}

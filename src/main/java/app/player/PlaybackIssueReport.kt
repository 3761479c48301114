package app.player

import kotlinx.coroutines.flow.update

/** Clears the last issue report's error before a new report (DataSyncLambda kind 0). */
object PlaybackResetHelper {
    fun reset(vm: PlayerViewModel) = vm.playerState.update { it.copy(playbackIssueReportError = null) }
}

/** An issue report's failure as the player shows it: the error's message, then its [context]. */
object PlaybackErrorFormatter {
    fun format(error: Throwable, context: String?, extra: Any?): String =
        listOfNotNull(error.message ?: error.javaClass.simpleName, context?.takeIf { it.isNotBlank() }).joinToString(" — ")
}

/*
 * Customises media3's default load-error policy for HTTP streams. For both fallback and retry, it
 * walks the exception's cause chain to find an HTTP response-code error. Track fallback is chosen
 * when BadgeAction.shouldFallback accepts the code, data type and fallback availability. Retries
 * stop for some client error codes and use stepped delays for socket timeouts; every other case
 * goes to the default policy.
 */
package app.player

import androidx.media3.common.C
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import java.net.SocketTimeoutException

class HttpRetryErrorPolicy(
    minimumLoadableRetryCount: Int
) : DefaultLoadErrorHandlingPolicy(minimumLoadableRetryCount) {

    override fun getFallbackSelectionFor(
        fallbackOptions:  LoadErrorHandlingPolicy.FallbackOptions,
        loadErrorInfo:    LoadErrorHandlingPolicy.LoadErrorInfo
    ): LoadErrorHandlingPolicy.FallbackSelection? {
        var cause: Throwable? = loadErrorInfo.exception
        // The response-code exception may be wrapped, so the loop follows causes until it finds
        // one or runs out; if none is found, code is null.
        while (cause != null && cause !is HttpDataSource.InvalidResponseCodeException) cause = cause.cause
        val code = (cause as? HttpDataSource.InvalidResponseCodeException)?.responseCode
        if (BadgeAction.shouldFallback(code, loadErrorInfo.mediaLoadData.dataType, fallbackOptions.isFallbackAvailable(LoadErrorHandlingPolicy.FALLBACK_TYPE_TRACK))) {
            // The current track is excluded for 60,000 ms, so the player moves to another track
            // for that time.
            return LoadErrorHandlingPolicy.FallbackSelection(LoadErrorHandlingPolicy.FALLBACK_TYPE_TRACK, 60_000L)
        }
        return super.getFallbackSelectionFor(fallbackOptions, loadErrorInfo)
    }

    override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorHandlingPolicy.LoadErrorInfo): Long {
        var cause: Throwable? = loadErrorInfo.exception
        while (cause != null && cause !is HttpDataSource.InvalidResponseCodeException) cause = cause.cause
        val code = (cause as? HttpDataSource.InvalidResponseCodeException)?.responseCode
        // C.TIME_UNSET tells the loader not to retry, so these codes fail at once.
        if (code == 400 || code == 401 || code == 403 || code == 404 || code == 410) return C.TIME_UNSET
        var socketCause: Throwable? = loadErrorInfo.exception
        while (socketCause != null && socketCause !is SocketTimeoutException) socketCause = socketCause.cause
        // The delay grows with errorCount: the first timeout waits 750 ms, the second 1,500 ms,
        // and the third or any later one 3,000 ms.
        if (socketCause != null) return when (loadErrorInfo.errorCount) {
            1 -> 750L
            2 -> 1_500L
            else -> 3_000L
        }
        return super.getRetryDelayMsFor(loadErrorInfo)
    }
}

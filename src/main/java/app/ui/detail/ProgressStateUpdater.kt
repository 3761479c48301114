/*
 * Suspend lambda that receives TrailerSettings, copies them onto EpisodeViewModel fields and
 * uiState, and cancels trailerJob when trailers are disabled. It contains no suspension point, so
 * each run completes within one invokeSuspend call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.detail

import com.sysalin.tv.data.local.TrailerSettings
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Applies new trailer settings to the view model and its UI state. */
internal class ProgressStateUpdater(
    @JvmField val viewModel: EpisodeViewModel,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
    @JvmField
    var settings: Any? = null

    /**
     * Each invocation gets a fresh instance holding its own settings, so concurrent runs do not
     * share the field.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val updater = ProgressStateUpdater(viewModel, completion as Continuation<Any?>)
        updater.settings = value
        return updater
    }

    override fun invoke(value: Any?, continuation: Any?): Any? {
        return (create(value as TrailerSettings, continuation as Continuation<*>) as ProgressStateUpdater)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val current = settings as TrailerSettings
        val viewModel = this.viewModel
        viewModel.trailerEnabled = current.enabled
        // Converts seconds to milliseconds, so 3 becomes 3000.
        viewModel.trailerDelayMs = current.delaySeconds * 1000L
        viewModel.trailerMuted = current.muted
        val state = viewModel.uiState
        // Compare-and-set loop: if uiState changed in the meantime, it re-reads and retries so
        // concurrent updates are not lost. An unchanged flag still writes back the same instance.
        while (true) {
            val previous = state.value
            var updated = previous as EpisodeUiState
            val showPreview = current.showPreview
            if (updated.showTrailerPreview != showPreview) {
                updated = updated.copy(showTrailerPreview = showPreview)
            }
            if (state.compareAndSet(previous, updated)) {
                break
            }
        }
        if (!current.enabled) {
            viewModel.trailerJob?.cancel()
        }
        return Unit
    }
}

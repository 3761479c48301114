package app.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Stores how many debrid streams are prepared ahead (0 is off): kind 0 from the on/off switch, 1 from the count picker. */
class LocalCacheClearJob(
    private val viewModel: DebridSettingsViewModel,
    private val count: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.setPrepareStreamCount(count)
}

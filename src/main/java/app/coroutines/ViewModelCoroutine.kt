package app.coroutines

import app.addons.ui.AddonsViewModel
import app.playback2.AddonRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The addon manager's jobs; kind 6 switches the addon with [baseUrl] on or off. */
class ViewModelCoroutine(
    val viewModel: AddonsViewModel,
    val baseUrl: String,
    val enabled: Boolean,
    completion: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            6 -> (viewModel.addonRepository as AddonRepositoryImpl).setAddonEnabled(baseUrl, enabled)
        }
    }
}

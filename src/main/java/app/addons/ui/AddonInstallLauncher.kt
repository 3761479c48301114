/*
 * Zero-argument callable that starts an install in the view model with its direction and the
 * addon's base URL, then launches onComplete in the scope without waiting for it.
 */
package app.addons.ui

import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AddonInstallLauncher(
    private val viewModel: AddonManagerViewModel,
    private val addon: Addon,
    private val scope: CoroutineScope,
    private val onComplete: suspend () -> Unit,
    // -1 or 1
    private val direction: Int,
) : () -> Unit {
    override fun invoke() {
        viewModel.beginInstall(direction, addon.baseUrl)
        scope.launch {
            onComplete()
        }
    }
}

/*
 * Click handler that maps kind 0 to ESSENTIAL and any other kind to ADVANCED, then launches a
 * coroutine in scope that saves the mode and calls onLaunched with it only after the save returns.
 */
package app.home2

import com.sysalin.tv.domain.model.ExperienceMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExperienceModeLauncher(
    val scope: CoroutineScope,
    val viewModel: ExperienceModeViewModel,
    val onLaunched: (ExperienceMode) -> Unit,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        val mode = when (kind) {
            0 -> ExperienceMode.ESSENTIAL
            else -> ExperienceMode.ADVANCED
        }
        scope.launch { viewModel.saveExperienceMode(mode); onLaunched(mode) }
    }
}

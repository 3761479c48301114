package actions

import update.AppUpdateViewModel
import update.appUpdatePrompt

/**
 * One action of the update prompt (index 24 download, 25 install, 26 check again, 27-29 dismiss),
 * run on the prompt of the given update view model.
 */
class UpdateViewModelAction(val viewModel: AppUpdateViewModel, val index: Int) : () -> Unit {
    override fun invoke() {
        viewModel.appUpdatePrompt.onAction(index)
    }
}

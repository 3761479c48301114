package com.sysalin.tv.data.local

import android.util.Log
import update.AppUpdateUiState

/**
 * Logs the update prompt coming up or going away (mode 5). Runs as the body of a LaunchedEffect
 * keyed on the prompt's visibility and on whether an update is offered.
 */
class UpdateStateEffect(
    val mode: Int,
    val state: AppUpdateUiState,
    val continuation: Any?,
) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        if (state.isVisible && state.availableUpdate != null) {
            Log.i("SysalinUpdate", "Update prompt shown")
        }
        return Unit
    }
}

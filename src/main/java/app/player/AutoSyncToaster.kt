package app.player

import android.content.Context
import app.alignment.AutoSyncFailure

/** The auto-sync job's messages: the failure text and its toast. */
object AutoSyncToaster {
    fun failureMessage(context: Context, failure: AutoSyncFailure?): String = autoSyncFailureMessage(context, failure)

    fun showToast(viewModel: PlayerViewModel2, message: String) = viewModel.showAutoSyncToast(message)
}

/*
 * Forwards addon save and fetch requests to the prefs of the given ChannelViewModel, and
 * fetchAddon chooses the updater from the url's prefix.
 */
package app.ui3

import app.livetv.ChannelListUpdater
import app.livetv.PrefUpdateLambda

internal object CustomAddonFetchAction {
    suspend fun saveAddon(viewModel: ChannelViewModel, id: String, url: String) {
        viewModel.prefs.saveAddon(id, url)
    }

    suspend fun fetchAddon(viewModel: ChannelViewModel, url: String, name: String) {
        // A url such as "custom:x" goes to updateCustom, and any other url goes to update.
        if (url.startsWith("custom:")) {
            viewModel.prefs.updateCustom(PrefUpdateLambda(viewModel.prefs, name, url, 2))
        } else {
            viewModel.prefs.update(ChannelListUpdater(url, name, 3))
        }
    }
}

package app.ui3

import app.livetv.ChannelListUpdater
import app.livetv.PrefUpdateLambda
import app.ui4.SharedHelpers

internal object CustomAddonFetchAction {
    suspend fun saveAddon(viewModel: ChannelViewModel, id: String, url: String) {
        viewModel.prefs.saveAddon(id, url)
    }

    suspend fun fetchAddon(viewModel: ChannelViewModel, url: String, name: String) {
        // URLs with the "custom:" prefix update the custom entry; any other URL runs
        // ChannelListUpdater on the prefs dispatcher.
        if (url.startsWith("custom:")) {
            viewModel.prefs.updateCustom(PrefUpdateLambda(url, name, 2))
        } else {
            SharedHelpers.runOn(viewModel.prefs.dispatcher, ChannelListUpdater(viewModel.prefs, name, url, null, 3))
        }
    }
}

package catalog.sync.worker

import app.livetv.LiveTvUserStore
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the reminder dialog's buttons act on (the graph's live TV repository, id 17): the Live TV
 * user state that holds the reminders, and the channel live TV plays when it opens.
 */
interface DiscoverOption {
    val userState: LiveTvUserStore

    /** The channel key live TV plays once its channels are loaded (null: none asked for). */
    val pendingChannel: MutableStateFlow<String?>
}

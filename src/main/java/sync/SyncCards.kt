package sync

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text
import app.account.ProfileSyncStats
import com.sysalin.tv.domain.model.ServerConfiguration

/** The cloud sync's state as the account screen shows it: a line of text. */
data class SyncStatus(val message: String)

/** The sync state card (compiled form): its text. */
fun SyncStatusCard(status: SyncStatus, composer: SlotComposer, changed: Int) {
    invokeComposable({ Text(status.message) }, composer, changed)
}

/** A profile's sync counts card (compiled form): the profile's name and its addon count. */
fun ProfileSyncStatsCard(stats: ProfileSyncStats, composer: SlotComposer, changed: Int) {
    invokeComposable({ Text("${stats.name}: ${stats.addonCount} addons") }, composer, changed)
}

/** The server configuration card (compiled form): the server's address. */
fun ServerConfigurationCard(config: ServerConfiguration, composer: SlotComposer, changed: Int) {
    invokeComposable({ Text(config.serverUrl) }, composer, changed)
}

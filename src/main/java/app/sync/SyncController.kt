package app.sync

import app.dispatch2.StringResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The startup sync service: pulls the account's cloud data (addons, profile settings, library) when
 * the app starts, and runs manual syncs. One instance for the app, built at start; the sync steps
 * come with the cloud-sync part.
 */
class SyncController {

    /** Scope of the service's background work: its own job on the IO dispatcher. */
    val scope: CoroutineScope = StringResources.createScope(SupervisorJob())
}

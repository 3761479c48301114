package app.sync

/** The providers a sync snapshot holds (AppHelpers.hasUnsyncedProviders compares their ids to stored credentials). */
class ProviderSyncSnapshot(val providers: List<SyncedProvider>)

class SyncedProvider(val id: String)

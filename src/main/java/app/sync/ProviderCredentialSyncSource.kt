package app.sync

/**
 * The provider credentials sync of a profile (sync_pull_provider_credentials and
 * sync_push_provider_credentials), under the name its pull's continuation, BoxedResultContinuation,
 * gives it.
 */
typealias ProviderCredentialSyncSource = ProfileSettingsSyncService.ProviderCredentialsSync

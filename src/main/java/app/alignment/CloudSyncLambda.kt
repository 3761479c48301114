/*
 * Bundles several unrelated suspend tasks into one class that is also a function from
 * LibrarySnapshot to LibrarySnapshot. invokeSuspend switches on taskId and casts firstArg and
 * secondArg to the types that branch expects, so the constructor arguments must match the chosen
 * id or the cast throws. The branches save debrid settings through the key store's data store,
 * save a rating order, post JSON payloads to named postgrest RPCs, run a retry executor, and send
 * Trakt list delete or reorder requests checked against the HTTP status. invoke is a separate
 * path, built by the six-argument constructor, that rewrites matching library tabs.
 */
package app.alignment

import app.player.SettingsUpdateCoroutine
import app.ui3.SuspendTaskLambda
import app.ui4.SharedHelpers
import app.sync.AddonSyncSource
import app.sync.CollectionSyncService
import app.sync.PluginSyncSource
import app.sync.ProviderCredentialSyncSource
import app.sync.HomeCatalogSettingsSyncService
import app.playback2.TraktLibraryRepository
import app.ui.PrivaViaViewModel
import app.ui.saveRatingOrder
import app.ui.DebridSettingsViewModel as ApiKeyValidator
import app.ui.BooleanFlagHolder
import app.util.DebridApiKeyParser
import coroutine.util.RetryExecutor
import coroutine.util.DataStoreFailure
import coroutine.util.IndexHolder
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.AddonLocalStore
import com.sysalin.tv.data.local.DebridKeyStore
import com.sysalin.tv.data.local.LocalSyncFlagLambda
import com.sysalin.tv.domain.model.DebridStreamPreferences
import app.api.ApiResponse
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import com.sysalin.tv.domain.model.LibraryListPrivacy
import library.LibrarySnapshot

/**
 * Several small suspend tasks in one class; [taskId] selects which one runs
 * and what [firstArg] and [secondArg] hold.
 */
class CloudSyncLambda(
    private val taskId: Int,
    private var firstArg: Any?,
    private var secondArg: Any?
) : (LibrarySnapshot) -> LibrarySnapshot {
    /**
     * This constructor fixes the task at 10 and leaves firstArg null, which is enough because
     * branch 10 reads only secondArg.
     */
    constructor(retry: RetryExecutor) : this(10, null, retry)

    /**
     * Returns the selected branch's result: Unit for local writes and Trakt calls, the rpc result
     * for the push branches, and a Pair for task 10.
     */
    suspend fun invokeSuspend(): Any? {
        when (taskId) {
            0 -> {
                val firstText = firstArg as String
                val secondText = secondArg as String
                // Both strings go to a KeyValueSaveLambda of kind 1, which runs on
                // AlignmentScheduler.dispatcher, and whatever that block returns is passed
                // straight back.
                return withContext(AlignmentScheduler.dispatcher, KeyValueSaveLambda(1, firstText, secondText, null))
            }
            1 -> {
                val apiKeyValidator = firstArg as ApiKeyValidator
                val flagHolder = secondArg as BooleanFlagHolder
                // The flag is read once here, and that value is handed to LocalSyncFlagLambda of
                // kind 1, which runs against the store's data store.
                val value = flagHolder.value
                val debridKeyStore = apiKeyValidator.debridKeyStore
                SharedHelpers.executeSuspend(
                    DebridKeyStore.dataStore(debridKeyStore),
                    LocalSyncFlagLambda(debridKeyStore, value, 1)
                )
                return Unit
            }
            2 -> {
                val input = firstArg as String
                val apiKeyValidator = secondArg as ApiKeyValidator
                val debridKeyStore = apiKeyValidator.debridKeyStore
                // When no provider matches the input, an empty string is passed as the provider id
                // to SettingsUpdateCoroutine of kind 9.
                val provider = DebridApiKeyParser.findByInput(input)
                SharedHelpers.executeSuspend(
                    DebridKeyStore.dataStore(debridKeyStore),
                    SettingsUpdateCoroutine(9, debridKeyStore, provider?.providerId ?: "")
                )
                return Unit
            }
            3 -> {
                val apiKeyValidator = firstArg as ApiKeyValidator
                val preferences = secondArg as DebridStreamPreferences
                val debridKeyStore = apiKeyValidator.debridKeyStore
                // The whole preferences object is written in one update through
                // SettingsUpdateCoroutine of kind 10.
                SharedHelpers.executeSuspend(
                    DebridKeyStore.dataStore(debridKeyStore),
                    SettingsUpdateCoroutine(10, debridKeyStore, preferences)
                )
                return Unit
            }
            4 -> {
                val privaViaViewModel = firstArg as PrivaViaViewModel
                val list = secondArg as List<*>
                // Each element is cast to String before saving, so a null or non-string element
                // throws and nothing is saved.
                privaViaViewModel.saveRatingOrder(list.map { it as String })
                return Unit
            }
            5 -> {
                val addonSyncSource = firstArg as AddonSyncSource
                val payload = secondArg as JsonObject
                // Tasks 5 to 9 share one shape: the payload is posted unchanged to a fixed RPC
                // name on the source's postgrest client, and the RPC result is returned.
                return addonSyncSource.postgrest.rpc("sync_push_addons", payload)
            }
            6 -> {
                val collectionSyncService = firstArg as CollectionSyncService
                val payload = secondArg as JsonObject
                return collectionSyncService.postgrest.rpc("sync_push_collections", payload)
            }
            7 -> {
                val homeCatalogSettingsSyncService = firstArg as HomeCatalogSettingsSyncService
                val payload = secondArg as JsonObject
                return homeCatalogSettingsSyncService.postgrest.rpc("sync_push_home_catalog_settings", payload)
            }
            8 -> {
                val pluginSyncSource = firstArg as PluginSyncSource
                val payload = secondArg as JsonObject
                return pluginSyncSource.postgrest.rpc("sync_push_plugins", payload)
            }
            9 -> {
                val providerCredentialSyncSource = firstArg as ProviderCredentialSyncSource
                val payload = secondArg as JsonObject
                return providerCredentialSyncSource.postgrest.rpc(
                    "sync_push_provider_credentials",
                    payload
                )
            }
            10 -> {
                val retry = secondArg as RetryExecutor
                // On any failure the current attempt count is reported along with the error.
                return Pair(
                    try {
                        // A result of the wrong type raises ClassCastException, which the catch
                        // below also turns into a DataStoreFailure. The Pair's second element is
                        // true in both cases.
                        val invokeResult = retry.execute(true) as IndexHolder
                        invokeResult
                    } catch (throwable: Throwable) {
                        DataStoreFailure(
                            throwable,
                            retry.attemptCounter().currentCount()
                        )
                    },
                    true
                )
            }
            11 -> {
                val catalogSource2 = secondArg as TraktLibraryRepository
                val requestHandler = catalogSource2.requestHandler
                // Kind 19 carries the list id taken from firstArg. A null response becomes an
                // IllegalStateException with the request-failed text.
                val suspendTaskLambda = SuspendTaskLambda(19, catalogSource2, firstArg as String)
                val response =
                    requestHandler.execute(suspendTaskLambda) as ApiResponse?
                        ?: throw IllegalStateException(
                            catalogSource2.context.getString(R.string.trakt_library_error_request_failed)
                        )
                // 204 No Content also counts as a successful delete.
                if (!response.httpResponse.isSuccessful && response.httpResponse.code != 204) {
                    // The message comes from errorMessage, which takes the status code and the
                    // delete-failed text as its fallback.
                    throw IllegalStateException(
                        catalogSource2.errorMessage(
                            response.httpResponse.code,
                            catalogSource2.context.getString(R.string.trakt_library_error_delete_list_failed)
                        )
                    )
                }
                return Unit
            }
            else -> {
                // Every taskId other than 0 to 11 reaches this reorder branch. It casts secondArg
                // to an ArrayList of list ids and passes it to SuspendTaskLambda of kind 20.
                val catalogSource = firstArg as TraktLibraryRepository
                val requestHandler = catalogSource.requestHandler
                val suspendTaskLambda =
                    SuspendTaskLambda(20, catalogSource, secondArg as ArrayList<String>)
                val response =
                    requestHandler.execute(suspendTaskLambda) as ApiResponse?
                        ?: throw IllegalStateException(
                            catalogSource.context.getString(R.string.trakt_library_error_request_failed)
                        )
                // Here only isSuccessful decides; there is no separate 204 check as in the delete
                // branch.
                if (!response.httpResponse.isSuccessful) {
                    throw IllegalStateException(
                        catalogSource.errorMessage(
                            response.httpResponse.code,
                            catalogSource.context.getString(R.string.trakt_library_error_reorder_lists_failed)
                        )
                    )
                }
                return Unit
            }
        }
    }

    // Kind 16, the local side of a personal list update (PersonalLibraryList): the list's tab takes the new values.
    constructor(source: TraktLibraryRepository, listId: String, name: String, description: String?, privacy: LibraryListPrivacy, kind: Int) :
        this(kind, source, listOf(listId, name, description, privacy))

    /**
     * invoke ignores taskId and expects the layout the six-argument constructor builds. Tabs that
     * do not match the list id pass through unchanged, listItems are carried over, and
     * buildSnapshot assembles the result.
     */
    override fun invoke(snapshot: LibrarySnapshot): LibrarySnapshot {
        val source = firstArg as TraktLibraryRepository
        // secondArg needs at least four elements, and description may be null. For example, with
        // ["42", "Watchlist", null, privacy], the tab matching "42" gets the title "Watchlist", a
        // null description and that privacy.
        val (listId, name, description, privacy) = secondArg as List<*>
        return source.buildSnapshot(snapshot.tabs.map { tab ->
            if (!source.tabMatches(tab, listId as String)) tab
            else tab.copy(title = name as String, description = description as String?, privacy = privacy as LibraryListPrivacy)
        }, snapshot.listItems)
    }
}

/*
 * Copies one profile's TV feature settings, and optionally its provider credentials, onto another
 * profile while holding the service's mutex for the whole operation. When the credentials service
 * is enabled, it makes sure the source settings exist remotely and runs the
 * copy_app_features_settings RPC. It then checks the returned statuses and reads the target's
 * features back from the server. Otherwise the source features come from a local snapshot. Either
 * way the features are applied to the target with a signature, and credentials are then pulled or
 * copied locally. Any non-cancellation exception is logged and returned as Result.failure.
 */
package app.sync

import android.util.Log
import app.json.putProfileSetupFeatures
import com.sysalin.tv.data.remote.supabase.SupabaseProfileSetupCopyResult
import io.github.jan.supabase.postgrest.postgrest
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

suspend fun ProfileSettingsSyncService.copyProfileSetup(
        sourceProfileId: Int,
        targetProfileId: Int,
        copyProviderCredentials: Boolean
    ): Result<Unit> {
        return mutex.withLock {
            try {
                // Copying a profile onto itself is rejected; the IllegalArgumentException from
                // require is caught below and returned as a failure.
                require(sourceProfileId != targetProfileId)

                val profiles = profileManager.profiles.value
                require(profiles.any { it.id == sourceProfileId })
                require(profiles.any { it.id == targetProfileId })

                val features: JsonObject
                if (credentialsService.isEnabled()) {
                    val touchedActiveProfile = setOf(sourceProfileId, targetProfileId)
                        .contains(profileManager.activeProfileId.value)
                    // Credentials are synced before the server copy only when the copy includes
                    // them and either profile is the active one.
                    if (copyProviderCredentials && touchedActiveProfile) {
                        providerCredentialsSync.syncAll().getOrThrow()
                    }

                    // The server-side copy needs the source settings to exist remotely
                    val rawSourceSettings = if (sourceProfileId != profileManager.activeProfileId.value) {
                        // For a non-active source, existing remote settings are used; a local
                        // snapshot is uploaded only when the fetch returns null.
                        fetchSettings(sourceProfileId)
                            ?: snapshotLocalSettings(sourceProfileId).also { uploadSettings(sourceProfileId, it) }
                    } else {
                        // The active source is always re-snapshotted and uploaded, so the server
                        // copies its current local state.
                        snapshotLocalSettings(sourceProfileId).also { uploadSettings(sourceProfileId, it) }
                    }
                    // A missing or non-object "features" entry aborts the copy before the RPC is
                    // called.
                    require(rawSourceSettings["features"] is JsonObject)

                    val params = buildJsonObject {
                        put("p_source_profile_id", sourceProfileId)
                        put("p_target_profile_id", targetProfileId)
                        // Only TV settings are copied, and credentials already on the target are
                        // not replaced.
                        put("p_copy_tv", true)
                        put("p_copy_mobile", false)
                        put("p_copy_desktop", false)
                        put("p_copy_provider_credentials", copyProviderCredentials)
                        put("p_replace_provider_credentials", false)
                        putProfileSetupFeatures(profileSetupFeatureNames)
                    }
                    val response = runSupabaseCall {
                        supabaseClient.postgrest.rpc("copy_app_features_settings", params)
                    }
                    // Only the first decoded row is used; an empty response fails with
                    // IllegalStateException.
                    val result = response.decodeList<SupabaseProfileSetupCopyResult>().firstOrNull()
                        ?: error("Profile settings copy returned no result")
                    check(result.sourceProfileId == sourceProfileId)
                    check(result.targetProfileId == targetProfileId)
                    // Any other TV status makes check throw, so the copy is reported as failed.
                    check(result.tvStatus == "copied" || result.tvStatus == "unchanged")
                    if (copyProviderCredentials) {
                        // "source_missing" is accepted, so a source without credentials does not
                        // fail the copy.
                        check(
                            result.providerCredentialsStatus in setOf(
                                "copied",
                                "copied_partial",
                                "kept_existing",
                                "unchanged",
                                "source_missing"
                            )
                        )
                    }

                    // The target is re-fetched, so the features applied locally are the server's
                    // copied result rather than the source's.
                    features = fetchSettings(targetProfileId)?.get("features")?.jsonObject
                        ?: error("Copied TV settings are unavailable")
                } else {
                    features = snapshotLocalSettings(sourceProfileId)["features"]?.jsonObject
                        ?: error("Source TV settings are unavailable")
                }

                // Signature over the synced feature keys of the copied settings
                val signature = syncedFeatureKeys.joinToString("||") { key -> featureSignature(features, key) }
                // For synced keys [a, b], the signature is featureSignature(features, a) + "||" +
                // featureSignature(features, b).
                applyFeatureSettings(targetProfileId, features, signature)

                if (copyProviderCredentials) {
                    if (credentialsService.isEnabled()) {
                        if (profileManager.activeProfileId.value == targetProfileId) {
                            // Remote credentials are pulled only when the target is the active
                            // profile.
                            providerCredentialsSync.pullCredentials(targetProfileId).getOrThrow()
                        }
                    } else {
                        // When the credentials service is disabled, credentials are copied between
                        // profiles locally instead.
                        copyLocalProviderCredentials(sourceProfileId, targetProfileId)
                    }
                }

                Log.d("ProfileSettingsSyncService", "Copied profile setup from $sourceProfileId to $targetProfileId")
                Result.success(Unit)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so coroutine cancellation propagates instead of
                // becoming a failure result.
                throw e
            } catch (e: Exception) {
                Log.e(
                    "ProfileSettingsSyncService",
                    "Failed to copy profile setup from $sourceProfileId to $targetProfileId",
                    e
                )
                Result.failure(e)
            }
        }
    }

package app.flow

import com.sysalin.tv.domain.model.Addon
import kotlinx.coroutines.flow.Flow
import network.NetworkResult

/** The installed addons and installing/removing them by manifest URL. */
interface AddonRepository {
    /** The installed addons in installed order, switched off ones included. */
    val installedAddons: Flow<List<Addon>>

    /** Fetches the manifest at url (a manifest URL or an addon base URL) without installing it. */
    suspend fun fetchAddon(url: String): NetworkResult<Addon>

    /** Installs the addon at url, replacing an installed one with the same id or base URL. */
    suspend fun installAddon(url: String): NetworkResult<Addon>

    /** Removes the addon with this base URL (or manifest URL, or id). */
    suspend fun removeAddon(url: String)
}

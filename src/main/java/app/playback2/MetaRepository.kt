package app.playback2

import app.flow.AddonRepository
import app.flow.ListFlowSource
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.data.remote.api.toMeta
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import network.NetworkResult

/**
 * Meta details of a title from the installed addons: Loading first, then the first addon that
 * serves meta for the type and id answers with Success; Error when none has it.
 */
class MetaRepository(
    private val addonRepository: AddonRepository,
    private val api: AddonApi,
) : ListFlowSource {

    /**
     * The meta of the title. The addon with baseUrl [preferredAddonBaseUrl] (the one the title was
     * found in) is asked first, then the other enabled addons in installed order.
     */
    fun watchLists(type: String, id: String, preferredAddonBaseUrl: String?): Flow<NetworkResult<Meta>> = flow {
        emit(NetworkResult.Loading)
        val addons = addonRepository.installedAddons.first().enabledAddons().filter { it.servesMeta(type, id) }
        val ordered = addons.filter { AddonApi.trimBase(it.baseUrl) == preferredAddonBaseUrl?.let(AddonApi::trimBase) } +
            addons.filterNot { AddonApi.trimBase(it.baseUrl) == preferredAddonBaseUrl?.let(AddonApi::trimBase) }
        var lastError: String? = null
        for (addon in ordered) {
            try {
                val meta = api.getMeta(addon.baseUrl, type, id).meta
                if (meta != null) {
                    emit(NetworkResult.Success(meta.toMeta()))
                    return@flow
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                lastError = e.message
            }
        }
        emit(NetworkResult.Error(lastError ?: "No addon has details for $type $id"))
    }

    fun metaFlow(type: String, id: String): Flow<NetworkResult<Meta>> = watchLists(type, id, null)

    /** The meta of the title, or null when no addon has it. */
    suspend fun getMeta(type: String, id: String): Meta? =
        (metaFlow(type, id).first { it !is NetworkResult.Loading } as? NetworkResult.Success)?.data

    private fun Addon.servesMeta(type: String, id: String): Boolean {
        val resource = resources.firstOrNull { it.name == "meta" } ?: return false
        val types = resource.types.ifEmpty { rawTypes }
        val prefixes = resource.idPrefixes ?: idPrefixes
        return (types.isEmpty() || type in types) && (prefixes.isEmpty() || prefixes.any { id.startsWith(it) })
    }
}

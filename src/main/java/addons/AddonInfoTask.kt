package addons

import com.sysalin.tv.core.server.AddonInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/** The addon store under the name the TMDB names lookup uses. */
typealias AddonManager = app.flow.AddonRepository

/**
 * The info of installed addon [addonId] (matched by id or base URL), or null when none is installed
 * under it. Pick: read from the installed addons, no request; [kind] is kept unused.
 */
class AddonInfoTask(
    private val manager: AddonManager,
    private val addonId: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> AddonInfo? {
    override suspend fun invoke(scope: CoroutineScope): AddonInfo? =
        manager.installedAddons.first().firstOrNull { it.id == addonId || it.baseUrl == addonId }
            ?.let { AddonInfo(it.baseUrl, it.name, it.description) }
}

package app.privavia

import com.sysalin.tv.domain.model.Addon

/** Which installed addons answer a request, read from their manifests. */
object AddonMatcher {
    /**
     * Whether [addon] serves streams for [videoId] of [type]: it has a "stream" resource whose
     * types (or, when the resource names none, the manifest's types) include [type], ignoring
     * case, and whose id prefixes (or the manifest's) are empty or start [videoId]. An addon
     * without a stream resource never matches. The switch (addon.enabled) is the caller's check.
     */
    @JvmStatic
    fun matches(addon: Addon, type: String, videoId: String): Boolean {
        val resource = addon.resources.firstOrNull { it.name == "stream" } ?: return false
        val types = resource.types.ifEmpty { addon.rawTypes }
        if (types.isNotEmpty() && types.none { it.equals(type, ignoreCase = true) }) return false
        val prefixes = resource.idPrefixes ?: addon.idPrefixes
        return prefixes.isEmpty() || prefixes.any { videoId.startsWith(it) }
    }
}

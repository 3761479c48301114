package app.privavia

import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.MetaPreview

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

    /**
     * The custom posters of [screen]: each preview with its poster (and, for a pattern with {shape}, its landscape
     * poster) built from [pattern] when the screen is among [enabled]; else the preview as it is.
     */
    @JvmStatic
    fun filterAddons(pattern: String, screen: app.catalog.CatalogScreen, enabled: Set<app.catalog.CatalogScreen>): (MetaPreview) -> MetaPreview {
        val p = pattern.trim()
        if (p.isEmpty() || screen !in enabled) return { it }
        return { item ->
            val ids = posters.CustomPosterUrls.resolveIds(item.id, item.imdbId)
            val type = if (item.apiType.equals("tv", ignoreCase = true)) "series" else item.apiType
            val landscape = if (p.contains("{shape}")) posters.CustomPosterUrls.buildUrl(p, ids, type, "landscape") else null
            item.copy(poster = posters.CustomPosterUrls.buildUrl(p, ids, type, "poster") ?: item.poster, landscapePoster = landscape ?: item.landscapePoster)
        }
    }

    /**
     * The custom posters of [pattern] where they are [enabled] (navigation DispatchLambda kinds 21 and 22): as
     * [filterAddons] for the detail screen, on or off.
     */
    @JvmStatic
    fun match(pattern: String, enabled: Boolean): (MetaPreview) -> MetaPreview =
        filterAddons(pattern, app.catalog.CatalogScreen.DETAILS, if (enabled) setOf(app.catalog.CatalogScreen.DETAILS) else emptySet())

    /** filterAddons with the enabled screens given by name (as the poster setting stores them). */
    @JvmStatic
    fun matching(pattern: String, screen: app.catalog.CatalogScreen, enabled: Set<String?>): (MetaPreview) -> MetaPreview =
        filterAddons(pattern, screen, if (screen.name in enabled) setOf(screen) else emptySet())

    /**
     * An addon's name in [style] (DelegateLambda kind 8). No file reads a member of [colors] or
     * [options]: they are kept for the restart.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun AddonText(text: String, colors: td.TextColors, style: app.text.TextStyle, options: kd.TextOptions, composer: g1.Composer, changed: Int, defaults: Int) {
        composer.startRestartGroup(0x0ad7e3f1)
        androidx.compose.runtime.internal.invokeComposable({
            androidx.tv.material3.Text(text, style = style as androidx.compose.ui.text.TextStyle)
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.player.DelegateLambda(text, colors, style, options, 0, defaults)
                as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }
}

package com.sysalin.tv.core.plugin.cloudstream

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sysalin.tv.domain.model.ScraperInfo

/**
 * Reads extension repositories: a repository document names the repository and lists the
 * addresses of its plugin lists; each plugin list gives the extensions (name, internal name,
 * version, the address of the extension file, its status and content types). Extensions marked
 * down (status 0) are left out; content types become "movie" / "series" / "tv".
 */
class ExternalRepoParser(private val moshi: Moshi) {
    class ExtensionRepository(
        val name: String = "",
        val description: String? = null,
        val iconUrl: String? = null,
        val manifestVersion: Int = 1,
        val pluginLists: List<String> = emptyList(),
    )

    class ExtensionPlugin(
        val url: String = "",
        val status: Int = 1,
        val version: Int = 0,
        val name: String = "",
        val internalName: String = "",
        val description: String? = null,
        val language: String? = null,
        val tvTypes: List<String>? = null,
    )

    /** Whether [body] is an extension repository document (it lists plugin lists), not a scraper manifest. */
    fun isExtensionRepository(body: String): Boolean =
        runCatching { moshi.adapter(Map::class.java).fromJson(body)!!.containsKey("pluginLists") }.getOrDefault(false)

    fun parseRepository(body: String): ExtensionRepository {
        val repository = moshi.adapter(ExtensionRepository::class.java).fromJson(body)!!
        require(repository.pluginLists.isNotEmpty()) { "The repository lists no plugins" }
        return repository
    }

    /** The usable extensions of one plugin list, as scrapers of [repositoryId] (the file address as filename). */
    fun parsePluginList(body: String, repositoryId: String): List<ScraperInfo> =
        moshi.adapter<List<ExtensionPlugin>>(pluginList).fromJson(body).orEmpty()
            .filter { it.status != STATUS_DOWN && it.url.isNotBlank() && it.internalName.isNotBlank() }
            .map { plugin ->
                ScraperInfo(
                    id = EXTENSION_PREFIX + plugin.internalName,
                    name = plugin.name.ifBlank { plugin.internalName },
                    version = plugin.version.toString(),
                    description = plugin.description,
                    repositoryId = repositoryId,
                    supportedTypes = plugin.tvTypes.orEmpty().mapNotNull(::typeOf).distinct(),
                    filename = plugin.url,
                )
            }

    companion object {
        const val STATUS_DOWN = 0
        /** Scraper ids of extensions start with this, so they never meet a JS scraper's id. */
        const val EXTENSION_PREFIX = "ext:"
        private val pluginList = Types.newParameterizedType(List::class.java, ExtensionPlugin::class.java)

        fun isExtension(scraper: ScraperInfo): Boolean = scraper.id.startsWith(EXTENSION_PREFIX)

        private fun typeOf(tvType: String): String? = when (tvType) {
            "Movie", "AnimeMovie", "Documentary", "Torrent" -> "movie"
            "TvSeries", "Anime", "OVA", "Cartoon", "AsianDrama" -> "series"
            "Live" -> "tv"
            else -> null
        }
    }
}

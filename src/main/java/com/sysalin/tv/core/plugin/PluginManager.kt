package com.sysalin.tv.core.plugin

import com.sysalin.tv.data.local.PluginDataStore
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The plugin repositories and their scrapers: adding a repository by its manifest URL, refreshing
 * it, removing it, and switching scrapers on and off. A repository's manifest is a JSON object with
 * its name, description and the scrapers it lists (id, name, version, description, supported
 * types). Scrapers found on refresh keep the on/off state the user gave them.
 */
class PluginManager(
    private val dataStore: PluginDataStore,
    private val client: OkHttpClient,
) {
    @Serializable
    private class Manifest(
        val name: String = "",
        val description: String? = null,
        val avatarImageUrl: String? = null,
        val scrapers: List<ScraperInfo> = emptyList(),
    )

    /** Adds the repository at [url]; a URL already added, or a manifest that can't be read, fails. */
    suspend fun addRepository(url: String): Result<PluginRepository> = runCatching {
        val trimmed = url.trim()
        require(trimmed.startsWith("http://") || trimmed.startsWith("https://")) { "Not a repository URL: $url" }
        val repositories = dataStore.repositories.first()
        require(repositories.none { it.url == trimmed }) { "This repository is already added" }
        val id = repositoryIdOf(trimmed)
        val manifest = fetchManifest(trimmed)
        val repository = repositoryOf(id, trimmed, manifest)
        val scrapers = dataStore.scrapers.first()
        dataStore.save(repositories + repository, scrapers + manifest.scrapers.map { it.copy(repositoryId = id) })
        repository
    }

    /** Reads the repository's manifest again; scrapers it still lists keep their on/off state. */
    suspend fun refreshRepository(repositoryId: String): Result<PluginRepository> = runCatching {
        val repositories = dataStore.repositories.first()
        val current = repositories.firstOrNull { it.id == repositoryId } ?: throw NoSuchElementException("No repository $repositoryId")
        val manifest = fetchManifest(current.url)
        val refreshed = repositoryOf(repositoryId, current.url, manifest)
        val scrapers = dataStore.scrapers.first()
        val enabledById = scrapers.filter { it.repositoryId == repositoryId }.associate { it.id to it.enabled }
        val fresh = manifest.scrapers.map { scraper ->
            scraper.copy(repositoryId = repositoryId, enabled = enabledById[scraper.id] ?: scraper.enabled)
        }
        dataStore.save(
            repositories.map { if (it.id == repositoryId) refreshed else it },
            scrapers.filterNot { it.repositoryId == repositoryId } + fresh,
        )
        refreshed
    }

    /** Removes a repository and the scrapers it listed. */
    suspend fun removeRepository(repositoryId: String) {
        val repositories = dataStore.repositories.first()
        val scrapers = dataStore.scrapers.first()
        dataStore.save(repositories.filterNot { it.id == repositoryId }, scrapers.filterNot { it.repositoryId == repositoryId })
    }

    suspend fun setScraperEnabled(scraperId: String, enabled: Boolean) {
        dataStore.updateScrapers { list -> list.map { if (it.id == scraperId) it.copy(enabled = enabled) else it } }
    }

    /** Switches every scraper of one repository on or off. */
    suspend fun setRepositoryScrapersEnabled(repositoryId: String, enabled: Boolean) {
        dataStore.updateScrapers { list -> list.map { if (it.repositoryId == repositoryId) it.copy(enabled = enabled) else it } }
    }

    private suspend fun fetchManifest(url: String): Manifest = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).header("Accept", "application/json").get().build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("The repository answered HTTP ${response.code}")
            json.decodeFromString(Manifest.serializer(), response.body.string())
        }
    }

    private fun repositoryOf(id: String, url: String, manifest: Manifest) = PluginRepository(
        id = id,
        // A manifest without a name is shown by its address.
        name = manifest.name.ifBlank { url },
        url = url,
        description = manifest.description,
        avatarImageUrl = manifest.avatarImageUrl,
        scraperCount = manifest.scrapers.size,
        lastUpdated = System.currentTimeMillis(),
    )

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /** The same URL always gives the same repository id. */
        fun repositoryIdOf(url: String): String = UUID.nameUUIDFromBytes(url.toByteArray()).toString()
    }
}

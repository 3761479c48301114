package com.sysalin.tv.core.plugin

import android.util.Log
import app.sync.PluginSyncSource
import auth.AuthManager
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionLoader
import com.sysalin.tv.core.plugin.cloudstream.ExternalExtensionRunner
import com.sysalin.tv.core.plugin.cloudstream.ExternalRepoParser
import com.sysalin.tv.data.local.PluginDataStore
import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.PluginRepository
import com.sysalin.tv.domain.model.ScraperInfo
import java.io.IOException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The plugin repositories and their scrapers: adding a repository by its manifest URL, refreshing
 * it, removing it, switching scrapers on and off, and running the enabled scrapers for a title. A
 * repository's manifest is a JSON object with its name, description and the scrapers it lists (id,
 * name, version, description, supported types, the file of its JS code); an extension repository
 * document (plugin lists of extensions) is read by the ExternalRepoParser. Scrapers found on
 * refresh keep the on/off state the user gave them.
 */
class PluginManager(
    private val dataStore: PluginDataStore,
    private val runtime: PluginRuntime,
    private val pluginSyncService: PluginSyncSource,
    private val authManager: AuthManager,
    private val externalRepoParser: ExternalRepoParser,
    private val externalExtensionLoader: ExternalExtensionLoader,
    private val externalExtensionRunner: ExternalExtensionRunner,
) {
    @Serializable
    private class Manifest(
        val name: String = "",
        val description: String? = null,
        val avatarImageUrl: String? = null,
        val scrapers: List<ScraperInfo> = emptyList(),
    )

    private val client = OkHttpClient()
    private val downloads = Executors.newFixedThreadPool(4, PluginThreadFactory(0)).asCoroutineDispatcher()
    /** The JS code of each scraper version already downloaded. */
    private val codeCache = ConcurrentHashMap<String, String>()
    /** The extension versions whose files were written by this process. */
    private val extensionsWritten = ConcurrentHashMap.newKeySet<String>()

    /** Adds the repository at [url]; a URL already added, or a manifest that can't be read, fails. */
    suspend fun addRepository(url: String): Result<PluginRepository> = runCatching {
        val trimmed = url.trim()
        require(trimmed.startsWith("http://") || trimmed.startsWith("https://")) { "Not a repository URL: $url" }
        val repositories = dataStore.repositories.first()
        require(repositories.none { it.url == trimmed }) { "This repository is already added" }
        val id = repositoryIdOf(trimmed)
        val (repository, found) = readRepository(id, trimmed)
        val scrapers = dataStore.scrapers.first()
        dataStore.save(repositories + repository, scrapers + found)
        syncRepositories(repositories + repository)
        repository
    }

    /** Reads the repository's manifest again; scrapers it still lists keep their on/off state. */
    suspend fun refreshRepository(repositoryId: String): Result<PluginRepository> = runCatching {
        val repositories = dataStore.repositories.first()
        val current = repositories.firstOrNull { it.id == repositoryId } ?: throw NoSuchElementException("No repository $repositoryId")
        val (refreshed, found) = readRepository(repositoryId, current.url)
        val scrapers = dataStore.scrapers.first()
        val enabledById = scrapers.filter { it.repositoryId == repositoryId }.associate { it.id to it.enabled }
        val fresh = found.map { scraper -> scraper.copy(enabled = enabledById[scraper.id] ?: scraper.enabled) }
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
        val left = repositories.filterNot { it.id == repositoryId }
        dataStore.save(left, scrapers.filterNot { it.repositoryId == repositoryId })
        syncRepositories(left)
    }

    suspend fun setScraperEnabled(scraperId: String, enabled: Boolean) {
        dataStore.updateScrapers { list -> list.map { if (it.id == scraperId) it.copy(enabled = enabled) else it } }
    }

    /** Switches every scraper of one repository on or off. */
    suspend fun setRepositoryScrapersEnabled(repositoryId: String, enabled: Boolean) {
        dataStore.updateScrapers { list -> list.map { if (it.repositoryId == repositoryId) it.copy(enabled = enabled) else it } }
    }

    /**
     * Runs the enabled scrapers serving [type] for one title, side by side; each scraper's results
     * come as they are ready, paired with the scraper. A scraper that fails gives nothing. With
     * plugins switched off nothing runs.
     */
    fun executeScrapers(type: String, tmdbId: String, season: Int? = null, episode: Int? = null): Flow<Pair<ScraperInfo, List<LocalScraperResult>>> = channelFlow {
        if (!dataStore.pluginsEnabled.first()) return@channelFlow
        val repositories = dataStore.repositories.first().associateBy { it.id }
        for (scraper in dataStore.enabledScrapers.first().filter { it.supportsType(type) }) {
            val repository = repositories[scraper.repositoryId] ?: continue
            launch {
                runCatching { runScraper(repository, scraper, type, tmdbId, season, episode, ArrayList()) }
                    .onSuccess { send(scraper to it) }
                    .onFailure { Log.w(TAG, "Scraper ${scraper.id} failed", it) }
            }
        }
    }

    /** Runs one scraper for a known title of a type it serves; the results and what the run did. */
    suspend fun testScraper(scraperId: String): Pair<List<LocalScraperResult>, TestDiagnostics> {
        val steps = ArrayList<String>()
        val scraper = dataStore.scrapers.first().firstOrNull { it.id == scraperId } ?: throw NoSuchElementException("No scraper $scraperId")
        val repository = dataStore.repositories.first().firstOrNull { it.id == scraper.repositoryId }
            ?: throw NoSuchElementException("No repository ${scraper.repositoryId}")
        val series = !scraper.supportsType("movie") && scraper.supportsType("series")
        val results = runCatching {
            if (series) runScraper(repository, scraper, "series", TEST_SERIES_ID, 1, 1, steps)
            else runScraper(repository, scraper, "movie", TEST_MOVIE_ID, null, null, steps)
        }.getOrElse {
            synchronized(steps) { steps += "Failed: ${it.message ?: it.javaClass.simpleName}" }
            emptyList()
        }
        // A fetch the run left going may still add steps; the diagnostics keep those made so far.
        return results to TestDiagnostics(synchronized(steps) { steps.toList() })
    }

    private suspend fun runScraper(
        repository: PluginRepository, scraper: ScraperInfo, type: String, tmdbId: String, season: Int?, episode: Int?, steps: MutableList<String>,
    ): List<LocalScraperResult> {
        val filename = scraper.filename ?: throw IllegalStateException("${scraper.name} has no code")
        val address = repository.url.toHttpUrl().resolve(filename)?.toString() ?: throw IOException("Bad scraper address $filename")
        if (ExternalRepoParser.isExtension(scraper)) {
            val file = externalExtensionLoader.extensionFile(scraper.id.removePrefix(ExternalRepoParser.EXTENSION_PREFIX))
            if (!file.exists() || "${scraper.id}@${scraper.version}" !in extensionsWritten) withContext(downloads) {
                file.parentFile?.mkdirs()
                file.writeBytes(downloadBytes(address))
                extensionsWritten += "${scraper.id}@${scraper.version}"
            }
            return externalExtensionRunner.execute(scraper, file, steps)
        }
        val code = codeCache["${scraper.id}@${scraper.version}"] ?: download(address).also {
            codeCache["${scraper.id}@${scraper.version}"] = it
            steps += "Downloaded ${scraper.name} ${scraper.version}"
        }
        return runtime.executePlugin(code, scraper.id, tmdbId, type, season, episode, steps)
    }

    /** The repository at [url] and its scrapers, from a scraper manifest or an extension repository. */
    private suspend fun readRepository(id: String, url: String): Pair<PluginRepository, List<ScraperInfo>> {
        val body = download(url)
        if (externalRepoParser.isExtensionRepository(body)) {
            val extensions = externalRepoParser.parseRepository(body)
            val listed = HashSet<String>()
            val found = extensions.pluginLists.flatMap { list ->
                val address = url.toHttpUrl().resolve(list)?.toString() ?: throw IOException("Bad plugin list address $list")
                externalRepoParser.parsePluginList(download(address), id)
            }.filter(PluginBindingFunction(listed, 2) as (ScraperInfo) -> Boolean)
            return repositoryOf(id, url, Manifest(extensions.name, extensions.description, extensions.iconUrl, found)) to found
        }
        val manifest = json.decodeFromString(Manifest.serializer(), body)
        return repositoryOf(id, url, manifest) to manifest.scrapers.map(PluginBindingFunction(id, 0) as (ScraperInfo) -> ScraperInfo)
    }

    private suspend fun download(url: String): String = downloadBytes(url).toString(Charsets.UTF_8)

    private suspend fun downloadBytes(url: String): ByteArray = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).get().build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("The repository answered HTTP ${response.code}")
            response.body.bytes()
        }
    }

    /** Keeps the account's copy of the repositories current when signed in; a failed push changes nothing here. */
    private suspend fun syncRepositories(repositories: List<PluginRepository>) {
        if (!authManager.isAuthenticated) return
        pluginSyncService.pushPlugins(repositories).onFailure { Log.w(TAG, "Plugin sync failed", it) }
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
        private const val TAG = "PluginManager"
        private const val TEST_MOVIE_ID = "550"
        private const val TEST_SERIES_ID = "1399"
        private val json = Json { ignoreUnknownKeys = true }

        /** The same URL always gives the same repository id. */
        fun repositoryIdOf(url: String): String = UUID.nameUUIDFromBytes(url.toByteArray()).toString()

        /** A scraper of a manifest, as one of the repository [repositoryId]. */
        @JvmStatic
        fun repositoryScraper(repositoryId: String, scraper: ScraperInfo): ScraperInfo = scraper.copy(repositoryId = repositoryId)

        /** Whether [scraper] is listed for the first time (an extension in two plugin lists is kept once); notes it in [listed]. */
        @JvmStatic
        fun firstListing(listed: MutableSet<String>, scraper: ScraperInfo): Boolean = listed.add(scraper.id)

        /** Downloads run through [a] on their threads. */
        @JvmStatic
        fun a(runnable: Runnable) {
            runnable.run()
        }

        /** The download threads. */
        @JvmStatic
        fun b(runnable: Runnable): Thread = Thread(PluginRunnable(0, runnable), "plugin-download").apply { isDaemon = true }
    }
}

package com.sysalin.tv.core.plugin.cloudstream

import app.tmdb.MetaRepository
import app.tmdb.TmdbIdService
import com.elvarex.cloudstream3.SubtitleFile
import com.elvarex.cloudstream3.utils.ExtractorLink
import com.sysalin.tv.domain.model.LocalScraperResult
import com.sysalin.tv.domain.model.ScraperInfo
import java.io.File

/**
 * Runs an extension for one title: loads its code, lets it find links and subtitles (collected
 * through ExtensionResultCallback) and turns the links into LocalScraperResults. An extension
 * that can't be loaded fails the run with the loader's reason.
 */
class ExternalExtensionRunner(
    private val extensionLoader: ExternalExtensionLoader,
    private val extractorRegistry: ExternalExtractorRegistry,
    private val tmdbMetadataService: MetaRepository,
    private val tmdbService: TmdbIdService,
) {
    suspend fun execute(scraper: ScraperInfo, file: File, steps: MutableList<String>): List<LocalScraperResult> {
        val extension = extensionLoader.load(file).getOrElse { error ->
            steps += "${scraper.name} can't be loaded: ${error.message}"
            throw error
        }
        val collected = ArrayList<Any?>()
        @Suppress("UNCHECKED_CAST")
        extension(ExtensionResultCallback(collected, 1) as (Any?) -> Any?)
        steps += "${scraper.name} found ${collected.size} link(s)"
        return resultsOf(collected)
    }

    companion object {
        /** The links among [collected]; a link's quality (a height) becomes e.g. "1080p". */
        fun resultsOf(collected: List<Any?>): List<LocalScraperResult> = collected.filterIsInstance<ExtractorLink>().map { link ->
            LocalScraperResult(
                title = link.name,
                url = link.url,
                quality = link.quality.takeIf { it > 0 }?.let { "${it}p" },
                headers = (link.headers + if (link.referer.isNotBlank()) mapOf("Referer" to link.referer) else emptyMap()).ifEmpty { null },
                name = link.source,
            )
        }

        @JvmStatic
        fun addSubtitle(results: ArrayList<Any?>, subtitle: SubtitleFile): Any {
            results.add(subtitle)
            return Unit
        }

        @JvmStatic
        fun addLink(results: ArrayList<Any?>, link: ExtractorLink): Any {
            results.add(link)
            return Unit
        }

        /** Adds a subtitle once: the same address twice is kept once. */
        @JvmStatic
        fun appendSubtitle(results: ArrayList<Any?>, subtitle: SubtitleFile): Any {
            if (results.none { it is SubtitleFile && it.url == subtitle.url }) results.add(subtitle)
            return Unit
        }

        /** Adds a link once: the same address twice is kept once. */
        @JvmStatic
        fun appendLink(results: ArrayList<Any?>, link: ExtractorLink): Any {
            if (results.none { it is ExtractorLink && it.url == link.url }) results.add(link)
            return Unit
        }

        /** The item of [items] named [name] (its text), or null. */
        @JvmStatic
        fun mapForName(items: List<*>, runner: ExternalExtensionRunner, name: String): Any? = items.firstOrNull { it.toString() == name }

        /** A message the extension hands back (ExternalExtensionRunnerCallback kind 4), logged: no file tells more. */
        @JvmStatic
        fun handleString(runner: ExternalExtensionRunner, message: String): Any {
            android.util.Log.d("ExternalExtensionRunner", message)
            return Unit
        }
    }
}

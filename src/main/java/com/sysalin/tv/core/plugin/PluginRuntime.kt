package com.sysalin.tv.core.plugin

import android.util.Log
import com.dokar.quickjs.QuickJs
import com.dokar.quickjs.binding.ObjectBindingScope
import com.sysalin.tv.domain.model.LocalScraperResult
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Runs the JS scrapers. Each run gets its own JS engine with the bindings a scraper uses (console,
 * fetch, module.exports), evaluates the scraper's code and calls its getStreams(tmdbId, mediaType,
 * season, episode), awaiting the promise it returns. The result objects (title or name, url,
 * quality, size, language, infoHash, headers) become LocalScraperResults; one without a url is
 * dropped. The same scraper runs for the same title only once at a time.
 */
class PluginRuntime {
    private val client = OkHttpClient.Builder().callTimeout(30, TimeUnit.SECONDS).build()
    private val dispatcher = Executors.newCachedThreadPool(PluginThreadFactory(1)).asCoroutineDispatcher()
    private val running: ConcurrentHashMap.KeySetView<Any, Boolean> = ConcurrentHashMap.newKeySet()

    /**
     * Runs [code] of scraper [scraperId] for one title; [steps] receives what it did (fetches,
     * results, errors). A run of the same scraper for the same title that is still going makes
     * this one fail.
     */
    suspend fun executePlugin(
        code: String,
        scraperId: String,
        tmdbId: String,
        mediaType: String,
        season: Int? = null,
        episode: Int? = null,
        steps: MutableList<String> = ArrayList(),
    ): List<LocalScraperResult> = coroutineScope {
        val key = "$scraperId:$mediaType:$tmdbId:$season:$episode"
        check(running.add(key)) { "$scraperId is already running for $tmdbId" }
        val run = async(dispatcher) { withTimeout(TIMEOUT_MS) { executePluginInternal(code, scraperId, tmdbId, mediaType, season, episode, steps) } }
        run.invokeOnCompletion { releaseKey(key, running, it) }
        run.await()
    }

    private suspend fun executePluginInternal(
        code: String,
        scraperId: String,
        tmdbId: String,
        mediaType: String,
        season: Int?,
        episode: Int?,
        steps: MutableList<String>,
    ): List<LocalScraperResult> {
        val js = QuickJs.create(dispatcher)
        try {
            @Suppress("UNCHECKED_CAST")
            js.define("console", PluginBindingFunction(scraperId, 1) as ObjectBindingScope.() -> Unit)
            js.asyncFunction("__nativeFetch") { args -> fetch(args, steps) }
            val call = listOf(jsLiteral(tmdbId), jsLiteral(mediaType), jsLiteral(season), jsLiteral(episode)).joinToString(",")
            val value: Any? = js.evaluate(
                PRELUDE + "\n" + code + "\n" + """
                (function () {
                  var run = (module.exports && module.exports.getStreams) || (typeof getStreams === 'function' ? getStreams : null);
                  if (!run) throw new Error('The scraper has no getStreams function');
                  return Promise.resolve(run($call));
                })()
                """.trimIndent(),
                "$scraperId.js",
            )
            val results = (value as? List<*>).orEmpty().mapNotNull { resultOf(it) }
            synchronized(steps) { steps += "$scraperId returned ${results.size} result(s)" }
            return results
        } catch (error: Exception) {
            synchronized(steps) { steps += "$scraperId failed: ${error.message}" }
            throw error
        } finally {
            js.close()
        }
    }

    /** fetch(url, {method, headers, body}) as the prelude calls it; an unreachable address rejects the promise. */
    private fun fetch(args: Array<Any?>, steps: MutableList<String>): Map<String, Any?> {
        val url = args.getOrNull(0)?.toString() ?: throw IOException("fetch without a url")
        val options = args.getOrNull(1) as? Map<*, *> ?: emptyMap<String, Any?>()
        val method = (options["method"] as? String)?.uppercase() ?: "GET"
        val headers = (options["headers"] as? Map<*, *>).orEmpty().entries.associate { it.key.toString() to it.value.toString() }
        val body = (options["body"] as? String)?.toRequestBody(headers["Content-Type"]?.toMediaTypeOrNull())
        val request = Request.Builder().url(url).headers(headers.toHeaders()).method(method, body).build()
        synchronized(steps) { steps += "fetch $method $url" }
        client.newCall(request).execute().use { response ->
            synchronized(steps) { steps += "fetch $url: HTTP ${response.code}" }
            return mapOf(
                "ok" to response.isSuccessful,
                "status" to response.code,
                "url" to response.request.url.toString(),
                "headers" to response.headers.toMap(),
                "body" to response.body.string(),
            )
        }
    }

    private fun resultOf(item: Any?): LocalScraperResult? {
        val map = item as? Map<*, *> ?: return null
        val url = (map["url"] as? String)?.takeIf { it.isNotBlank() } ?: return null
        val name = map["name"]?.toString()
        return LocalScraperResult(
            title = map["title"]?.toString() ?: name ?: url,
            url = url,
            quality = map["quality"]?.toString(),
            size = map["size"]?.toString(),
            language = map["language"]?.toString(),
            infoHash = map["infoHash"]?.toString(),
            headers = (map["headers"] as? Map<*, *>)?.entries?.associate { it.key.toString() to it.value.toString() },
            name = name,
        )
    }

    private fun jsLiteral(value: Any?): String = when (value) {
        null -> "undefined"
        is Number -> value.toString()
        else -> JsonPrimitive(value.toString()).toString()
    }

    companion object {
        private const val TIMEOUT_MS = 60_000L

        /** What scrapers expect besides their own code: module.exports and a fetch answering text() and json(). */
        private val PRELUDE = """
            var module = { exports: {} };
            var exports = module.exports;
            function fetch(url, options) {
              return __nativeFetch(String(url), options || {}).then(function (r) {
                return {
                  ok: r.ok, status: r.status, url: r.url, headers: r.headers,
                  text: function () { return Promise.resolve(r.body); },
                  json: function () { return Promise.resolve(JSON.parse(r.body)); }
                };
              });
            }
        """.trimIndent()

        /** The scripts' threads; each runs through [c]. */
        @JvmStatic
        fun a(runnable: Runnable): Thread = Thread(PluginRunnable(1, runnable), "plugin-runtime").apply { isDaemon = true }

        private const val TAG = "PluginRuntime"

        /** The scraper's console: each level logs through ExecutePluginFunction. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun b(scraperId: String, scope: ObjectBindingScope): Any {
            listOf("log", "info", "warn", "error", "debug").forEachIndexed { kind, level ->
                scope.function(level, ExecutePluginFunction(kind) as (Array<Any?>) -> Any?)
            }
            return Unit
        }

        @JvmStatic
        fun consoleLog(args: Any?): Any? = console(Log.DEBUG, args)

        @JvmStatic
        fun consoleInfo(args: Any?): Any? = console(Log.INFO, args)

        @JvmStatic
        fun consoleWarn(args: Any?): Any? = console(Log.WARN, args)

        @JvmStatic
        fun consoleError(args: Any?): Any? = console(Log.ERROR, args)

        @JvmStatic
        fun consoleDebug(args: Any?): Any? = console(Log.DEBUG, args)

        private fun console(priority: Int, args: Any?): Any? {
            Log.println(priority, TAG, (args as Array<*>).joinToString(" "))
            return null
        }

        /** Scripts run below the normal priority so the UI stays responsive. */
        @JvmStatic
        fun c(runnable: Runnable) {
            Thread.currentThread().priority = Thread.NORM_PRIORITY - 1
            runnable.run()
        }

        /** A run ended (normally or not): the same scraper may run for that title again. */
        @JvmStatic
        fun releaseKey(key: String, running: ConcurrentHashMap.KeySetView<Any, Boolean>, cause: Throwable?) {
            running.remove(key)
        }
    }
}

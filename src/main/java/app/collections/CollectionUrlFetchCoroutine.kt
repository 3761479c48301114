/*
 * Downloads the text at a user-entered URL for import and either stores it as importText and
 * passes it to onFetched, or stores an importError; both outcomes set isLoadingImport back to
 * false.
 */
package app.collections

import app.coroutines.CanvasTranslator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

internal suspend fun CollectionReorder.fetchCollectionUrl(urlText: String) {
    try {
        val client = OkHttpClient.Builder().dns(CanvasTranslator(2)).build()
        val req = Request.Builder().url(urlText).build()
        val response = withContext(Dispatchers.IO) { client.newCall(req).execute() }
        // A non-success status puts the HTTP code into the message, and the response is closed
        // before returning.
        if (!response.isSuccessful) {
            state.update { it.copy(importError = context.getString(com.sysalin.livetv.R.string.collections_import_failed_fetch_http, response.code), isLoadingImport = false) }
            response.close()
            return
        }
        // use closes the response after reading, and a missing body yields empty text.
        val text = withContext(Dispatchers.IO) { response.use { it.body?.string().orEmpty() } }
        state.update { it.copy(importText = text, isLoadingImport = false) }
        onFetched(text)
    } catch (e: Exception) {
        // An invalid URL or I/O failure lands here; a null exception message falls back to the
        // unknown-error string.
        state.update { it.copy(importError = context.getString(com.sysalin.livetv.R.string.collections_import_failed_fetch_url, e.message ?: context.getString(com.sysalin.livetv.R.string.error_unknown)), isLoadingImport = false) }
    }
}

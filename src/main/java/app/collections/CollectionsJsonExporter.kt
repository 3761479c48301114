/*
 * Saves a JSON string as sysalin-collections.json through the media store, removing any entry with
 * the same name first. It returns Unit on success, or null when the entry or its output stream
 * cannot be obtained.
 */
package app.collections

import android.content.ContentValues
import android.content.Context
import app.sync.util.MediaStoreUris

class CollectionsJsonExporter(
    private val context: Context,
    private val json: String
) {
    fun export(): Unit? {
        val contentResolver = context.contentResolver
        val uri = MediaStoreUris.externalContentUri()
        // Replace any earlier export with the same name
        contentResolver.delete(uri, "_display_name = ?", arrayOf("sysalin-collections.json"))
        val contentValues = ContentValues()
        contentValues.put("_display_name", "sysalin-collections.json")
        contentValues.put("mime_type", "application/json")
        // insert returns null when no row is created, and the method then returns null with
        // nothing written.
        val uriInsert = contentResolver.insert(uri, contentValues)
        if (uriInsert != null) {
            val outputStream = contentResolver.openOutputStream(uriInsert)
            if (outputStream != null) {
                // use closes the stream even if the write throws; the exception still propagates
                // to the caller.
                outputStream.use { it.write(this.json.toByteArray(Charsets.UTF_8)) }
                return Unit
            }
        }
        return null
    }
}

package app.uploads

import app.files.FileEntry
import app.files.FileSource

/** Reads a picked file's text and hands the outcome to the callback. */
class FileImporter {
    fun importFile(source: FileSource, entry: FileEntry, callback: (Result<String>) -> Unit) =
        callback(runCatching { source.open(entry).bufferedReader().use { it.readText() } })
}

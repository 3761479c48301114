package app.files

import java.io.InputStream

/** A file picked for import. */
class FileEntry(val name: String, val path: String)

/** Where picked files are read from. */
fun interface FileSource {
    fun open(entry: FileEntry): InputStream
}

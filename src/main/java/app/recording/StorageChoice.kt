/*
 * One selectable storage directory with its label and byte counts.
 */
package app.recording

import java.io.File

data class Choice(
    val id: String,
    val label: String,
    val dir: File,
    val freeBytes: Long,
    val totalBytes: Long,
)

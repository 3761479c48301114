/*
 * An ActionContinuation value pairing an index with an ApkDownloader control.
 */
package app.ondemand

data class Line(val index: Int, val control: ApkDownloader) : ActionContinuation

/*
 * Data class describing one EPG target; only sourceId may be null.
 */
package app.livetv

data class EpgTarget(val fileId: String, val sourceId: String?, val name: String, val url: String, val userAgent: String)

/*
 * Describes a channel group by id, title and count; special and locked default to false, and
 * sourceId defaults to null.
 */
package app.livetv2

data class ChannelGroup(
    val id: String,
    val title: String,
    val count: Int,
    val special: Boolean = false,
    val sourceId: String? = null,
    val locked: Boolean = false
)

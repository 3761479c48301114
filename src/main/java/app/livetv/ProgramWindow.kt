/*
 * Selected channel id, a time range, and guide data queried for it.
 */
package app.livetv

class ProgramWindow(
    val channelId: String,
    val start: Long,
    val end: Long,
    val window: Map<*, *>,
)

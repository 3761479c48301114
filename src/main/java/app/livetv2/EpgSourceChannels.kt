/*
 * Lists one guide source's channel entries with its id, name and label; usedIds defaults to an
 * empty set.
 */
package app.livetv2

data class EpgSourceChannels(
    val sourceId: String,
    val name: String,
    val label: String,
    val channels: List<EpgChannelEntry>,
    val usedIds: Set<String> = emptySet()
)

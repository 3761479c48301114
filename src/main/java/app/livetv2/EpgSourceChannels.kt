package app.livetv2

data class EpgSourceChannels(
    val sourceId: String,
    val name: String,
    val label: String,
    val channels: List<String>,
    val usedIds: Set<String> = emptySet()
)

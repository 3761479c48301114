package app.livetv2

/** One channel as declared in the XMLTV channel list. */
data class EpgChannelEntry(
    val id: String,
    val names: List<String>,
    val icon: String?
) { val displayName get() = names.firstOrNull() ?: id }

package app.livetv2

/** One channel as declared in the XMLTV channel list. */
data class EpgChannelEntry(
    val id: String,
    val names: List<String>,
    val icon: String?
) { val displayName get() = names.firstOrNull() ?: id

    /** The XMLTV channel id under the name the guide-source picker reads. */
    val xmltvId: String get() = id

    /** The shown name, for the picker that sorts by it. */
    fun displayName(): String = displayName
}

package app.alignment

/** A track as a retime match holds it: its name, its entries and its timestamp (as the sort of matches reads them). */
data class Track(
    val name: String,
    val entries: List<Any?>,
    val timestamp: Long,
)

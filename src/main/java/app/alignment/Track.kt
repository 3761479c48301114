package app.alignment

/** A subtitle track as the retime matches hold it: its name, its entries and when it was taken. */
data class Track(
    val name: String,
    val entries: List<Any?>,
    val timestamp: Long,
)

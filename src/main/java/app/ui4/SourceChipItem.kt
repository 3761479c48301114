package app.ui4

/** A source chip of the stream screen: an addon by [name] and how its request stands. */
data class SourceChipItem(
    val name: String,
    val status: LoadState,
)

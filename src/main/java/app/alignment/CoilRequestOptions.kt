package app.alignment

/** A reference track with its activity, as ReferenceSelector compares them. */
internal data class CoilRequestOptions(
    val trackId: String,
    val config: Config,
    val cueCount: Int,
)

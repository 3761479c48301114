package app.alignment

/** Cached evidence for one reference subtitle. */
internal data class Evidence(
    val search: CurveData,
    val validatedAlignment: AutoSyncDelayOnlyAlignment?
)

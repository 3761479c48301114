package app.alignment

/** The chosen alignment: a reference key and its validated alignment. */
data class Match(
    /** The reference key this match belongs to. */
    val referenceKey: String,
    /** The validated alignment against that reference. */
    val alignment: AutoSyncDelayOnlyAlignment
)

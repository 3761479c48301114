package app.alignment

/** One step of the best path, read back from the alignment table. */
internal class AutoSyncDpBackpointer(
    val step: Step,
    val referenceStart: Int,
    val targetStart: Int,
    val referenceCount: Byte,
    val targetCount: Byte,
    val cost: Double,
)

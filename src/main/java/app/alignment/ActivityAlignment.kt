package app.alignment

/**
 * A registration mapping one subtitle's timeline onto another's: `otherMs ≈ scale·referenceMs +
 * interceptMs`, with its score and margin.
 */
internal data class ActivityAlignment(
    val scale: Double,
    val interceptMs: Double,
    val score: Double,
    val margin: Double,
    val delayOnlySeed: DelaySeed?
)

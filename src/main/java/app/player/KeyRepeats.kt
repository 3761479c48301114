package app.player

/** How far a held left/right key seeks: the step grows the longer the key is held. */
object KeyRepeats {
    /**
     * The seek step in ms for a key-down with [repeatCount] repeats: 0–1 give 3000, 2–5 give 5000,
     * 6–11 give 8000, 12 or more give 12000; negative unless [forward].
     */
    fun stepFor(repeatCount: Int, forward: Boolean): Long {
        val step = if (repeatCount >= 12) 12_000L else if (repeatCount >= 6) 8_000L else if (repeatCount >= 2) 5_000L else 3_000L
        return if (forward) step else -step
    }
}

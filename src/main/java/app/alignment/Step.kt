package app.alignment

/** How a cell of the alignment table was reached. */
internal enum class Step {
    START,
    GROUP,
    SKIP_REFERENCE,
    SKIP_TARGET,
}

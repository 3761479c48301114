package app.logging2

/** How much a record matters; LogSettings starts every logger at [Verbose], so nothing is filtered out by default. */
enum class LogLevel {
    Verbose,
}

/*
 * Pairs a scraper id with its display name for a pending enable.
 */
package app.ui.actions

data class PendingScraperEnableInfo(
    val scraperId: String,
    val scraperName: String
)

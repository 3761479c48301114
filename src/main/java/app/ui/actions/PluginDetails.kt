package app.ui.actions

import com.sysalin.tv.domain.model.LocalScraperResult

/** The results of one scraper's test run, shown in the plugins screen's details sheet. */
data class PluginDetails(
    val scraperId: String,
    val results: List<LocalScraperResult>,
)

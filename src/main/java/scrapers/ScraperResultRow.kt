/*
 * Hands a composer and its change flags to the plugin screen's ScraperResultRow, which draws one
 * local scraper result.
 */
package scrapers

import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.runtime.internal.invokeComposable
import com.sysalin.tv.domain.model.LocalScraperResult

/** The plugin screen's ScraperResultRow in compiled form. */
fun ScraperResultRow(result: LocalScraperResult, composer: SlotComposer, changed: Int) {
    invokeComposable({ app.ui.actions.ScraperResultRow(result) }, composer, changed)
}

/*
 * Action carrying the id of the scraper to test.
 */
package app.ui.actions

internal data class TestScraper(val scraperId: String) : PluginSettingAction

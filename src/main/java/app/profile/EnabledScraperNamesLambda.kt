package app.profile

import com.sysalin.tv.domain.model.ScraperInfo

/**
 * Joins the plugin scraper lists. Kind 2 takes the enabled and the disabled scrapers and gives the
 * enabled ones that are not also named (by id) among the disabled.
 */
class EnabledScraperNamesLambda(val kind: Int) {

    operator fun invoke(enabled: Any?, disabled: Any?): Any? {
        val disabledIds = (disabled as List<*>).mapTo(HashSet()) { (it as ScraperInfo).id }
        return (enabled as List<*>).filter { (it as ScraperInfo).id !in disabledIds }
    }
}

package app.ui

/** Where an attribution's logo comes from: a drawable ([Drawable]), a raw resource ([Raw]) or a web address ([Url]). */
interface LicenseLogo

/** The logo interface under the name the first-commit [Url] implements. */
typealias SeasonItem = LicenseLogo

/**
 * One row of the licences and attributions screen: the service or library [title], the notice
 * [body], the [url] it links to and its [logo] (none for plain licence notices).
 */
data class LicenseAttributionItem(
    val title: String,
    val body: String,
    val url: String,
    val logo: LicenseLogo?,
)

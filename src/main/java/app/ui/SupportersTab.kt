package app.ui

/** The tabs of the supporters and contributors page, in display order. */
enum class SupportersTab {
    Contributors,
    Sponsors,
    Supporters,
}

/** The same tabs under the name the page's tab handlers use. */
typealias DetailTab = SupportersTab

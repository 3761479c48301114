/*
 * Holds badge display settings with the badge rules; withRules returns a copy changing only the
 * rules.
 */
package app.stream

data class StreamBadgeSettings(
    val rules: StreamBadgeRules = StreamBadgeRules(),
    val showFileSizeBadges: Boolean = true,
    val showAddonLogo: Boolean = true,
    val badgePlacement: BadgePlacement = BadgePlacement.BOTTOM,
) {
    fun withRules(rules: StreamBadgeRules): StreamBadgeSettings = copy(rules = rules)
}

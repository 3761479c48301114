package settings

import posters.PosterScreen

/**
 * The custom poster URL pattern to use on [screen]: the pattern when it is set and the screen is
 * among the enabled ones, else "" (the addon's own posters are shown).
 */
fun resolvePosterPattern(pattern: String, screen: PosterScreen, enabledScreens: Set<String>): String {
    val trimmed = pattern.trim()
    if (trimmed.isEmpty()) return ""
    return if (enabledScreens.contains(screen.name)) trimmed else ""
}

/*
 * Bundles three regexes for a prefix, a suffix and a suffix check; unlike its data-class
 * neighbours, instances compare by identity.
 */
package app.livetv2

class ChannelNamePatterns(
    val prefix: Regex,
    val suffix: Regex,
    val suffixCheck: Regex
)

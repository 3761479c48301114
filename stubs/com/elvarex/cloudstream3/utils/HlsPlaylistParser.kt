// Stand-in for the HLS playlist parser's variable-reference replacement lambda under its shortened
// name (HlsPlaylistParser.a(variableDefinitions, match)): a {$name} reference found by the regex is
// replaced by its definition, or kept as written when the playlist defines no such variable.
package com.elvarex.cloudstream3.utils

object HlsPlaylistParser {
    @JvmStatic
    fun a(variableDefinitions: Map<*, *>, match: MatchResult): String =
        variableDefinitions[match.groupValues[1]] as String? ?: match.value
}

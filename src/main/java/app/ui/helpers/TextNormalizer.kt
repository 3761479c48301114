package app.ui.helpers

import java.text.Normalizer
import java.util.Locale

/**
 * Normalises channel and guide names so the same channel matches under its spellings:
 * "UK: BBC One HD", "bbc-one.uk" and "BBC One" all give "bbcone".
 */
object TextNormalizer {
    private val marks = Regex("\\p{M}+")
    private val countryPrefix = Regex("^[a-z]{2,3}\\s*[:|]\\s*")
    private val domainSuffix = Regex("\\.[a-z]{2,3}$")
    private val qualityTags = Regex("\\b(uhd|fhd|hd|sd|hevc|h265|4k|1080p|720p|50fps|60fps)\\b")
    private val bracketed = Regex("[\\[(][^\\])]*[\\])]")
    private val nonAlnum = Regex("[^a-z0-9]+")

    fun normalizeTitle(text: String): String {
        var s = Normalizer.normalize(text, Normalizer.Form.NFD).replace(marks, "").lowercase(Locale.ROOT).trim()
        s = countryPrefix.replace(s, "")
        s = domainSuffix.replace(s, "")
        s = bracketed.replace(s, " ")
        s = s.replace('_', ' ').replace('-', ' ').replace('.', ' ')
        s = qualityTags.replace(s, " ")
        return nonAlnum.replace(s, "")
    }
}

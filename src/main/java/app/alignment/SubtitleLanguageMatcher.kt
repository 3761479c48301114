package app.alignment

import java.util.Locale
import java.util.MissingResourceException

/**
 * Tells whether a subtitle's language is the one expected, whatever form each is written in: a
 * two- or three-letter code ("en", "eng"), a tag with a region ("pt-BR") or an English name.
 */
object SubtitleLanguageMatcher {
    fun matches(language: String?, expected: String): Boolean {
        val left = normalize(language ?: return false)
        return left.isNotEmpty() && left == normalize(expected)
    }

    /** The language's three-letter code, or the lowercased text when it names no known language. */
    private fun normalize(value: String): String {
        val text = value.trim().lowercase(Locale.ROOT)
        if (text.isEmpty()) return text
        val code = text.substringBefore('-').substringBefore('_')
        val locale = Locale.forLanguageTag(code).takeIf { it.language.isNotEmpty() && code.length <= 3 }
            ?: Locale.getAvailableLocales().firstOrNull { it.getDisplayLanguage(Locale.ENGLISH).equals(text, ignoreCase = true) }
            ?: return text
        return try {
            locale.isO3Language
        } catch (missing: MissingResourceException) {
            code
        }
    }
}

package com.sysalin.tv.data.local

import java.util.Locale

/**
 * The languages the subtitle language pickers offer: every ISO 639 language once (an old code as its
 * new one), each named in its own language and sorted by that name.
 */
object SubtitleLanguages {
    data class Language(val code: String, val name: String)

    val languages: List<Language> by lazy {
        Locale.getISOLanguages()
            .map { code -> Locale(code).let { Language(it.language, it.getDisplayLanguage(it)) } }.distinct()
            .sortedBy { it.name.lowercase() }
    }

    /** The name the rows show, capitalised in the language's own locale. */
    fun getLabel(language: Language): String =
        language.name.replaceFirstChar { it.titlecase(Locale(language.code)) }
}

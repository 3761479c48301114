package app.player

/**
 * A subtitle track the language rail of the subtitle overlay offers ([LanguageSelectHandler]): its
 * id, its language key and the title its option row shows.
 */
data class VodArtInfo(
    val id: String,
    val language: String,
    val title: String,
)

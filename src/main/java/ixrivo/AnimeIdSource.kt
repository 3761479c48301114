package ixrivo

/** Which ID matches anime with Ixrivo, in the order the settings label them. */
enum class AnimeIdSource {
    IMDB, MAL, KITSU, TVDB;

    companion object {
        /** The source used until a stored one is read: IMDB, as the settings screen's state starts. */
        @JvmField
        val DEFAULT = IMDB
    }
}

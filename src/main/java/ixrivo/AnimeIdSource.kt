package ixrivo

/** Which ID matches anime with Ixrivo, in the order the settings label them. */
enum class AnimeIdSource { IMDB, MAL, KITSU, TVDB }

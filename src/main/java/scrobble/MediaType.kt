package scrobble

/** What kind of item a scrobble reports, as the sync helpers read it. */
enum class MediaType { Movie, Show, Anime }

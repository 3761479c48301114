package app.privavia

/**
 * What a PrivaVia change (a scrobble, a watched mark) is about: the [type] and [media], and for an
 * episode its season, number, title and ids. [confirmed] is false when the episode numbers came
 * from an approximate reference that no watch record confirmed.
 */
data class PrivaViaMutationTarget(
    val type: MediaType,
    val media: PrivaViaMedia,
    val season: Int?,
    val episode: Int?,
    val title: String?,
    val primaryEpisodeId: Long?,
    val secondaryEpisodeId: Long?,
    val confirmed: Boolean,
)

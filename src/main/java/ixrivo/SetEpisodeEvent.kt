package ixrivo

/** A season's episodes (app.playback3.MappingFunction kind 18 flattens them into one sequence). */
class SetEpisodeEvent(val episodes: List<CatalogLookup>)

/** One episode with its air date, null when unknown (MappingFunction kind 19 keeps the dated ones). */
class CatalogLookup(val airDate: String?)

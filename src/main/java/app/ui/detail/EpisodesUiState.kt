package app.ui.detail

/**
 * The state of a season's episode list, as [SeasonEpisodesItem] hands it to [SeasonEpisodesSection]: what the page's
 * comments are on, the [ContentType2] its caller [MetaDetailsListContent] passes; no file reads a member.
 */
typealias EpisodesUiState = ContentType2

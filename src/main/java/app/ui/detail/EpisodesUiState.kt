package app.ui.detail

/**
 * The state of a season's episode list, as [SeasonEpisodesItem] hands it to [SeasonEpisodesSection]; no file reads
 * a member.
 */
class EpisodesUiState

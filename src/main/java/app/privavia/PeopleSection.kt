package app.privavia

/** The state [EntryCopyFunction] builds fresh or copies with a new [EpisodeLayoutState]; no file reads its field. */
data class PeopleSection(val value: EpisodeLayoutState)

/** The value a [PeopleSection] holds; no file reads its members. */
class EpisodeLayoutState

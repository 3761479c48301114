package app.privavia

// A variant of 0 builds a fresh section; any other value copies the given one.
class EntryCopyFunction(val value: EpisodeLayoutState, val variant: Int) : Function1<PeopleSection, PeopleSection> {
    /**
     * When variant is 0 the incoming state is discarded entirely.
     */
    override fun invoke(state: PeopleSection): PeopleSection {
        if (variant != 0) {
            return state.copy(value)
        }
        return PeopleSection(value)
    }
}

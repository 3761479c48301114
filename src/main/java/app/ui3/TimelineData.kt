package app.ui3

/**
 * What the group panel ([TimelineSection]) has loaded: its rows ([events], channel groups; the special ones stay
 * listed during a search) and the line shown under its title ([subtitle]).
 */
data class TimelineData(val events: List<Any?>, val subtitle: String)

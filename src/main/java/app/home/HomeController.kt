package app.home

/** The home content's stream availability under the name the graph registration casts it to. */
typealias HomeController = app.stream.PlaybackAvailability

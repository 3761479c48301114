package app.ui.detail

/** A request to move focus to one episode of the detail page: the first-commit season and episode pair. */
typealias EpisodeFocusRequest = DetailReturnEpisodeFocusRequest

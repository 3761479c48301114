package app.ui.detail

/** A request to move focus to one episode of the detail page (the page's focusRequest argument; none is made yet). */
class EpisodeFocusRequest

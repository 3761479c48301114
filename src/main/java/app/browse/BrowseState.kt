package app.browse

/** What the browse content shows, as the search results' restart lambda passes it ([BrowseScreen.BrowseContent]); callers only pass it. */
class BrowseState

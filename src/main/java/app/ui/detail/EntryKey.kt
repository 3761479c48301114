package app.ui.detail

/** The key of the entry the detail page was opened from (the page's entryKey argument; none is passed yet). */
class EntryKey

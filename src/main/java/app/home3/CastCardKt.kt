package app.home3

/** The card a library toggle comes from (LibraryItemToggle): [id] is the addon base url its entry is stored with. */
class CastCardKt(val id: String)

package app.library

/** A library filter choice: its [label] and the name of the media kind it keeps ([typeName]). */
data class LibraryFilterOption(val label: String, val typeName: String)

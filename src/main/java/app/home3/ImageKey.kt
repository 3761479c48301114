package app.home3

/** The image a card loads (url, and the key naming its item) is the first-commit [ClassicFocusArtwork]. */
typealias ImageKey = ClassicFocusArtwork

package text

/** Adds each part of a raw genre text (split on ',' and '/') to [genres], trimmed. */
fun appendGenre(raw: String, genres: MutableList<String>) {
    raw.split(',', '/').mapTo(genres) { it.trim() }
}

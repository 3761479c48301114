package app.player

/** An entry of a list card (CardContent): its [title] and the [count] its badge shows. */
data class ListItem(val title: String, val count: Int) {
    /** A language entry's key and label (the subtitle language list logs them): its title. */
    val key: String get() = title
    val label: String get() = title
}

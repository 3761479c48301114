package app.player

/** An entry of a list card (CardContent): its [title] and the [count] its badge shows. */
data class ListItem(val title: String, val count: Int)

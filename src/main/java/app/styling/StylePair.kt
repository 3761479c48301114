package app.styling

/** A style for each of an item's two states, and whether it is [selected] (what `StateSetterLambda` kind 4 reads). */
class StylePair(
    val selected: Boolean,
    val selectedStyle: Any?,
    val unselectedStyle: Any?,
)

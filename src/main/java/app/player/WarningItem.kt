package app.player

/** One row of the warnings panel ([showWarnings]): "title · detail". */
data class WarningItem(
    val title: String,
    val detail: String,
)

package app.ondemand

/** A group, with the name it is shown under and whether it is visible. */
data class VodGroupEntry(
    val uid: String,
    val defaultName: String,
    val name: String,
    val visible: Boolean,
    val kind: ContentType2,
    val sort: String?
)

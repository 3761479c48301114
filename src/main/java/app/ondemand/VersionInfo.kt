package app.ondemand

/** A version of a title the viewer picks from; [item] is what the pick hands on. */
class VersionInfo(val item: VersionItem) {
    /** The version as shown (the pick's text); no file tells a detail line, so it is blank. */
    val label: String get() = item.toDisplayString()
    val detail: String get() = ""
    /** The version's quality as its text names it. */
    val quality: String get() = label
}

/** The picked version's value, and how it is shown. */
class VersionItem(private val value: Any?) {
    fun value(): Any? = value

    fun toDisplayString(): String = value.toString()
}

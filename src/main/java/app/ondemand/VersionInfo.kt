package app.ondemand

/** A version of a title the viewer picks from; [item] is what the pick hands on. */
class VersionInfo(val item: VersionItem)

/** The picked version's value, and how it is shown. */
class VersionItem(private val value: Any?) {
    fun value(): Any? = value

    fun toDisplayString(): String = value.toString()
}

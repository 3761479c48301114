package text

/** Text clean-up for matching (PrivaViaActivities kinds 6 and 19). */
object TextHelpers {
    /** The text trimmed; the name and source arguments are kept unused, as no file tells them. */
    @JvmStatic
    fun normalize(value: String, name: String, source: String): String = value.trim()
}

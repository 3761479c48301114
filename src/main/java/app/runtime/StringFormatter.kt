package app.runtime

/** toString helper of the small event classes. */
object StringFormatter {

    /** prefix + value + suffix. */
    @JvmStatic
    fun concat(value: Int, prefix: String, suffix: String?): String =
        StringBuilder(prefix).append(value).append(suffix).toString()
}

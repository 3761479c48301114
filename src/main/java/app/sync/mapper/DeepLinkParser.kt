package app.sync.mapper

/** Reads the values a title's meta gives as text. */
object DeepLinkParser {
    /** A meta runtime ("45 min", "1h 30m", "90") in minutes; null when it names none. */
    fun parseRuntime(runtime: String?): Int? {
        val text = runtime?.lowercase() ?: return null
        val hours = Regex("(\\d+)\\s*h").find(text)?.groupValues?.get(1)?.toInt()
        val minutes = Regex("(\\d+)\\s*m").find(text)?.groupValues?.get(1)?.toInt()
        if (hours == null && minutes == null) return Regex("\\d+").find(text)?.value?.toInt()
        return (hours ?: 0) * 60 + (minutes ?: 0)
    }
}

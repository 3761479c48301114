package app.util

/**
 * A runtime as addons send it ("142", "142 min", "2h 22m") in the form the detail screen shows:
 * "2h 22m", "45m". Text that holds no minutes count is shown as it came; null or blank gives null.
 */
fun formatRuntime(runtime: String?): String? {
    val text = runtime?.trim().takeUnless { it.isNullOrEmpty() } ?: return null
    val hoursAndMinutes = Regex("""^(\d+)\s*h(?:ours?)?\s*(?:(\d+)\s*m(?:in(?:utes?)?)?)?$""", RegexOption.IGNORE_CASE).find(text)
    val minutes = when {
        hoursAndMinutes != null -> hoursAndMinutes.groupValues[1].toInt() * 60 + (hoursAndMinutes.groupValues[2].toIntOrNull() ?: 0)
        else -> Regex("""^(\d+)\s*(?:m|min|mins|minutes)?\.?$""", RegexOption.IGNORE_CASE).find(text)?.groupValues?.get(1)?.toIntOrNull()
    } ?: return text
    if (minutes <= 0) return null
    val h = minutes / 60
    val m = minutes % 60
    return when {
        h == 0 -> "${m}m"
        m == 0 -> "${h}h"
        else -> "${h}h ${m}m"
    }
}

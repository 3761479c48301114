package app.util

/**
 * Season/episode labels of the debrid cache ("S01", "E02", built by CacheLabelFunction): the
 * number at least two digits wide, as in the S01E02 form file names use.
 */
class DebridCacheLabels {
    companion object {
        @JvmStatic
        fun formatNumber(number: Int): String = if (number in 0..9) "0$number" else number.toString()
    }
}

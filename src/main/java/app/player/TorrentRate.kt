package app.player

import java.util.Locale

/**
 * A transfer rate for the torrent stats: 1,572,864 bytes/s gives "1.5 MB/s", 2,048 gives
 * "2 KB/s", and anything under 1 KiB/s stays in bytes ("512 B/s").
 */
fun formatRate(bytesPerSecond: Long): String = when {
    bytesPerSecond >= 1_048_576L -> String.format(Locale.US, "%.1f MB/s", bytesPerSecond / 1_048_576.0)
    bytesPerSecond >= 1024L -> String.format(Locale.US, "%.0f KB/s", bytesPerSecond / 1024.0)
    else -> "$bytesPerSecond B/s"
}

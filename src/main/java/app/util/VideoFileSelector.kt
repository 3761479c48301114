/*
 * Chooses the file to play from a multi-file listing, for any element type, through path,
 * playability and size accessors. Stages run in order: expected filenames, then the episode tag,
 * then the file index or the largest file; the first stage with matches ends the search.
 */
package app.util

import com.sysalin.tv.domain.model.StreamClientResolve

val VIDEO_EXTENSIONS = setOf(
    ".mp4", ".mkv", ".webm", ".avi", ".mov", ".m4v", ".ts", ".m2ts", ".wmv", ".flv"
)

fun isVideoFile(name: String): Boolean =
    VIDEO_EXTENSIONS.any { name.endsWith(it, ignoreCase = true) }

/**
 * For example, " /a\b.mkv" becomes "a/b.mkv", so all paths compare in one form.
 */
fun normalizePath(value: String): String =
    value.trim().replace('\\', '/').removePrefix("/")

fun <T, C : Comparable<C>> selectFile(
    files: List<T>,
    resolve: StreamClientResolve,
    seasonOverride: Int?,
    episodeOverride: Int?,
    path: (T) -> String,
    isPlayable: (T) -> Boolean,
    size: (T) -> C
): T? {
    val candidates = files.filter(isPlayable)
    if (candidates.isEmpty()) return null

    // Blank and duplicate names are dropped.
    val expectedNames = listOfNotNull(resolve.filename, resolve.stream?.raw?.filename)
        .map { normalizePath(it) }
        .filter { it.isNotBlank() }
        .distinct()

    expectedNames.forEach { expected ->
        listOf(false, true).forEach { ignoreCase ->
            val exact = candidates.filter {
                val path = normalizePath(path(it))
                path.equals(expected, ignoreCase = ignoreCase) ||
                    (expected.contains('/') && path.endsWith("/$expected", ignoreCase = ignoreCase))
            }
            // Exact case is tried before ignoring case; several matches give null rather than a
            // guess.
            if (exact.isNotEmpty()) return exact.singleOrNull()
        }

        // Then only the last segments are compared, so "x/a.mkv" matches "y/a.mkv".
        val basename = expected.substringAfterLast('/')
        listOf(false, true).forEach { ignoreCase ->
            val basenameMatches = candidates.filter {
                normalizePath(path(it)).substringAfterLast('/').equals(basename, ignoreCase = ignoreCase)
            }
            if (basenameMatches.isNotEmpty()) return basenameMatches.singleOrNull()
        }
    }

    val season = seasonOverride ?: resolve.season
    val episode = episodeOverride ?: resolve.episode
    // For season 1, episode 2 this matches "S01E02" or "1x02" in the basename, but not "S01E020"
    // or "xS01E02".
    val episodePattern = if (season != null && episode != null) {
        Regex(
            pattern = """(?<![a-z0-9])(?:s0*${season}e0*$episode|0*${season}x0*$episode)(?![0-9])""",
            option = RegexOption.IGNORE_CASE
        )
    } else {
        null
    }
    episodePattern?.let { pattern ->
        val key = candidates.filter {
            pattern.containsMatchIn(normalizePath(path(it)).substringAfterLast('/'))
        }
        if (key.isNotEmpty()) return key.singleOrNull()
    }

    // With no expected filename and no episode pattern, use the file index if given,
    // otherwise the largest playable file.
    if (expectedNames.isEmpty() && episodePattern == null) {
        // An out-of-range or unplayable index gives null, not the largest file.
        resolve.fileIdx?.let { index ->
            return files.getOrNull(index)?.takeIf(isPlayable)
        }
        // Candidates is non-empty here, so maxBy cannot throw.
        return candidates.maxBy(size)
    }
    return null
}

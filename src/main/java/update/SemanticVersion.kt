/*
 * Holds a major, minor and patch number plus prerelease identifiers, and orders versions by
 * semantic-versioning precedence. compareTo hands off to compareVersions, which the channel filter
 * uses to sort releases. equals and hashCode use all four fields.
 */
package update

import kotlin.comparisons.compareValues

class SemanticVersion(
    val major: Long,
    val minor: Long,
    val patch: Long,
    val prerelease: List<String>
) : Comparable<SemanticVersion> {
    override fun compareTo(other: SemanticVersion): Int = compareVersions(other)

    fun compareVersions(other: SemanticVersion): Int {
        compareValues(major, other.major).let { if (it != 0) return it }
        compareValues(minor, other.minor).let { if (it != 0) return it }
        compareValues(patch, other.patch).let { if (it != 0) return it }

        // A version without prerelease identifiers ranks above one that has them when the core
        // numbers are equal, so 1.0.0 is greater than 1.0.0-rc.1.
        if (prerelease.isEmpty() && other.prerelease.isEmpty()) return 0
        if (prerelease.isEmpty()) return 1
        if (other.prerelease.isEmpty()) return -1

        val maxSize = minOf(prerelease.size, other.prerelease.size)
        for (index in 0 until maxSize) {
            val left = prerelease[index]
            val right = other.prerelease[index]
            // All-digit identifiers compare as numbers without parsing. Leading zeros are dropped,
            // then the shorter one is smaller, then the text decides, so "010" beats "9".
            val leftNumber = left.all { it.isDigit() }
            val rightNumber = right.all { it.isDigit() }
            val compared = when {
                leftNumber && rightNumber -> {
                    val leftClean = left.trimStart('0').ifEmpty { "0" }
                    val rightClean = right.trimStart('0').ifEmpty { "0" }
                    compareValues(leftClean.length, rightClean.length).takeIf { it != 0 }
                        ?: leftClean.compareTo(rightClean)
                }

                // A numeric identifier always ranks below an alphanumeric one.
                leftNumber -> -1
                rightNumber -> 1
                else -> left.compareTo(right)
            }
            if (compared != 0) return compared
        }

        // When all shared identifiers match, the longer list wins, so 1.0.0-alpha ranks below
        // 1.0.0-alpha.1.
        return compareValues(prerelease.size, other.prerelease.size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SemanticVersion) return false
        if (major != other.major) return false
        if (minor != other.minor) return false
        if (patch != other.patch) return false
        if (prerelease != other.prerelease) return false
        return true
    }

    /**
     * Mixes the same fields that equals checks, so equal versions hash alike.
     */
    override fun hashCode(): Int {
        val d = ((major.hashCode() * 31 + minor.hashCode()) * 31 + patch.hashCode()) * 31
        val result = d +
            prerelease.hashCode()
        return result
    }

    override fun toString(): String {
        val d = StringBuilder()
            .append("SemanticVersion(major=")
            .append(major)
            .append(", minor=")
            .append(minor)
            .append(", patch=")
            .append(patch)
            .append(", prerelease=")
            .append(prerelease)
            .append(")")
        return d.toString()
    }
}

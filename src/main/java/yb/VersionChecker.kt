package yb

import update.VersionParser

/** Compares release versions with this build's version. */
object VersionChecker {
    /** True only when both parse and [candidate] ranks above [current]. */
    fun isNewer(candidate: String, current: String): Boolean {
        val candidateVersion = VersionParser.parse(candidate) ?: return false
        val currentVersion = VersionParser.parse(current) ?: return false
        return candidateVersion > currentVersion
    }
}

/*
 * Lookup result listing tried addon names and failures; toString labels it NotFound rather than
 * the class name.
 */
package app.playback2

data class NotFoundResult(val attemptedAddonNames: List<String>, val failures: List<String>, val allAttemptsMissing: Boolean) : MetaLookupResult() {
    override fun toString(): String =
        "NotFound(attemptedAddonNames=$attemptedAddonNames, failures=$failures, allAttemptsMissing=$allAttemptsMissing)"
}

/*
 * Holds a diagnostic snapshot of the continue-watching display: how many items were shown, one
 * record per item, and whether remote progress had loaded. displaySummary condenses this into a
 * single log-style line. equals, hashCode and toString are written by hand over the same three
 * properties.
 */
package app.home3

import app.util.StringUtils

data class IxrivoCwDisplayDiagnosticReport(
    val displayedCount: Int,
    val records: List<IxrivoCwItemDiagnosticRecord>,
    val hasLoadedRemoteProgress: Boolean,
) {

    fun displaySummary(): String {
        val recordList = records
        // Records whose kind is not one of the expected outcomes.
        val cc = recordList.count { record ->
            record.verdict !in setOf(
                IxrivoCwItemVerdict.CONSISTENT_NEXT_UP,
                IxrivoCwItemVerdict.NEWER_PLAYBACK_REWATCH,
                IxrivoCwItemVerdict.OPEN_PLAYBACK,
            )
        }
        // Example: remote loaded, 12 visible, 5 records, 2 concerning gives "display-summary
        // remoteLoaded=true visible=12 ixrivo=5 concerning=2".
        return "display-summary remoteLoaded=${hasLoadedRemoteProgress} visible=${displayedCount} ixrivo=${recordList.size} concerning=$cc"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IxrivoCwDisplayDiagnosticReport) return false
        val otherReport = other
        // The boolean and the int are compared first. The records list, compared element by
        // element, is checked only when both match.
        if (hasLoadedRemoteProgress != otherReport.hasLoadedRemoteProgress) return false
        if (displayedCount != otherReport.displayedCount) return false
        if (records != otherReport.records) return false
        return true
    }

    /**
     * Built from the same three properties that equals compares.
     */
    override fun hashCode(): Int =
        StringUtils.combineHash(displayedCount, hasLoadedRemoteProgress.hashCode() * 31, 31) + records.hashCode()

    /**
     * Lists hasLoadedRemoteProgress first, which differs from the constructor order.
     */
    override fun toString(): String =
        "IxrivoCwDisplayDiagnosticReport(hasLoadedRemoteProgress=${hasLoadedRemoteProgress}, displayedCount=${displayedCount}, records=${records})"
}

/*
 * Applies one settings update chosen by the integer variant given at construction. Most variants
 * flip one boolean of a LiveTvSettings and return the result of copy with that one field changed.
 * A few variants instead step a value through a fixed cycle or set a constant. The last two
 * branches do not use settings at all: one returns a string, the other returns a key's name. The
 * object keeps no state between calls, so the same instance can be invoked any number of times.
 */
package app.ui

import app.livetv2.LiveTvSettings

// Settings update steps, one per variant; most flip a single flag.
class FlowAction(val variant: Int) : (Any?) -> Any? {
    /**
     * The variant picks the branch. o must be a LiveTvSettings for variants 0 to 27 and a String
     * for 28. Every other variant, negative ones included, expects a SettingKey. If o is the wrong
     * type, or null, the as cast throws ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        when (variant) {
            0 -> { val s = o as LiveTvSettings; return s.copy(showAllChannelsGroup = !s.showAllChannelsGroup) }
            1 -> { val s = o as LiveTvSettings; return s.copy(homeRowOpensGuide = !s.homeRowOpensGuide) }
            2 -> { val s = o as LiveTvSettings; return s.copy(showAspectMode = !s.showAspectMode) }
            // Steps the limit through 10, 20, 40 and 0, then back to 10. Any other stored value,
            // for example 15, restarts the cycle at 10.
            3 -> { val s = o as LiveTvSettings; return s.copy(homeRowLimit = when (s.homeRowLimit) { 10 -> 20; 20 -> 40; 40 -> 0; else -> 10 }) }
            4 -> { val s = o as LiveTvSettings; return s.copy(reverseZap = !s.reverseZap) }
            5 -> { val s = o as LiveTvSettings; return s.copy(showGroupCounts = !s.showGroupCounts) }
            6 -> { val s = o as LiveTvSettings; return s.copy(showFavoritesGroup = !s.showFavoritesGroup) }
            7 -> { val s = o as LiveTvSettings; return s.copy(rewindAlways = !s.rewindAlways) }
            8 -> { val s = o as LiveTvSettings; return s.copy(captionsByDefault = !s.captionsByDefault) }
            9 -> { val s = o as LiveTvSettings; return s.copy(showChannelNames = !s.showChannelNames) }
            10 -> { val s = o as LiveTvSettings; return s.copy(showBufferSize = !s.showBufferSize) }
            11 -> { val s = o as LiveTvSettings; return s.copy(startOnLiveTv = !s.startOnLiveTv) }
            12 -> { val s = o as LiveTvSettings; return s.copy(vodMergeDuplicates = !s.vodMergeDuplicates) }
            // Sets this fixed comma-separated text instead of toggling, so calling it twice gives
            // the same result as calling it once.
            13 -> { val s = o as LiveTvSettings; return s.copy(nameRemovals = "USA, US, UK, CA, AU, 24/7, FHD, HD, SD, UHD, 4K, HEVC, RAW, VIP, \u1d34\u1d30, \u1d41\u1d34\u1d30, \u1da0\u1d34\u1d30") }
            14 -> { val s = o as LiveTvSettings; return s.copy(compactRows = !s.compactRows) }
            15 -> { val s = o as LiveTvSettings; return s.copy(showPreview = !s.showPreview) }
            16 -> { val s = o as LiveTvSettings; return s.copy(showInSidebar = !s.showInSidebar) }
            17 -> {
                // A sort name that is neither yours nor number falls to the else branch, so it
                // restarts the cycle at yours.
                val s = o as LiveTvSettings
                // Cycles yours -> number -> ending -> yours.
                val newSort = when (s.homeRowSort) {
                    "yours" -> "number"
                    "number" -> "ending"
                    else -> "yours"
                }
                return s.copy(homeRowSort = newSort)
            }
            18 -> { val s = o as LiveTvSettings; return s.copy(homeRowShowNext = !s.homeRowShowNext) }
            19 -> { val s = o as LiveTvSettings; return s.copy(showNameRemovals = !s.showNameRemovals) }
            20 -> { val s = o as LiveTvSettings; return s.copy(showChannelLogos = !s.showChannelLogos) }
            21 -> { val s = o as LiveTvSettings; return s.copy(sequentialNumbers = !s.sequentialNumbers) }
            22 -> { val s = o as LiveTvSettings; return s.copy(reverseOrder = !s.reverseOrder) }
            23 -> { val s = o as LiveTvSettings; return s.copy(autoPlayLastChannel = !s.autoPlayLastChannel) }
            24 -> { val s = o as LiveTvSettings; return s.copy(stripeMissingGuide = !s.stripeMissingGuide) }
            25 -> { val s = o as LiveTvSettings; return s.copy(audioPassthrough = !s.audioPassthrough) }
            // Like variant 27, this sets a constant whatever the current value is, so repeating it
            // changes nothing further.
            26 -> { val s = o as LiveTvSettings; return s.copy(recordingSpaceRule = "DELETE_OLDEST") }
            27 -> { val s = o as LiveTvSettings; return s.copy(groupFilter = "") }
            // Returns the input unchanged after checking that it is a String.
            28 -> { val s = o as String; return s }
            else -> { val k = o as SettingKey; return k.name }
        }
    }
}

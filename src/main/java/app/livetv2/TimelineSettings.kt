package app.livetv2

/**
 * How the guide timeline draws its segments: [hideDetails] shows striped blocks reading
 * "No information", [showTimes] adds each segment's time range, formatted with the
 * [timeFormat] pattern (java.text.SimpleDateFormat). The group panel ([app.ui3.TimelineSection]) lists its
 * groups while [zoneFocus] and also shows the selected ones in [focusMode].
 */
data class TimelineSettings(val hideDetails: Boolean, val showTimes: Boolean, val timeFormat: String,
                            val focusMode: Boolean = false, val zoneFocus: Boolean = true)

package app.ui3

import app.livetv2.Segment

/** The range being edited on a timeline: an existing [segment], or a new one (null) from [start] to [end]. */
data class EditRange(val start: Long, val end: Long, val segment: Segment?)

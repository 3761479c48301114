package app.alignment

/** A part of the reference that a subtitle is aligned against, under its reference key. */
data class AlignmentSegment(val referenceKey: String?)

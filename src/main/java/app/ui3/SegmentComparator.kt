package app.ui3

import app.livetv2.Segment

/** Orders timeline segments; kind 0 (the one TimelineSegments uses) is by ascending start. */
class SegmentComparator(private val kind: Int) : Comparator<Segment> {
    override fun compare(a: Segment, b: Segment): Int = a.start.compareTo(b.start)
}

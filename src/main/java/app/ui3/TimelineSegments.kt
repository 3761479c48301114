/*
 * Lays out one row of timeline segments within the time window [windowStart, windowEnd),
 * positioning each piece with TimelineUi.offsetFor against the width from scope.b(). Segments that
 * overlap the window are collected first. When none overlap, a single box showing the context's
 * empty label is drawn. Otherwise, uncovered stretches longer than a minute become gap boxes, and
 * each visible segment becomes a segmentBlock coloured by its relation to cursorTime, edit state
 * and loading state. Last, a placeholder block is drawn for an edit range that has no segment yet.
 * Every branch opens a d0 group with its own key and closes it with p calls.
 */
package app.ui3

import com.sysalin.engine.ColorDraw
import app.livetv2.Segment
import app.livetv2.TimelineContext
import app.livetv2.TimelineSettings
import app.design.tokens.AppColors
import app.design.tokens.Theme

/**
 * segments holds Segment items, since invoke casts each one. The time fields share the unit of
 * Segment.start and Segment.end, and preloadedStarts and loadingStarts are matched against segment
 * start values.
 */
class TimelineSegments(
    val segments: List<*>,
    val editSession: EditSession?,
    val settings: TimelineSettings,
    val lShape: l0.f_2,
    val windowStart: Long,
    val windowEnd: Long,
    val editRange: EditRange?,
    val context: TimelineContext,
    val cursorTime: Long,
    val preloadedStarts: Set<Long>,
    val loadingRange: Pair<Long, Long>?,
    val loadingStarts: Set<Long>
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val scope = p1 as e0.x_2
        val composer = p2 as g1.n_2
        var changed = p3 as Int
        // When bits 1 and 2 (mask 6) are both clear, the result of f(scope) sets bit 2 (value 4)
        // if true, or bit 1 (value 2) if false.
        if ((changed and 6) == 0) {
            changed = changed or if ((composer as g1.k0_2).f(scope)) 4 else 2
        }
        // Mask 0x13 keeps bits 0, 1 and 4, and only the pattern 18 skips the body. For example,
        // incoming 16 with f(scope) false becomes 18 and skips, while with f(scope) true it
        // becomes 20, masks to 16, and composes.
        val shouldCompose = (changed and 0x13) != 18
        val force = changed and 1
        val composerImpl = composer as g1.k0_2
        val applier = composerImpl.a
        if (composerImpl.U(force, shouldCompose)) {
            val availableWidth = scope.b()
            val visibleSections = ArrayList<Segment>()
            for (item in segments) {
                val segment = item as Segment
                // The overlap test is strict at both ends. With a window of 100..200, a segment
                // 50..100 is excluded, 150..250 is included, and 200..260 is excluded.
                if (segment.end > windowStart && segment.start < windowEnd) {
                    visibleSections.add(segment)
                }
            }

            val editSession = this.editSession
            // windowInitEnd is true only when nothing is visible and an edit session exists. It
            // changes the empty box colours and font choice, and it suppresses the placeholder
            // block at the end.
            val windowInitEnd = visibleSections.isEmpty() && editSession != null
            // hidden mirrors settings.hideDetails as 1 or 0. It is used both as a flag and as the
            // argument to l3.p_2 for the texts.
            val hidden = if (settings.hideDetails) 1 else 0
            val isEmpty1 = visibleSections.isEmpty()
            val rectangle = d2.h0_2.b
            val modifier = w1.n_2.b
            val shape = lShape
            val context = this.context
            val center = w1.b_2.d
            if (isEmpty1) {
                composerImpl.d0(1005835818)
                val baseColor: Long
                if (hidden != 0) {
                    composerImpl.d0(-660287189)
                    // With hideDetails on, the base colour is derived from segmentColor with
                    // factor 0.55; otherwise segmentColor is used unchanged.
                    baseColor = d2.a0_2.b(TimelineStyles.segmentColor(composer), 0.55f)
                } else {
                    composerImpl.d0(-660286394)
                    baseColor = TimelineStyles.segmentColor(composer)
                }
                composerImpl.p(false)
                val colors = TimelineStyles.segmentColors(windowInitEnd, baseColor, 0L, composer, 4)
                val background = y.l.g(
                    a2.j_2.b(e0.b_2.w(androidx.compose.foundation.layout.b_2.c, 3f, 0.0f, 2), shape),
                    colors.background,
                    rectangle
                )
                val overlay: w1.q_2
                // The stripe overlay exists only when details are hidden. It uses the accent
                // colour with factor 0.1 during an edit session with an empty window, and
                // otherwise the active colour with factor 0.45.
                if (hidden == 0) {
                    composerImpl.d0(-660274912)
                    composerImpl.p(false)
                    overlay = modifier
                } else {
                    composerImpl.d0(-660273063)
                    val stripeColor: Long
                    if (windowInitEnd) {
                        composerImpl.d0(-660270165)
                        stripeColor = d2.a0_2.b((composerImpl.j(Theme.localColors) as AppColors).accent, 0.1f)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-660267637)
                        stripeColor = d2.a0_2.b(TimelineStyles.activeColor(composer), 0.45f)
                        composerImpl.p(false)
                    }
                    overlay = a2.j_2.e(modifier, ColorDraw(stripeColor, 2))
                    composerImpl.p(false)
                }
                // The box stacks the background, then the overlay, then a 2f border in
                // colors.border using the same shape.
                val boxModifier = e0.b_2.w(y.l.j(background.d(overlay), 2f, colors.border, shape), 12f, 0.0f, 2)
                val measurePolicy = e0.q_2.d(center, false)
                val compositeKey = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = w1.a_2.c(composer, boxModifier)
                val factory = w2.i_2.b
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(factory)
                } else {
                    composerImpl.r0()
                }
                g1.h_2.H(composer, measurePolicy, w2.i_2.f)
                g1.h_2.H(composer, localMap, w2.i_2.e)
                g1.h_2.H(composer, compositeKey, w2.i_2.g)
                g1.h_2.C(composer, w2.i_2.h)
                g1.h_2.H(composer, materialized, w2.i_2.d)
                val label = context.emptyLabel
                val textColor: Long
                // The text colour is activeText only when details are hidden and no edit session
                // is starting on an empty window; every other case uses colors.content.
                if (!windowInitEnd && hidden != 0) {
                    composerImpl.d0(21308293)
                    textColor = (composerImpl.j(Theme.localColors) as AppColors).activeText.value
                    composerImpl.p(false)
                } else {
                    composerImpl.d0(21307389)
                    composerImpl.p(false)
                    textColor = colors.content
                }
                d1.h2_2.b(
                    label, null, textColor, TimelineUi.textSize(14.0f, composer), l3.p_2(hidden),
                    if (windowInitEnd) l3.t_2.p else l3.t_2.m, 0L, null, 0L, 0,
                    false, 1, 0, null, composer, 0, 24576, 245642
                )
                // The first p call closes the box node and the second closes the group opened for
                // the empty branch.
                composerImpl.p(true)
                composerImpl.p(false)
            } else {
                composerImpl.d0(1007557930)
                composerImpl.p(false)
            }

            // This literal is the placeholder label when hideDetails is on; gap labels use the
            // same text under the same condition.
            val noInfoLabel = "No information"
            if (!visibleSections.isEmpty()) {
                composerImpl.d0(1007854414)
                // Gaps are found by walking the sorted segments with a cursor that holds the
                // furthest end seen so far, so overlapping segments never produce a gap. For
                // example, with a window of 0..600000 and segments 120000..180000 and
                // 150000..300000, the gaps are 0..120000 and 300000..600000. The overlap between
                // the two segments yields nothing.
                val sorted = visibleSections.sortedWith(SegmentComparator(0))
                // Uncovered stretches longer than a minute between segments
                val gaps = ArrayList<Pair<Long, Long>>()
                var cursor = windowStart
                for (segment in sorted) {
                    if (segment.start - cursor > 60000L) {
                        gaps.add(Pair(cursor, segment.start))
                    }
                    cursor = Math.max(cursor, segment.end)
                }
                // A trailing stretch after the last covered end is added under the same rule of
                // more than 60000.
                if (windowEnd - cursor > 60000L) {
                    gaps.add(Pair(cursor, windowEnd))
                }
                for ((gapStart, gapEnd) in gaps) {
                    val left = TimelineUi.offsetFor(availableWidth, windowStart, windowEnd, settings, gapStart)
                    val width = TimelineUi.offsetFor(availableWidth, windowStart, windowEnd, settings, gapEnd) - left
                    // Gaps whose computed width compares at or below 4f are skipped entirely, so
                    // very narrow gaps leave no box.
                    if (t3.f_2.b(width, 4f) > 0) {
                        composerImpl.d0(-1287885072)
                        val gapBase = a2.j_2.b(
                            e0.b_2.w(
                                androidx.compose.foundation.layout.b_2.c(
                                    androidx.compose.foundation.layout.b_2.q(e0.b_2.s(modifier, left, 0.0f, 2), width),
                                    1.0f
                                ),
                                3f, 0.0f, 2
                            ),
                            shape
                        )
                        val gapColor: Long
                        if (hidden != 0) {
                            composerImpl.d0(1898129270)
                            gapColor = d2.a0_2.b(TimelineStyles.segmentColor(composer), 0.55f)
                        } else {
                            composerImpl.d0(1898130065)
                            gapColor = TimelineStyles.segmentColor(composer)
                        }
                        composerImpl.p(false)
                        val gapBackground = y.l.g(gapBase, gapColor, rectangle)
                        val gapOverlay: w1.q_2
                        if (hidden != 0) {
                            composerImpl.d0(1898132540)
                            val stripeColor = d2.a0_2.b(TimelineStyles.activeColor(composer), 0.45f)
                            gapOverlay = a2.j_2.e(modifier, ColorDraw(stripeColor, 2))
                            composerImpl.p(false)
                        } else {
                            composerImpl.d0(1898134507)
                            composerImpl.p(false)
                            gapOverlay = modifier
                        }
                        val gapModifier = e0.b_2.w(gapBackground.d(gapOverlay), 12f, 0.0f, 2)
                        val measurePolicy = e0.q_2.d(center, false)
                        val compositeKey = composerImpl.T.hashCode()
                        val localMap = composerImpl.l()
                        val materialized = w1.a_2.c(composer, gapModifier)
                        val factory = w2.i_2.b
                        composerImpl.h0()
                        if (composerImpl.S) {
                            composerImpl.k(factory)
                        } else {
                            composerImpl.r0()
                        }
                        g1.h_2.H(composer, measurePolicy, w2.i_2.f)
                        g1.h_2.H(composer, localMap, w2.i_2.e)
                        g1.h_2.H(composer, compositeKey, w2.i_2.g)
                        g1.h_2.C(composer, w2.i_2.h)
                        g1.h_2.H(composer, materialized, w2.i_2.d)
                        // A label is added only when the gap width compares above 90f; narrower
                        // gap boxes stay empty.
                        if (t3.f_2.b(width, 90f) > 0) {
                            composerImpl.d0(349180283)
                            val gapLabel: String?
                            if (hidden != 0) {
                                gapLabel = "No information"
                            } else {
                                gapLabel = context.emptyLabel
                            }
                            val gapTextColor: Long
                            if (hidden != 0) {
                                composerImpl.d0(-1097107890)
                                gapTextColor = (composerImpl.j(Theme.localColors) as AppColors).activeText.value
                            } else {
                                composerImpl.d0(-1097106739)
                                gapTextColor = (composerImpl.j(Theme.localColors) as AppColors).text.value
                            }
                            composerImpl.p(false)
                            d1.h2_2.b(
                                gapLabel, null, gapTextColor, TimelineUi.textSize(14.0f, composer), l3.p_2(hidden),
                                null, 0L, null, 0L, 0, false, 1,
                                0, null, composer, 0, 24576, 245706
                            )
                            composerImpl.p(false)
                        } else {
                            composerImpl.d0(349769376)
                            composerImpl.p(false)
                        }
                        composerImpl.p(true)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-1286425313)
                        composerImpl.p(false)
                    }
                }
                composerImpl.p(false)
            } else {
                composerImpl.d0(1009910954)
                composerImpl.p(false)
            }

            composerImpl.d0(-660156388)
            val editRange = this.editRange
            for (segment in visibleSections) {
                val start = segment.start
                val end = segment.end
                val left = TimelineUi.offsetFor(availableWidth, windowStart, windowEnd, settings, start)
                val right = TimelineUi.offsetFor(availableWidth, windowStart, windowEnd, settings, segment.end)
                // The width is floored at 2, so a segment spanning a fraction of a unit still gets
                // a visible block. For example, a right minus left of 0.5 becomes 2.
                val width = t3.f_2(right - left).coerceAtLeast(t3.f_2(2f)).c
                val cursorTime = this.cursorTime
                // The cursor zone is half-open [start, end), and a segment counts as past once end
                // is at or before the cursor, so the two cases are exclusive. The background
                // chooses active for the cursor zone, then segmentColor with factor 0.5 for past
                // segments, then plain segmentColor.
                val inCursorZone = cursorTime >= start && cursorTime < end
                val isPast = end <= cursorTime
                var shortLabel: String? = null
                // A segment is marked as being edited only when a session exists and the edit
                // range refers to this segment.
                val isBeingEdited = editSession != null && editRange?.segment == segment
                val background: Long
                if (inCursorZone) {
                    composerImpl.d0(1077974772)
                    background = TimelineStyles.activeColor(composer)
                    composerImpl.p(false)
                } else if (isPast) {
                    composerImpl.d0(1077976977)
                    background = d2.a0_2.b(TimelineStyles.segmentColor(composer), 0.5f)
                    composerImpl.p(false)
                } else {
                    composerImpl.d0(1077978605)
                    background = TimelineStyles.segmentColor(composer)
                    composerImpl.p(false)
                }
                val textColor: Long
                if (isPast) {
                    composerImpl.d0(1077981708)
                    textColor = (composerImpl.j(Theme.localColors) as AppColors).mutedText.value
                } else {
                    composerImpl.d0(1077982890)
                    textColor = (composerImpl.j(Theme.localColors) as AppColors).text.value
                }
                composerImpl.p(false)
                val colors = TimelineStyles.segmentColors(isBeingEdited, background, textColor, composer, 0)
                val kindStyle = TimelineStyles.kindStyle(segment.kind)
                val title = kindStyle.title
                // A formatted time range is shown only when showTimes is on and the width compares
                // above 64f.
                val timeRange = if (settings.showTimes && t3.f_2.b(width, 64f) > 0) {
                    TimelineStyles.formatRange(start, end, settings.timeFormat)
                } else {
                    null
                }
                val cursorFraction = if (inCursorZone) segment.fractionAt(cursorTime) else null
                val startsBeforeWindow = start < windowStart
                val emphasized = kindStyle.highlight && !isPast
                val striped = kindStyle.striped
                val label = segment.label
                // Labels of up to 12 characters pass through as shortLabel; a 13-character label
                // or a null label gives null.
                if (label != null && label.length <= 12) {
                    shortLabel = label
                }
                val isPreloaded = preloadedStarts.contains(start)
                val loadingRange = this.loadingRange
                // A segment counts as loading if it overlaps loadingRange under strict bounds, or
                // failing that, if its start is in loadingStarts. For example, with range (100,
                // 200), segment 150..250 is loading, while 200..300 depends only on loadingStarts.
                val isLoading =
                    if (loadingRange == null || end <= loadingRange.first || start >= loadingRange.second) {
                        loadingStarts.contains(start)
                    } else {
                        true
                    }
                // The past flag sent here also requires a non-null context.marker, so past
                // segments without a marker get false.
                TimelineUi.segmentBlock(
                    title, timeRange, left, width, colors, isBeingEdited, cursorFraction, startsBeforeWindow,
                    emphasized, striped, shortLabel, isPreloaded, isPast && context.marker != null, isLoading,
                    composer, 0, 0
                )
            }
            composerImpl.p(false)
            // Placeholder block for a new range that has no segment yet
            if (editSession != null && editRange != null && editRange.segment == null && !windowInitEnd) {
                composerImpl.d0(1011933611)
                val left = TimelineUi.offsetFor(availableWidth, windowStart, windowEnd, settings, editRange.start)
                val right = TimelineUi.offsetFor(availableWidth, windowStart, windowEnd, settings, editRange.end)
                val width = t3.f_2(right - left).coerceAtLeast(t3.f_2(2f)).c
                TimelineUi.segmentBlock(
                    if (!settings.hideDetails) context.emptyLabel else noInfoLabel, null, left, width,
                    TimelineStyles.segmentColors(true, TimelineStyles.segmentColor(composer), 0L, composer, 4),
                    true, null, false, false,
                    false, null, false, false, false, composer, 14352432, 16128
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(1012393930)
                composerImpl.p(false)
            }
        } else {
            composerImpl.X()
        }
        return Unit
    }
}

/*
 * Chooses entries from one queue snapshot and launches LoadingFlagCoroutine with what they resolve
 * to. Each invoke reads queue.h() once and resolves a primary entry through
 * EpisodeUtils.focusRequesterFor with the fixed constructor arguments. It then finds the first
 * other entry giving a different non-null result, and invoke does not wait for the launched
 * coroutine.
 */
package app.ui.detail

import b2.z_2
import app.lazylayout.f0_2
import app.lazylayout.t_2
import g1.i1_2
import g1.p1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NextStreamLauncher(
    private val queue: f0_2,
    private val scope: CoroutineScope,
    private val sourceA: z_2,
    private val sourceB: z_2,
    private val sourceC: z_2,
    private val sourceD: z_2,
    private val sourceE: z_2,
    private val sourceF: z_2,
    private val sourceG: z_2,
    private val sourceH: z_2,
    private val sourceI: z_2,
    private val candidates: List<Any>,
    private val sourceJ: z_2,
    private val allowFallback: Boolean,
    private val sourceK: z_2,
    private val sourceL: z_2,
    private val sourceM: z_2,
    private val settings: i1_2<*>,
    private val session: p1_2,
    private val fallbackSettings: i1_2<*>,
) : Function1<Int, Unit> {
    override fun invoke(seedIndex: Int): Unit {
        val snapshot = queue.h()
        @Suppress("UNCHECKED_CAST")
        val entries = snapshot.k as List<t_2>
        val firstVisibleIndex = snapshot.n

        // True when the last item of the list is laid out and fully inside the viewport
        val windowStart = firstVisibleIndex - 1
        // Example: n = 5 gives windowStart 4, and an entry with a = 4, l = 300 and m = 200 passes
        // against snapshot m = 600, since 500 <= 600. With n = 0 the flag is false.
        val prependsFromOlderQueue = windowStart >= 0 &&
            (entries.lastOrNull { it.a == windowStart }?.let { it.l + it.m <= snapshot.m } ?: false)

        // With a negative seed, the first entry is used while at least half of it is still visible
        val edgeEntry = if (seedIndex < 0) {
            // Example: m = 100 and l = -50 give -50 <= -50, so the entry is dropped, while l = -49
            // keeps it.
            entries.firstOrNull()?.let { firstEntry ->
                if (firstEntry.l <= -(firstEntry.m / 2)) null else firstEntry
            }
        } else {
            null
        }

        val primaryEntry = if (prependsFromOlderQueue) {
            entries.lastOrNull { it.a == windowStart }
        } else {
            // Fallback order is edgeEntry, then the first entry with non-negative l, then the
            // first entry; the result is null only when entries is empty.
            edgeEntry ?: entries.firstOrNull { it.l >= 0 } ?: entries.firstOrNull()
        }

        val primary = EpisodeUtils.focusRequesterFor(
            sourceA, sourceB, sourceC, sourceD, sourceE, sourceF,
            sourceG, sourceH, sourceI, candidates, sourceJ,
            allowFallback, sourceK, sourceL, sourceM,
            settings,
            primaryEntry?.a,
        )

        // First requester of a laid-out entry that differs from the primary one
        val secondary = entries
            .asSequence()
            .mapNotNull { entry ->
                EpisodeUtils.focusRequesterFor(
                    sourceA, sourceB, sourceC, sourceD, sourceE, sourceF,
                    sourceG, sourceH, sourceI, candidates, sourceJ,
                    allowFallback, sourceK, sourceL, sourceM,
                    settings,
                    entry.a,
                )
            }
            .firstOrNull { it != primary }

        scope.launch(block = LoadingFlagCoroutine(
            primary,
            secondary,
            session.h(),
            session,
            fallbackSettings,
            null,
        ))
    }
}

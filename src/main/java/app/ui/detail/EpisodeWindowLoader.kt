/*
 * Brings the entry equal to targetKey into view through repository.j(index, offset), reading
 * visible items from a layout flow built on repository. Entries among the first four go to index
 * 0, those among the last four align the last entry, and others align the target. Each j call sits
 * between setLoading true and false.
 */
package app.ui.detail

import app.lazylayout.c_2
import app.lazylayout.f0_2
import app.lazylayout.s_2
import app.lazylayout.t_2
import g1.h_2
import g1.i1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class EpisodeWindowLoader(
    private val items: List<Int>,
    private val targetKey: Int,
    private val repository: f0_2,
    private val loadingState: i1_2<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A key absent from items gives -1 and ends here.
        val idx = items.indexOf(targetKey)
        if (idx < 0) return

        val lastIdx = items.lastIndex
        // With 10 items, idx 0..3 is nearStart and 6..9 is nearEnd; under 8 items both can hold,
        // and nearStart wins.
        val nearStart = idx < 4
        val nearEnd = idx > lastIdx - 4

        // Up to two attempts: scroll, wait for the layout to show the item, then check again.
        repeat(2) {
            // Suspends until a layout has visible items, so last() below has an element.
            val layoutInfo = h_2.I(c_2(repository, 1)).first { (it as s_2).k.isNotEmpty() } as s_2
            val visibleItems = layoutInfo.k
            val viewportEnd = layoutInfo.m - layoutInfo.p

            if (nearStart) {
                if (repository.e.b.h() == 0 && repository.e.c.h() == 0) return
                setLoading(loadingState, true)
                repository.j(0, 0)
                setLoading(loadingState, false)
                return
            }

            if (nearEnd) {
                val lastItem = visibleItems.firstOrNull { (it as t_2).a == lastIdx }
                if (lastItem == null) {
                    setLoading(loadingState, true)
                    // coerceAtLeast runs before the minus: viewportEnd 1000 and a last visible
                    // size of 300 give -700, and sizes above 1000 give 0.
                    val offset = -(viewportEnd - (visibleItems.last() as t_2).m).coerceAtLeast(0)
                    repository.j(lastIdx, offset)
                    setLoading(loadingState, false)
                    // Waits for the last index to be laid out, then return@repeat lets the second
                    // pass align it.
                    h_2.I(c_2(repository, 2)).first { info ->
                        (info as s_2).k.any { (it as t_2).a == lastIdx }
                    }
                    return@repeat
                }
                val item = lastItem as t_2
                val size = item.m
                // Aligns the item's end with viewportEnd, e.g. size 200 and viewportEnd 1000 give
                // offset -800.
                if (item.l + size > viewportEnd) {
                    setLoading(loadingState, true)
                    repository.j(lastIdx, -(viewportEnd - size))
                    setLoading(loadingState, false)
                }
                return
            }

            val target = visibleItems.firstOrNull { (it as t_2).a == idx }
            if (target == null) {
                setLoading(loadingState, true)
                if (idx > (visibleItems.last() as t_2).a) {
                    val offset = -(viewportEnd - (visibleItems.last() as t_2).m).coerceAtLeast(0)
                    repository.j(idx, offset)
                } else {
                    repository.j(idx, 0)
                }
                setLoading(loadingState, false)
                h_2.I(c_2(repository, 3)).first { info ->
                    (info as s_2).k.any { (it as t_2).a == idx }
                }
                return@repeat
            }

            val item = target as t_2
            val size = item.m
            val offset = item.l
            // An item starting above the viewport goes to offset 0.
            if (offset < 0) {
                setLoading(loadingState, true)
                repository.j(idx, 0)
                setLoading(loadingState, false)
                return
            }
            if (offset + size > viewportEnd) {
                setLoading(loadingState, true)
                repository.j(idx, -(viewportEnd - size))
                setLoading(loadingState, false)
                return
            }
            return
        }
    }
}

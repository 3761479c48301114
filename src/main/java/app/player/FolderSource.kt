package app.player

import kotlinx.coroutines.CoroutineScope

// Scrolls the given list back to its first item; variant 3 animates the scroll.
class FolderSource(
    val variant: Int,
    val listState: g0.f0_2?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0, 1, 2 -> listState!!.j(0, 0)

            3 -> listState!!.f(0, 0)

            else -> listState?.j(0, 0)
        }
    }
}

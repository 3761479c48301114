package app.home3

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.runSyncLoop(
    rowState: g1.p1_2,
    refresher: g0.f0_2,
    cacheStore: b2.z_2,
) {
    // An empty or negative count leaves refresher, cache and row state untouched.
    if (rowState.h() <= 0) return
    refresher.j(0, 0)
    // Failures here are swallowed so the reset below still runs.
    runCatching { cacheStore.a() }
    rowState.i(0)
}

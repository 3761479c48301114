/*
 * Suspends collecting homeViewModel.repository.updates, dropping consecutive duplicates, into a
 * HomeFlowCollector given a BooleanRef starting true.
 */
package app.home3

import kotlinx.coroutines.flow.distinctUntilChanged

import kotlin.jvm.internal.Ref

suspend fun distinctCollectLambda(homeViewModel: HomeViewModel) {
    val ref = Ref.BooleanRef()
    ref.element = true
    val flow = homeViewModel.repository.updates.distinctUntilChanged()
    flow.collect(HomeFlowCollector(ref, homeViewModel))
}

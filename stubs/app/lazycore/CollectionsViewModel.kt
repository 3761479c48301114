// Stand-in for the UI toolkit (foundation's LazyLayoutSemanticState, under the renamed name
// app.lazycore.CollectionsViewModel), written for this project: the scroll values a lazy layout's semantics read
// (app.lazylayout.LazyStateInfo gives them over a LazyListState); scrollToItem in compiled form, its continuation
// passed last.
package app.lazycore

interface CollectionsViewModel {
    val startOffset: Int
    val currentOffset: Float
    val span: app.semantics.DiscoverOption
    val viewportSize: Int
    val targetPosition: Float
    fun scrollToItem(index: Int, continuation: com.sysalin.tv.data.local.RecommendationItem): Any?
}

package app.home3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** The home grid's entry kinds are the build's [ContentBase] kinds. */
typealias HomeGridItem = ContentBase
typealias CatalogDividerGridItem = SectionDivider
typealias SeeAllGridItem = SeeAllItem
typealias ContentGridItem = PosterItem
typealias CollectionHeaderGridItem = HeaderItem
typealias HomeContentBodyLambda = CatalogGridContent

/** The grid's leading hero row entry. */
class HeroGridItem : ContentBase()

/** A collection's folder entry in the grid. */
typealias CollectionFolderGridItem = FolderItem

/** A catalog divider's title and catalog, as the header overlay shows it. */
data class DividerHeader(val title: String, val catalogId: String, val addonId: String, val type: String)

/** The dividers of the grid by their grid index. */
class DividerHeaderIndex(val headers: Map<Int, DividerHeader>)

/** HomeContent's restart: runs it again with the caller's values. */
class HomeContentRestartLambda(private vararg val a: Any?) : Function2<Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(c: Any?, f: Any?) = HomeContent(
        a[0] as HomeUiState, a[1] as HomeScreenFocusState, a[2] as Function3<Any?, Any?, Any?, Unit>, a[3] as Function1<Any?, Unit>,
        a[4] as Function1<Any?, Unit>, a[5] as Function1<Any?, Unit>, a[6] as Boolean, a[7] as Function3<Any?, Any?, Any?, Unit>,
        a[8] as Function2<Any?, Any?, Unit>, a[9] as Function4<Any?, Any?, Any?, Any?, Unit>, a[10] as Function1<Any?, Unit>,
        a[11] as Function2<Any?, Any?, Unit>, a[12] as app.ui4.PosterCardStyle, a[13] as Function1<Any?, Unit>, a[14] as String?,
        a[15] as Function3<Any?, Any?, Any?, Unit>, a[16] as Function1<Any?, Unit>, a[17] as Int, c as g1.n_2?,
        g1.h_2.M((a[18] as Int) or 1), g1.h_2.M(a[19] as Int), a[20] as Int,
    )
}

/** A fresh grid waits at most one second for the hero row, then shows what it has. */
class LoadingGraceEffectLambda(
    private val noSavedPosition: Boolean, private val heroExpected: Boolean, private val elapsed: g1.i1_2<Boolean>,
    continuation: Continuation<*>?, kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        elapsed.value = false
        if (noSavedPosition && heroExpected) { delay(1000); elapsed.value = true }
    }
}

/** A fresh grid (not yet scrolled) takes first focus on the hero, else on the grid's first item. */
class InitialFocusEffectLambda(
    private val noSavedPosition: Boolean, private val hasContinueWatching: Boolean, private val heroFirst: Boolean,
    private val heroFocusRequester: b2.z_2, private val hasGridContent: Boolean, private val gridFocusRequester: b2.z_2,
    private val hasScrolled: g1.i1_2<Boolean>, continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!noSavedPosition || hasScrolled.value) return
        runCatching {
            if (heroFirst) heroFocusRequester.requestFocus() else if (hasGridContent && !hasContinueWatching) gridFocusRequester.requestFocus()
        }
    }
}

/** Focus saved on the hero goes back to the hero once it leads the grid, scrolled to the top. */
class HeroFocusEffectLambda(
    private val restoreToHero: Boolean, private val heroFirst: Boolean, private val gridState: h0.c0_2,
    private val heroFocusRequester: b2.z_2, continuation: Continuation<*>?, kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!restoreToHero || !heroFirst) return
        gridState.scrollToItem(0, 0)
        runCatching { heroFocusRequester.requestFocus() }
    }
}

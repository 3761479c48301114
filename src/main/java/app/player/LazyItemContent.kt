package app.player

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CollectionFolder

/**
 * An item of ComposeLambda's lists: a library item (kind 1) or a collection's folder (kind 0), shown as its text
 * (a folder's title). No file tells the use of the other values (controller, actions, states, row config): they are kept.
 */
class LazyItemContent private constructor(private val items: List<*>, private val kind: Int, private val values: Array<Any?>) :
    Function4<g0.b_2, Int, g1.n_2, Int, Unit> {
    constructor(
        items: List<*>, target: b2.z_2, scope: kotlinx.coroutines.CoroutineScope, controller: app.library.LibraryController,
        onItemAction: Function3<*, *, *, *>, actions: app.library.LibraryActions, otherState: androidx.compose.runtime.State<*>,
        itemsState: androidx.compose.runtime.State<*>, kind: Int,
    ) : this(items, kind, arrayOf(target, scope, controller, onItemAction, actions, otherState, itemsState))

    constructor(
        folders: List<CollectionFolder>, collection: com.sysalin.tv.domain.model.Collection, rowConfig: app.home.CollectionRowConfig,
        map: Map<*, *>, extra: g1.p1_2, state: androidx.compose.runtime.MutableState<*>,
        firstState: androidx.compose.runtime.MutableState<*>, secondState: androidx.compose.runtime.MutableState<*>,
    ) : this(folders, 0, arrayOf(collection, rowConfig, map, extra, state, firstState, secondState))

    override fun invoke(scope: g0.b_2, index: Int, composer: g1.n_2, changed: Int) {
        val item = items[index]
        invokeComposable({ Text((item as? CollectionFolder)?.title ?: item.toString()) }, composer, changed)
    }
}

package app.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.tv.material3.Text
import app.addons.ui.AddonRepository as AddonsScreenModel
import app.ui3.ChannelViewModel
import kotlinx.coroutines.CoroutineScope

// The pieces ComposeLambda2's kinds build.

/** Undoes an attachment (kind 0: the player view's listener) when the effect leaves. */
class DisposeHandle(private val detach: () -> Unit, private val kind: Int) : DisposableEffectResult {
    override fun dispose() = detach()
}

/** Removes [observer] from [owner]'s lifecycle when the effect leaves. */
class LifecycleObserverDisposer(private val owner: LifecycleOwner, private val observer: LifecycleObserver, private val kind: Int) :
    DisposableEffectResult {
    override fun dispose() = owner.lifecycle.removeObserver(observer)
}

/** A list's item key: [keySelector] of the item at the index. */
class IndexedKeyFactory(private val keySelector: (Any?) -> Any, private val items: List<*>, private val kind: Int) : (Int) -> Any {
    override fun invoke(index: Int): Any = keySelector(items[index])
}

/** A list's content type: none, as the lists' default. */
class ContentTypeFactory(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}

/** Scrolls the region at [anchor] back to its start when it is a list (kind 15's programmatic scroll). */
class RegionScrollCoroutine(private val regions: List<*>, private val anchor: Int, private val completion: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (regions[anchor] as? androidx.compose.foundation.lazy.LazyListState)?.animateScrollToItem(0)
    }
}

/** Moves the channel group [channel] [offset] places (kind 17, the group tabs). */
class ChannelCoroutine(
    private val viewModel: ChannelViewModel, private val channel: String, private val offset: Int, private val completion: Any?, private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.reorderChannelGroup(channel, offset)
}

/** The addons list's head: the title and how many addons are installed. */
class HeaderItemContent(private val model: AddonsScreenModel, private val uiState: State<*>, private val kind: Int) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = Header()

    @Composable
    fun Header() {
        Text("Addons")
        Text("${(uiState.value as app.addons.ui.AddonManagerUiState).installedAddons.size}")
    }
}

/** An import's outcome: the text goes to [onSuccess], a failure's message into [error]. */
@Suppress("UNCHECKED_CAST")
class ResultCallback(private val onSuccess: Function1<*, *>?, private val error: MutableState<*>, private val kind: Int) : (Any?) -> Unit {
    /** Kind 12 (ActionLambda2 kind 2): an activity's result goes to the callback [onResult] holds. */
    constructor(onResult: MutableState<*>, kind: Int) : this(null, onResult, kind)

    override fun invoke(result: Any?) {
        if (kind == 12) {
            (error.value as (Any?) -> Any?)(result)
            return
        }
        (result as Result<String>).onSuccess { (onSuccess as Function1<Any?, Any?>).invoke(it) }
            .onFailure { (error as MutableState<Any?>).value = it.message }
    }
}

package app.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ondemand.VodItem
import app.vod.VodCatalog
import com.sysalin.livetv.R
import kotlinx.coroutines.CoroutineScope

/** The content type of a lazy list item (kind 14: a profile list's). */
typealias ContentTypeLambda = app.common.ItemContentTypeLambda

/** The "start fresh" row of the copy-settings list: marked when no profile [selectedId] is chosen; a click clears the choice. */
@Suppress("UNUSED_PARAMETER")
class StartFreshItem(
    private val selectedId: Int?, private val focusRequester: b2.z_2, private val selection: MutableState<Any?>, action: MutableState<Any?>,
) : Function3<Any?, g1.n_2, Int, Unit> {
    override fun invoke(scope: Any?, composer: g1.n_2, changed: Int) {
        invokeComposable({
            Button(onClick = { selection.value = null }) {
                Text((if (selectedId == null) "✓ " else "") + stringResource(R.string.profile_copy_settings_create_fresh))
            }
        }, composer, changed)
    }
}

/** Plays [item] of [catalog] at its stream address through [onPlay] (item, address, title, position); [opening] ends false. */
@Suppress("UNUSED_PARAMETER")
class OpenVodTask(
    private val catalog: VodCatalog, private val item: VodItem, private val onPlay: Function4<*, *, *, *, *>,
    private val playback: MutableState<Any?>, private val opening: MutableState<Any?>, continuation: Any?, kind: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            catalog.streamUrl(item)?.let { (onPlay as (Any?, Any?, Any?, Any?) -> Any?)(item, it, item.name, 0L) }
        } finally {
            opening.value = false
        }
    }
}

/** Scrolls [listState] to [index]. */
@Suppress("UNUSED_PARAMETER")
class ScrollToItemTask(private val index: Int, scrollState: MutableState<Any?>, private val listState: g0.f0_2, continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = listState.scrollToItem(index)
}

/** Takes [observer] off the owner's lifecycle when the effect leaves. */
@Suppress("UNUSED_PARAMETER")
class RemoveObserverEffect(private val owner: LifecycleOwner, private val observer: LifecycleObserver, kind: Int) : DisposableEffectResult {
    override fun dispose() = owner.lifecycle.removeObserver(observer)
}

/** A row of a picker list: the string item at the index, marked when it is [selectedKey]; a click picks it through [onSelect]. */
@Suppress("UNUSED_PARAMETER")
class ListRowItem(
    private val items: List<*>, private val selectedKey: String, listFocus: b2.z_2, keys: List<*>, itemFocus: b2.z_2,
    private val onSelect: Function1<*, *>,
) : Function4<Any?, Int, g1.n_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, index: Int, composer: g1.n_2, changed: Int) {
        invokeComposable({
            val item = items[index] as String
            Button(onClick = { (onSelect as (Any?) -> Any?)(item) }) { Text((if (item == selectedKey) "✓ " else "") + item) }
        }, composer, changed)
    }
}

package app.tv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.ViewModel
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** The TV settings' lock: the passcode dialog unlocks it (ComposeLambda2 kind 6). */
class TvSettingsViewModel : ViewModel() {
    val unlocked = mutableStateOf(false)
}

/** The channel row whose group tabs move ([channel] is the group's id). */
class ChannelRowState(val channel: String)

/** Sets the group picker's focused tab. */
object ChannelFocus {
    fun setIndex(index: Int, pickerState: MutableIntState) {
        pickerState.intValue = index
    }
}

/** A home row: its items. */
class HomeRowState(val items: List<*>)

/** The tab list's head: a button that opens the tabs, taking [focusRequester]. */
class HeaderContent(private val focusRequester: FocusRequester, private val onClick: Function0<*>, private val kind: Int) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = Header()

    @Composable
    fun Header() = Button(onClick = { onClick.invoke() }) { Text("Tabs") }
}

/** One tab: its name; a click goes to [onSelect] with the tab. */
@Suppress("UNCHECKED_CAST")
class TabItemContent(private val tabs: List<*>, private val onSelect: Function1<*, *>, private val kind: Int) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) = Tab(tabs[index])

    @Composable
    fun Tab(tab: Any?) = Button(onClick = { (onSelect as Function1<Any?, Any?>).invoke(tab) }) { Text(tab.toString()) }
}

/**
 * The rows of the home row (kind 0), the addons (1), the hosts (3) and the catalogs (4): each item's
 * text; a host's click opens it through the captured handler.
 */
@Suppress("UNCHECKED_CAST")
class RowItemsContent(
    private val items: List<*>, private val a: Any?, private val b: Any?, private val c: Any?, private val d: Any?, private val kind: Int,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) = Item(items[index])

    @Composable
    fun Item(item: Any?) {
        if (kind == 3) Button(onClick = { (c as Function1<Any?, Any?>).invoke(item) }) { Text(item.toString()) }
        else Text(item.toString())
    }
}

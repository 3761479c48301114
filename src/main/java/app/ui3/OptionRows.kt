package app.ui3

import android.view.KeyEvent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The key handler of option row [index] (app.home.CatalogSectionLambda variant 1): up and down record the row
 * they move to in [focusedIndex] and scroll [listState] to it; up from the first row hands focus to [above], down
 * from the last of [options] to [below]. [itemScope] and [others] are passed and unused.
 */
@Suppress("UNUSED_PARAMETER")
class OptionKeyLambda(
    private val index: Int,
    private val options: List<*>,
    itemScope: Any?,
    private val above: b2.z_2,
    others: List<*>,
    private val scope: CoroutineScope,
    private val listState: app.lazylayout.f0_2,
    private val focusedIndex: g1.p1_2,
    private val below: b2.z_2,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN) return false
        val target = when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> index - 1
            KeyEvent.KEYCODE_DPAD_DOWN -> index + 1
            else -> return false
        }
        if (target < 0 || target > options.lastIndex) {
            (if (target < 0) above else below).requestFocus()
            return true
        }
        focusedIndex.intValue = target
        scope.launch { listState.scrollToItem(target) }
        return false
    }
}

/** An option row's click (kind 0): [id] becomes [selected]'s value. */
class OptionSelectLambda(private val kind: Int, private val selected: g1.i1_2<Any?>, private val id: String) : () -> Unit {
    override fun invoke() {
        selected.value = id
    }
}

object OptionRows {
    /** An option row in compiled form: [icon] before [label]; OK runs [onClick]. [actions] is passed on unused. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun OptionRow(icon: j2.e_2, label: String, actions: RowActions, modifier: w1.q_2, onClick: Function0<*>, composer: g1.n_2, changed: Int) {
        invokeComposable({
            Row(modifier = (modifier as Modifier).clickable { onClick.invoke() }) {
                Icon(icon, null)
                Text(label)
            }
        }, composer, changed)
    }
}

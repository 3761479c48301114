package app.player

import androidx.compose.foundation.lazy.LazyListScope
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.data.local.SubtitleStyleSettings

/**
 * Fills the subtitle style option list ([RememberedContentLambda]): one row per entry of [items]
 * showing the entry's value, the row at [selectedIndex] marked; a click hands the entry's key to
 * [onSelect]. No file tells the use of the other arguments: they are kept unused.
 */
@Suppress("unused")
class StyleOptionsContent(
    private val modifier: w1.q_2,
    private val items: Map<*, *>,
    private val selectedIndex: Int,
    private val onShow: () -> Any?,
    private val onSelect: (Any?) -> Any?,
    private val onLoad: (Any?) -> Any?,
    private val mode: Int,
    private val settings: SubtitleStyleSettings,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val entries = items.entries.toList()
        scope.items(entries.size) { index ->
            val entry = entries[index]
            Button(onClick = { onSelect(entry.key) }) {
                Text(if (index == selectedIndex) "✓ ${entry.value}" else entry.value.toString())
            }
        }
    }
}

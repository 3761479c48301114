package app.common

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import focus.FocusRequester
import runtime.MutableState

/**
 * The preset panel's list (ScreenContentLambda3 variant 2, kind 8): a button per preset; picking one puts it in the
 * input ([text]) and clears the error ([error]). The first preset carries [listFocus].
 */
class PresetListContent(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val text: MutableState<*>,
    private val error: MutableState<*>,
    private val presets: List<*>,
    private val listFocus: FocusRequester,
) : (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        scope.items(presets.size) { index ->
            val preset = presets[index]?.toString() ?: ""
            Button(
                onClick = {
                    (text as MutableState<Any?>).setValue(preset)
                    (error as MutableState<Any?>).setValue(null)
                },
                modifier = if (index == 0) Modifier.focusRequester(listFocus) else Modifier,
            ) { Text(preset) }
        }
    }
}

package app.ui.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.MetaCompany
import com.sysalin.tv.domain.model.MetaPreview

/** The company card's box modifier in the alternate (selection) mode. */
typealias AlternateCompanyStyle = w1.q_2

/** The company card's box modifier in the default mode. */
typealias DefaultCompanyStyle = w1.q_2

/** A trailer entry of the detail page's trailer row. */
data class TrailerItem(val preview: MetaPreview)

/** A trailer card's click: runs [callback] with [item] (kind 1). */
class ItemClickAction(private val callback: Function1<Any?, Unit>, private val item: Any?, private val kind: Int) : () -> Unit {
    override fun invoke() = callback(item)
}

/**
 * A company card's click: on the selected card in alternate mode it runs [onPress]; else it keeps the id in
 * [selectedOrigin] and passes it to [onAltClick] (alternate mode) or [onItemClick].
 */
@Suppress("UNUSED_PARAMETER")
class CompanyClickAction(
    private val itemId: Int?, private val onItemClick: Function1<Any?, Unit>, private val onAltClick: Function1<Any?, Unit>,
    private val alternate: Boolean, private val isSelected: Boolean, private val onPress: Function0<Unit>,
    offset: g1.o1_2?, private val selectedOrigin: g1.i1_2<Any?>,
) : () -> Unit {
    override fun invoke() {
        if (alternate && isSelected) return onPress()
        selectedOrigin.value = itemId
        (if (alternate) onAltClick else onItemClick).invoke(itemId)
    }
}

/**
 * A trailer card's focus: runs [onFocus] with the trailer; on the selected card in alternate mode it also clears
 * [selectedOrigin] and runs [onPress]. [onAltClick] keeps the form of the call.
 */
@Suppress("UNUSED_PARAMETER")
class TrailerFocusAction(
    onAltClick: Function1<Any?, Unit>, private val trailer: TrailerItem, private val onFocus: Function1<Any?, Unit>,
    private val isSelected: Boolean, private val selectedIndex: Int, private val onPress: Function0<Unit>,
    private val selectedOrigin: g1.i1_2<Any?>,
) : () -> Unit {
    override fun invoke() {
        onFocus(trailer)
        if (isSelected && selectedIndex > 0) {
            selectedOrigin.value = null
            onPress()
        }
    }
}

/** The company card in the compiled form MetaCarouselItem calls: a button with the company's name. */
object CompanyCards {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun companyCard(
        item: MetaCompany, focusRequester: b2.z_2?, defaultRequester: b2.z_2?, onClick: Function0<Unit>,
        onFocused: Function0<Unit>, composer: g1.n_2, changed: Int,
    ) {
        val modifier = (if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .onFocusChanged { if (it.isFocused) onFocused() }
        invokeComposable({ Button(onClick = onClick, modifier = modifier) { Text(item.name) } }, composer, changed)
    }
}

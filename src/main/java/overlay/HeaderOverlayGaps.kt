package overlay

import androidx.tv.material3.Text

/** The header overlay's text: the current section title. */
@Suppress("UNUSED_PARAMETER")
class HeaderOverlayContentLambda(private val title: g1.d3_2<String?>, kind: Int) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = Text(title.value ?: "")
}

/** The header overlay shows once the grid has scrolled past its first item (past the hero when it leads). */
@Suppress("UNUSED_PARAMETER")
class HeaderVisibilityCalculation(private val heroFirst: Boolean, private val gridState: h0.c0_2, kind: Int) : Function0<Boolean> {
    override fun invoke() = gridState.firstVisibleItemIndex > 0
}

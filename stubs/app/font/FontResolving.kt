// Stand-in for the UI toolkit (Compose ui-text FontFamily.Resolver, TypefaceResult.Immutable and the paragraph's
// TypefaceDirtyTrackerLinkedList, under the renamed package app.font), written for this project: resolve takes the
// style and synthesis as their packed Ints (compiled form) and hands back the typeface's state; a tracker keeps the
// typeface its result held when it was made (d) and the tracker before it.
package app.font

import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight

fun interface FontFamilyResolver {
    fun resolve(family: androidx.compose.ui.text.font.FontFamily?, weight: FontWeight, style: Int, synthesis: Int): State<Any>
}

/** A resolved typeface that never changes. */
class ImmutableTypefaceResult(private val typeface: Any) : State<Any> {
    override fun getValue(): Any = typeface
}

class TypefaceTracker(val resolveResult: State<Any>, val next: TypefaceTracker?) {
    @JvmField val d: Any = resolveResult.value
}

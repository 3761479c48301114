/*
 * Wraps moveFocusToLanguageRail as a zero-argument function reference. Each call reads the current
 * selection and forwards it together with languages and the two focus states.
 */
package app.player

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class MoveFocusToLanguageRailRef(
    val selected: MutableState<Any?>,
    val languages: List<*>?,
    val focusTarget: MutableState<Any?>,
    val railFocus: MutableState<Any?>
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "moveFocusToLanguageRail",
    "SubtitleSelectionOverlay\$moveFocusToLanguageRail(Landroidx/compose/runtime/MutableState;Ljava/util/List;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V",
    0
), Function0<Any?> {
    override fun invoke(): Any? {
        // selected must hold a String or null; any other value throws ClassCastException.
        val language = selected.value as String?
        return moveFocusToLanguageRail(
            languages,
            focusTarget,
            railFocus,
            language
        )
    }
}

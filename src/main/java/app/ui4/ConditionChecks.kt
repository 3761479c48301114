package app.ui4

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Text

/** Checks on state values that the first-commit key handlers read. */
object ConditionChecks {

    /** True when [state] holds true. */
    @JvmStatic
    fun isTrue(state: g1.i1_2<Boolean>): Boolean = state.value

    /**
     * A poster card of [preview] in [modifier], taking focus from [focusRequester]: its name and the two texts
     * given. The other values and callbacks keep the form of the call (no file tells which runs on a click). Its
     * restart lambda is [StreamLambda].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun MetaPosterCard(
        preview: com.sysalin.tv.domain.model.MetaPreview, modifier: w1.q_2?, focusRequester: b2.z_2,
        style: PosterCardStyle?, flag1: Boolean, flag2: Boolean, state: g1.d3_2<*>?, flag3: Boolean, count: Int,
        flag4: Boolean, flag5: Boolean, text1: String?, text2: String?, callback1: Function1<*, *>?, flag6: Boolean,
        callback2: Function1<*, *>?, action1: Function0<*>?, action2: Function0<*>?, composer: g1.Composer, changed: Int,
    ) {
        composer.startRestartGroup(0x71c4b2e6)
        androidx.compose.runtime.internal.invokeComposable({
            Column((modifier ?: Modifier).focusRequester(focusRequester)) {
                Text(preview.name)
                text1?.let { Text(it) }
                text2?.let { Text(it) }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            StreamLambda(
                preview, modifier, focusRequester, style, flag1, flag2, state, flag3, count, flag4, flag5, text1, text2,
                callback1, flag6, callback2, action1, action2, changed,
            ) as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }
}

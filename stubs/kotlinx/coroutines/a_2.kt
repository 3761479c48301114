// Stand-in for the UI toolkit (R8 outlined helpers the shrinker placed in class kotlinx.coroutines.a_2),
// written for this project: e(modifier, gap, composer, resId, composer) is the "Spacer(modifier.height(gap)),
// then stringResource(resId)" sequence (it emits the spacer and returns the string); c(value, composer) is
// remember { mutableIntStateOf(value) } on an empty slot (the new state stored in the current slot); n(ref, job)
// stores job in an empty reference (compareAndSet(null, job)).
package kotlinx.coroutines

import androidx.compose.runtime.internal.SlotComposer

object a_2 {
    @JvmStatic fun n(ref: java.util.concurrent.atomic.AtomicReference<Job?>, job: Job): Boolean = ref.compareAndSet(null, job)

    @JvmStatic fun e(modifier: w1.q_2, gap: Any, composer: SlotComposer, resId: Int, composer2: SlotComposer): String {
        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, androidx.compose.ui.unit.looseDp(gap)))
        return t6.g_2.C(resId, composer2)
    }

    @JvmStatic fun c(value: Int, composer: SlotComposer): g1.p1_2 {
        val state = androidx.compose.runtime.mutableIntStateOf(value)
        composer.updateRememberedValue(state)
        return state
    }
}

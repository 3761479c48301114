@file:JvmName("SidebarKt2")

package app.sidebar

import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.focus.onFocusChanged
import androidx.tv.material3.Button
import androidx.tv.material3.Text

/**
 * The profile header in compiled form (DeferredScreenContent kind 3's restart; its source form is in the left-out
 * SidebarKt2.kt): the profile's [name] and [subtitle] on a button doing [onSwitch] while [enabled], telling
 * [onFocusChanged] its focus. The colour is kept unused.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun ProfileHeader(
    name: String, colorHex: String, subtitle: String?, enabled: Boolean, onFocusChanged: Function1<*, *>,
    modifier: w1.q_2, onSwitch: Function0<*>, composer: g1.n_2, changed: Int,
) {
    invokeComposable({
        Button(
            onClick = { if (enabled) onSwitch.invoke() },
            modifier = modifier.onFocusChanged { (onFocusChanged as Function1<Any?, Any?>).invoke(it.isFocused) },
        ) {
            Text(name)
            subtitle?.let { Text(it) }
        }
    }, composer, changed)
}

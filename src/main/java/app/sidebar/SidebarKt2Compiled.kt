@file:JvmName("SidebarKt2")

package app.sidebar

import androidx.compose.runtime.internal.invokeComposable

/** The profile header in compiled form (DeferredScreenContent kind 3's restart): the source-form one in SidebarKt2.kt. */
@Suppress("UNCHECKED_CAST")
fun ProfileHeader(
    name: String, colorHex: String, subtitle: String?, enabled: Boolean, onFocusChanged: Function1<*, *>,
    modifier: w1.q_2, onSwitch: Function0<*>, composer: g1.n_2, changed: Int,
) {
    invokeComposable({
        ProfileHeader(name, colorHex, subtitle, enabled, onFocusChanged as (Boolean) -> Unit, modifier, onSwitch as () -> Unit)
    }, composer, changed)
}

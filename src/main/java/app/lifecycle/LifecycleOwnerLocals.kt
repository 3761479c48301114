package app.lifecycle

import androidx.lifecycle.LifecycleOwner

import g1.b2_2
import g1.e3_2

/**
 * Composition local for the [LifecycleOwner].
 *
 * Uses the platform's `getLocalLifecycleOwner` through reflection unless that method is
 * deprecated or cannot be loaded; otherwise a static local is created.
 */
object LifecycleOwnerLocals {
    @Suppress("UNCHECKED_CAST")
    val lifecycleOwnerLocal: b2_2<LifecycleOwner> =
        runCatching {
            // Any failure, including a missing class or method, a null class loader, or a result
            // of another type, gives null and selects the static local.
            val method = LifecycleOwner::class.java.classLoader!!
                .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
                .getMethod("getLocalLifecycleOwner")
            // A deprecated accessor is skipped in favour of the static local.
            if (method.annotations.none { it is kotlin.Deprecated }) {
                method.invoke(null) as? b2_2<LifecycleOwner>
            } else {
                null
            }
        }.getOrNull()
            ?: b2_2<LifecycleOwner> { error("No LifecycleOwner provided") }
}

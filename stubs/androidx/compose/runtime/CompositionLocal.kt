// Stand-in for the UI toolkit (Compose runtime), written for this project: composition locals.
// The locals' classes form one line (CompositionLocal <- ProvidableCompositionLocal <- the other
// names <- g1.b2_2 <- g1.v_2 <- g1.e3_2) so one local object fits every type the files declare.
package androidx.compose.runtime

import androidx.compose.runtime.internal.Current

abstract class CompositionLocal<T>(private val defaultFactory: () -> T) {
    private val defaultValue by lazy(defaultFactory)

    /** False for locals whose default depends on the host (computed on each read). */
    open val cacheDefault: Boolean get() = true

    /** The value when nothing provides one. */
    fun defaultValue(): T = if (cacheDefault) defaultValue else defaultFactory()

    /** The value seen by the running composable. */
    val current: T
        get() {
            val c = Current.composer.get() ?: return defaultValue
            return c.consume(this)
        }
}

abstract class ProvidableCompositionLocal<T> (defaultFactory: () -> T) :
    CompositionLocal<T>(defaultFactory) {
    /** Makes this local hold value inside a CompositionLocalProvider. */
    infix fun provides(value: T): g1.c2_2<T> = g1.c2_2(this, value, true)
    infix fun providesDefault(value: T): g1.c2_2<T> = g1.c2_2(this, value, false)
    /** Shortened name of provides. */
    fun a(value: T): g1.c2_2<T> = provides(value)
}

/** A provided value of a local (the element of CompositionLocalProvider). */
open class ProvidedValue<T>(
    val compositionLocal: CompositionLocal<T>,
    val value: T,
    val canOverride: Boolean,
)

fun <T> compositionLocalOf(
    policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy(),
    defaultFactory: () -> T,
): g1.e3_2<T> = g1.e3_2(defaultFactory)

fun <T> staticCompositionLocalOf(defaultFactory: () -> T): g1.e3_2<T> = g1.e3_2(defaultFactory)

/**
 * A local whose default is computed on each read from the host of the running composition
 * (androidx.compose.runtime.internal.Current.host(), the activity given to setContent).
 */
fun <T> hostCompositionLocalOf(defaultFactory: (host: Any?) -> T): g1.e3_2<T> =
    object : g1.e3_2<T>({ defaultFactory(androidx.compose.runtime.internal.Current.host()) }) {
        override val cacheDefault: Boolean get() = false
    }

/** The locals seen at a point of the composition. */
interface CompositionLocalMap {
    operator fun <T> get(key: CompositionLocal<T>): T
}

/** Runs content with the given locals provided. */
fun CompositionLocalProvider(vararg values: ProvidedValue<*>, content: () -> Unit) {
    val c = Current.composer.get()
    if (c == null) { content(); return }
    c.startProviders(values)
    content()
    c.endProviders()
}

fun CompositionLocalProvider(value: ProvidedValue<*>, content: () -> Unit) =
    CompositionLocalProvider(*arrayOf(value), content = content)

/** CompositionLocalProvider(value, content, composer, changed) in compiled form (g1.h_2.a). */
fun CompositionLocalProvider(value: ProvidedValue<*>, content: Any?, composer: Composer, changed: Int) =
    g1.h_2.a(value, content, composer, changed)

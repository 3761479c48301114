// Stand-in for the UI toolkit (Compose runtime), written for this project.
package androidx.compose.runtime.internal

/**
 * The receiver of DisposableEffect bodies: the bottom of the line of scope names
 * (DisposableEffectScope <- g1.c0_2 <- app.runtime.DisposableEffectScope).
 */
object EffectScope : app.runtime.DisposableEffectScope()

/** The result of onDispose { }: one object for every result name the files use. */
class DisposableResult(private val block: () -> Unit) : androidx.compose.runtime.DisposableEffectResult, g1.b0,
    app.runtime.DisposableEffect {
    override fun dispose() = block()
}

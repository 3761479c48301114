// Stand-in for the UI toolkit (Compose pointer input under the renamed package input), written for this
// project: EffectHandler is a pointer change as these callers handle it (handle() consumes it; every
// androidx.compose.ui.input.pointer.PointerInputChange is one).
package input

interface EffectHandler {
    fun handle()
}

package app.screen

/** A screen's bound action (BoundActionInvoker kind 7); pick: handleAction runs the action the screen gave it. */
class ScreenController(private val action: () -> Unit) {
    fun handleAction() = action()
}

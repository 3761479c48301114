package app.player

/**
 * The back action a screen registers while it is shown; [DisposableCallback] runs it when its
 * effect is disposed.
 */
fun interface BackPressedCallback {
    fun invoke()
}

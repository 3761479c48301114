// Stand-in for the toolkit's cancellable keyboard request handle under its shortened names.
package keyboard

interface CancelHandle

interface CancelAction : CancelHandle {
    fun cancel()
}

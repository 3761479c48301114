// Stand-in for the UI toolkit (Compose runtime), written for this project.
package runtime

/** Something a completion handler cancels (runtime.Cancellable, as a compiled file casts to it). */
interface Cancellable {
    fun cancel()
}

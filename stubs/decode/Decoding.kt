// Stand-in for a lazily made decoder under the name app.player.DispatchThunk imports, written for this project.
package decode

/** A decoder made on first use. */
class LazyDecoder(create: () -> Any?) {
    private val made = lazy(create)

    companion object {
        @JvmStatic fun resolve(decoder: LazyDecoder): Any? = decoder.made.value
    }
}

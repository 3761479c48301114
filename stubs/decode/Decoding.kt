// Stand-ins for the image loader's decode result and a lazily made decoder under the names
// app.player.DispatchThunk imports, written for this project: DecodeOutput is coil's DecodeResult.
package decode

typealias DecodeOutput = coil3.decode.DecodeResult

/** A decoder made on first use. */
class LazyDecoder(create: () -> Any?) {
    private val made = lazy(create)

    companion object {
        @JvmStatic fun resolve(decoder: LazyDecoder): Any? = decoder.made.value
    }
}

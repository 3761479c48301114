// Stand-in for the image loader's network headers (coil3.network.NetworkHeaders under the shortened name t6.s_2,
// whose map the compiled code reads as a field), written for this project: a maps each header name to its values
// in the order they were received; it is built from coil's NetworkHeaders.
package t6

class s_2(@JvmField val a: Map<String, List<String>>) {
    constructor(headers: coil3.network.NetworkHeaders) : this(headers.asMap())
}

// Stand-in for a kotlinx.serialization serializer object under a shortened name (app.serialization.TypeHolder),
// written for this project: its one caller (app.init.ServiceInitializer, variant 28) reads its instance as `value`
// and passes it on; which serializer it is cannot be told from that caller, so it holds nothing more.
package app.serialization

class TypeHolder private constructor() {
    companion object {
        @JvmField
        val value = TypeHolder()
    }
}

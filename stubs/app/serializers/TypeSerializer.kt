// Stand-in for a kotlinx.serialization helper under a shortened name (app.serializers.TypeSerializer), written
// for this project: its one caller (app.init.ServiceInitializer, variant 28) wraps a serializer with it and passes
// the result on; the wrapping cannot be told from that caller, so the serializer is handed back as it is.
package app.serializers

import app.serialization.TypeHolder

object TypeSerializer {
    @JvmStatic
    fun wrap(holder: TypeHolder): Any = holder
}

// Stand-in for kotlinx.serialization's built-in serializers under their shortened name (fd.a_2), written for this
// project: serializer(String.Companion) is the served String serializer.
package fd

import kotlinx.serialization.builtins.serializer

object a_2 {
    @JvmStatic fun serializer(companion: String.Companion) = companion.serializer()
}

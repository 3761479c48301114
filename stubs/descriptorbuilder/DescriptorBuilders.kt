// kotlinx.serialization's buildSerialDescriptor under the name app.player.DispatchThunk calls, written for
// this project.
package descriptorbuilder

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * Forwards to buildSerialDescriptor, giving block the builder as its argument.
 */
object DescriptorBuilders {
    @OptIn(InternalSerializationApi::class)
    @JvmStatic fun build(name: String, kind: SerialKind, typeParameters: Array<SerialDescriptor>, block: (ClassSerialDescriptorBuilder) -> Unit): SerialDescriptor =
        buildSerialDescriptor(name, kind, *typeParameters) { block(this) }
}

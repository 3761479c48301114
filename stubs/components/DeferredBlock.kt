// Stand-in for a serial descriptor builder block under the name app.player.DispatchThunk passes
// (DeferredBlock(serializer, 21) builds the Unit descriptor), written for this project: an object's
// descriptor has no elements, so the block adds none.
package components

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class DeferredBlock(val owner: Any?, val kind: Int) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {}
}

// Stand-in for coil 3's RealSizeResolver under its compiled-form name a7.e_2 (coil's own class is internal): a
// size resolver answering the one size it holds.
package a7

import coil3.size.Size
import coil3.size.SizeResolver

class e_2(private val size: Size) : SizeResolver {
    override suspend fun size(): Size = size
}

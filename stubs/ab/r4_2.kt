// Stand-in for the UI toolkit's merged compiled-form class ab.r4_2 (shortened name), written for this project: a
// button content (scope, composer, changed) of the given kind that draws the stand-in's plain icon; the flag it is
// given is kept, no file tells what it changes.
package ab

import androidx.compose.material.icons.namedIcon
import androidx.compose.runtime.internal.SlotComposer

class r4_2(val flag: Boolean, val kind: Int, val unused: Byte) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        x5.l0_2.a(namedIcon("ab.r4_2.$kind"), null, null, 0L, composer as SlotComposer, 0, 0)
    }
}

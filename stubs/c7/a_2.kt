// Stand-in for the UI toolkit (compose-ui painterResource, compiled-form name c7.a_2.s(resId, composer)), written for
// this project: it hands on to the stand-in's painterResource.
package c7

import androidx.compose.runtime.internal.SlotComposer

object a_2 {
    @JvmStatic fun s(resId: Int, composer: SlotComposer): i2.a_2 = androidx.compose.ui.res.painterResource(resId)
}

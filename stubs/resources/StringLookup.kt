// Stand-in for the UI toolkit (compose-ui stringResource in compiled form, wrapped in its own replace group,
// under the renamed holder resources.StringLookup), written for this project: load(composer, key, resId,
// composer, changed) starts the group key, reads the string and ends the group.
package resources

import androidx.compose.runtime.internal.SlotComposer

object StringLookup {
    @JvmStatic fun load(composer: SlotComposer, key: Int, resId: Int, composer2: SlotComposer, changed: Boolean): String {
        composer.startReplaceGroup(key)
        val value = t6.g_2.C(resId, composer2)
        composer.end(false)
        return value
    }
}

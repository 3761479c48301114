/*
 * Acts as a single callback whose behaviour is chosen by kind. Kind 0 records an index in a
 * MutableReference and forwards it to the state holder. Kind 1 marks the state holder true when a
 * catalog item has a usable poster URL. Any other kind tracks which library option's key is
 * focused.
 */
package app.home3

import app.library2.LibraryOption
import g1.i1_2
import g1.p1_2
import retry.BooleanUpdateEvent
import retry.FocusEvent

class PrefsLambda(
    private val target: Any,
    private val stateHolder: i1_2<Any?>,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val pressCounter = target as MutableReference
                val index = value as Int?
                pressCounter.index = index
                (stateHolder as p1_2).i(index!!)
            }
            1 -> {
                val item = target as CatalogItem
                val landscapePoster = item.preview?.landscapePoster
                // Either a non-blank landscape poster or a non-blank raw poster URL sets the flag;
                // this branch never sets it back to false.
                if (landscapePoster.isNullOrBlank()) {
                    val rawPosterUrl = item.preview?.rawPosterUrl
                    if (!rawPosterUrl.isNullOrBlank()) {
                        stateHolder.value = true
                    }
                } else {
                    stateHolder.value = true
                }
            }
            else -> {
                val key: String? = (this.target as LibraryOption).value
                val event = value as FocusEvent
                val focus = (event as BooleanUpdateEvent).isFocused
                // A locked event counts like a focus gain, so the key is written even when
                // isFocused is false.
                val focusedKey = this.stateHolder
                // Keeps this option's key while focused; on losing focus clears it only if it is still the stored key.
                focusedKey.value = if (!focus && !(event as BooleanUpdateEvent).isLocked) (if ((focusedKey.value as String?) == key) null else focusedKey.value as String?) else key
            }
        }
    }
}

/*
 * Player event that carries the chosen add-on subtitle; its equality, hash code and text form
 * depend only on that subtitle.
 */
package app.player

import com.sysalin.tv.domain.model.Subtitle

class OnSelectAddonSubtitle(
    @JvmField val subtitle: Subtitle
) : PlayerEvent() {

    fun getSubtitle(): Subtitle {
        return subtitle
    }

    override fun equals(other: Any?): Boolean {
        // The same object is always equal; otherwise only another OnSelectAddonSubtitle with an
        // equal subtitle is.
        if (this !== other) {
            if (other !is OnSelectAddonSubtitle) {
                return false
            } else if (subtitle != other.subtitle) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        return subtitle.hashCode()
    }

    override fun toString(): String {
        return "OnSelectAddonSubtitle(subtitle=$subtitle)"
    }
}

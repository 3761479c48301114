/*
 * Wraps a media track as a badge action with a short readable text form.
 */
package app.player

data class InternalTrack(val track: MediaTrack) : BadgeAction() {
    override fun toString(): String = "Internal(track=$track)"
}

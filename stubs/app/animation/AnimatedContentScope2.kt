// Stand-in for the UI toolkit (Compose animation: AnimatedContent's transition scope and its target size map), written for this project.
package app.animation

/** The AnimatedContent scope: its content entries by target state. */
class AnimatedContentScope2 {
    @JvmField val entries: MutableMap<Any?, Any?> = mutableMapOf()
}

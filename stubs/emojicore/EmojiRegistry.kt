// Stand-in for emoji2's EmojiCompat (not on the class path): the init callbacks under their lock and the load state.
// Pick: no emoji font is loaded here, so the load state stays 3 (default, not loaded).
package emojicore

import java.util.concurrent.locks.ReentrantReadWriteLock

class EmojiRegistry private constructor() {
    @JvmField val initLock = ReentrantReadWriteLock()
    @JvmField val initCallbacks: MutableSet<Any> = LinkedHashSet()
    fun getLoadState(): Int = 3

    companion object {
        private val instance = EmojiRegistry()
        @JvmStatic fun getInstance(): EmojiRegistry = instance
    }
}

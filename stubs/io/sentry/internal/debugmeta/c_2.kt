// Stand-in for the sentry library's shortened debug-meta class io.sentry.internal.debugmeta.c_2; only its type is used.
// The shrinker also merged emoji2's EmojiEditTextHelper under this name: e is its edit text, i its text watcher.
package io.sentry.internal.debugmeta

class c_2() {
    @JvmField var e: Any? = null
    @JvmField var i: Any? = null

    constructor(editText: android.widget.EditText) : this() { e = editText; i = emojiview.EmojiWatcher(editText) }
}

// Stand-in for the sentry library's shortened debug-meta class io.sentry.internal.debugmeta.c_2; only its type is used.
// The shrinker also merged emoji2's EmojiEditTextHelper under this name: e is its edit text, i its text watcher.
package io.sentry.internal.debugmeta

import okio.BufferedSource

class c_2() {
    @JvmField var e: Any? = null
    @JvmField var i: Any? = null

    /** The json reader over an okio source (kotlinx.serialization's OkioSerialReader, also merged here): s its source. */
    @JvmField var s: BufferedSource? = null
    constructor(source: BufferedSource) : this() { s = source }

    constructor(editText: android.widget.EditText) : this() { e = editText; i = emojiview.EmojiWatcher(editText) }

    /** The trailer frame sampler (PeopleSection): v(view) is the view's current frame (a small bitmap), u() recycles it. */
    @Suppress("UNUSED_PARAMETER")
    constructor(size: Int) : this()

    private var frame: android.graphics.Bitmap? = null

    fun v(view: android.view.TextureView): android.graphics.Bitmap? = view.getBitmap(16, 9)?.also { frame = it }

    fun u() = frame?.recycle()
}

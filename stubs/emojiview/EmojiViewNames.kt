// Stand-in for emoji2's view helpers (not on the class path): the edit text watcher, the wrapped key listener and
// input connection, and the text view helper. No emoji font loads here, so nothing is replaced in the text.
package emojiview

import android.text.method.KeyListener
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText
import android.widget.TextView
import textview.TextHelper

class EmojiWatcher(@JvmField val editText: EditText) {
    @JvmField var enabled = true
    @JvmField var initCallback: Any? = null

    companion object {
        /** Processes the text again once emoji load (state 1); the stand-in never loads them. */
        @JvmStatic fun processOnEnable(editText: EditText?, loadState: Int) {}
    }
}

class EmojiAwareKeyListener(listener: KeyListener) : KeyListener by listener

class EmojiAwareInputConnection(@JvmField val editText: EditText, connection: InputConnection, @JvmField val info: EditorInfo?) :
    InputConnectionWrapper(connection, false)

class EmojiViewHelper(@JvmField val textView: TextView) : TextHelper()

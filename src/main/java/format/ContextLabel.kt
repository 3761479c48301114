package format

import android.content.Context
import app.ui3.CatchupComposables.AspectLabel

/** Kind 1: an aspect ratio's label in the context's language. */
class ContextLabel(private val context: Context, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = context.getString((value as AspectLabel).labelRes)
}

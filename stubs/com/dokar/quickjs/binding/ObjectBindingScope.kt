// Stand-in for com.dokar.quickjs.binding.ObjectBindingScope of quickjs-kt (not served from Maven Central): the
// member the app calls to declare a JS object's functions;
// QuickJs hands them on to Mozilla Rhino.
package com.dokar.quickjs.binding

import com.dokar.quickjs.QuickJs
import org.mozilla.javascript.Context
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject

class ObjectBindingScope {
    private val members = ArrayList<(QuickJs, Context, Scriptable, Scriptable) -> Unit>()

    fun function(name: String, block: (Array<Any?>) -> Any?) {
        members += { js, _, global, target -> ScriptableObject.putProperty(target, name, js.syncFunction(global, name, block)) }
    }

    internal fun toJs(js: QuickJs, cx: Context, global: Scriptable): Scriptable {
        val target = cx.newObject(global)
        members.forEach { it(js, cx, global, target) }
        return target
    }
}

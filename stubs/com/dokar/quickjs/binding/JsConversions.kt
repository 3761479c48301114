// Part of the quickjs-kt stand-in (com.dokar.quickjs): values between Kotlin and Mozilla Rhino as quickjs-kt gives
// them (JS objects as maps, arrays as lists, strings, numbers, booleans, null).
package com.dokar.quickjs.binding

import org.mozilla.javascript.Context
import org.mozilla.javascript.NativeArray
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject
import org.mozilla.javascript.Undefined

internal object JsConversions {
    fun toKotlin(value: Any?): Any? = when {
        value == null || Undefined.isUndefined(value) -> null
        value is CharSequence -> value.toString()
        value is Double -> if (value % 1.0 == 0.0 && value in Int.MIN_VALUE.toDouble()..Int.MAX_VALUE.toDouble()) value.toInt() else value
        value is NativeArray -> (0 until value.length).map { toKotlin(value.get(it.toInt(), value)) }
        value is org.mozilla.javascript.Function -> value
        value is Scriptable && value.className == "Object" -> LinkedHashMap<String, Any?>().also { map ->
            value.ids.forEach { id -> map[id.toString()] = toKotlin(ScriptableObject.getProperty(value, id.toString())) }
        }
        value is Scriptable && value.className == "Error" -> Context.toString(value)
        else -> value
    }

    fun toJs(cx: Context, scope: Scriptable, value: Any?): Any? = when (value) {
        null, Unit -> null
        is String, is Boolean -> value
        is Number -> value.toDouble()
        is Map<*, *> -> cx.newObject(scope).also { target ->
            value.forEach { (key, item) -> ScriptableObject.putProperty(target, key.toString(), toJs(cx, scope, item)) }
        }
        is List<*> -> cx.newArray(scope, value.map { toJs(cx, scope, it) }.toTypedArray())
        is Array<*> -> cx.newArray(scope, value.map { toJs(cx, scope, it) }.toTypedArray())
        else -> Context.javaToJS(value, scope)
    }
}

// Stand-in for the UI toolkit (Compose runtime), written for this project: the locals seen at a
// point of a composition (an immutable map from local to provided value).
package androidx.compose.runtime.internal

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.ProvidedValue

class LocalMap private constructor(private val values: Map<CompositionLocal<*>, Any?>) :
    androidx.compose.runtime.CompositionLocalMap, g1.y1_2, g1.CompositionLocalMap3, runtime.DebridSettingsUiState,
    runtime.LocalValueMap, runtime.LocalValuesMap, runtime.CompositionLocalMap3, app.runtime.CompositionLocalMap,
    app.runtime.CompositionLocalMap3 {

    @Suppress("UNCHECKED_CAST")
    fun <T> read(key: CompositionLocal<T>): T =
        if (values.containsKey(key)) values[key] as T else key.defaultValue()

    override fun <T> get(key: CompositionLocal<T>): T = read(key)

    fun contains(key: CompositionLocal<*>) = values.containsKey(key)

    /** This map with the given values on top (a value that may not override keeps the old one). */
    fun plus(provided: Array<out ProvidedValue<*>>): LocalMap {
        if (provided.isEmpty()) return this
        val m = LinkedHashMap(values)
        for (p in provided) {
            if (!p.canOverride && m.containsKey(p.compositionLocal)) continue
            m[p.compositionLocal] = p.value
        }
        return LocalMap(m)
    }

    companion object {
        @JvmField val EMPTY = LocalMap(emptyMap())
    }
}

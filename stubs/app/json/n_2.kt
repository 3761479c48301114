// Stand-in for gson's Gson under its compiled name (app.json.n_2): f is getAdapter, handing back the real adapter as an a0_2.
package app.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken

class n_2(val gson: Gson) {
    @Suppress("UNCHECKED_CAST")
    fun f(type: TypeToken<*>): a0_2 {
        val adapter = gson.getAdapter(type) as TypeAdapter<Any?>
        return adapter as? a0_2 ?: object : a0_2() {
            override fun a(input: z7.a_2): Any? = adapter.read(input.reader)
            override fun b(out: z7.b_2, value: Any?) = adapter.write(out.writer, value)
        }
    }
}

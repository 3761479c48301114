// Stand-in for gson's TypeAdapter under its compiled name (app.json.a0_2): a reads, b writes; as a real TypeAdapter it hands read/write on to them.
package app.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

abstract class a0_2 : TypeAdapter<Any?>() {
    abstract fun a(input: z7.a_2): Any?
    abstract fun b(out: z7.b_2, value: Any?)
    override fun read(input: JsonReader): Any? = a(z7.a_2(input))
    override fun write(out: JsonWriter, value: Any?) = b(z7.b_2(out), value)
}

// Stand-in for ktor-utils' private appendFiltered lambda (compiled-form name StringValuesKt.b), written for this
// project with ktor's public API: each name's values that pass the predicate are appended, an empty list only
// when keepEmpty is set (as StringValuesBuilder.appendFiltered does).
package io.ktor.util

object StringValuesFilter {
    @JvmStatic
    fun b(keepEmpty: Boolean, builder: StringValuesBuilder, predicate: Function2<String, String, Boolean>, name: String, values: List<String>): Any {
        val list = values.filter { predicate(name, it) }
        if (keepEmpty || list.isNotEmpty()) builder.appendAll(name, list)
        return Unit
    }
}

// Stand-in for kotlinx.serialization json's element types under their shortened names, written for this
// project: jd.o_2 is JsonElement, jd.y_2 JsonNull (the callers write it for a missing season or episode).
package jd

typealias o_2 = kotlinx.serialization.json.JsonElement
typealias y_2 = kotlinx.serialization.json.JsonNull

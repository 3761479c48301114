// Stand-in for kotlinx.serialization's JsonBuilder (served library) under the shortened name jd.j_2.
package jd

typealias j_2 = kotlinx.serialization.json.JsonBuilder

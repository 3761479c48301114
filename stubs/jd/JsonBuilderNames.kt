// Stand-in for kotlinx.serialization's JsonBuilder (served library) under the shortened name jd.j_2. Its shortened
// fields a, b, c are the builder's first three settings in declaration order (encodeDefaults, explicitNulls,
// ignoreUnknownKeys), handing on to the real ones.
package jd

typealias j_2 = kotlinx.serialization.json.JsonBuilder

var j_2.a: Boolean
    get() = encodeDefaults
    set(value) { encodeDefaults = value }
var j_2.b: Boolean
    get() = explicitNulls
    set(value) { explicitNulls = value }
var j_2.c: Boolean
    get() = ignoreUnknownKeys
    set(value) { ignoreUnknownKeys = value }

// Stand-in for kotlinx.serialization's JsonBuilder (served library) settings under shortened names: its shortened
// fields a, b, c are the builder's first three settings in declaration order (encodeDefaults, explicitNulls,
// ignoreUnknownKeys), handing on to the real ones.
package jd

import kotlinx.serialization.json.JsonBuilder

var JsonBuilder.a: Boolean
    get() = encodeDefaults
    set(value) { encodeDefaults = value }
var JsonBuilder.b: Boolean
    get() = explicitNulls
    set(value) { explicitNulls = value }
var JsonBuilder.c: Boolean
    get() = ignoreUnknownKeys
    set(value) { ignoreUnknownKeys = value }

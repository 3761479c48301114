// Stand-in names for kotlinx.serialization's coders under compiled-form names, written for this project:
// hd.a_2 is CompositeDecoder and hd.d_2 Encoder (the served library's).
package hd

typealias a_2 = kotlinx.serialization.encoding.CompositeDecoder
typealias d_2 = kotlinx.serialization.encoding.Encoder

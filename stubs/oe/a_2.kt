// Stand-in for the stream extractor library's LinkHandler (compiled-form name oe.a_2), written for this project:
// a parsed link, its original url (a), the url built from its id (b) and the id (c).
package oe

open class a_2(@JvmField val a: String, @JvmField val b: String, @JvmField val c: String)

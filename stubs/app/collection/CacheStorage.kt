// Stand-in for androidx.collection's MutableScatterMap (not in the served collection 1.2.0), written for this project.
package app.collection

/** A mutable map by key. */
class CacheStorage : HashMap<Any?, Any?>()

// Stand-in for coil 3's ImageLoader under the package h6: the served coil3 interface.
package h6

/** coil 3's ImageLoader under the name the start-up task names. */
typealias ImageLoader = coil3.ImageLoader

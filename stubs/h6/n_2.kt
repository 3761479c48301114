// Stand-in for coil 3's ImageLoader under its shortened name h6.n_2: the served coil3 interface.
package h6

typealias n_2 = coil3.ImageLoader

/** coil 3's ImageLoader under the name the start-up task names. */
typealias ImageLoader = coil3.ImageLoader

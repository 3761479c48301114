// Stand-in for coil 3's request options under their compiled-form name: the served class.
package z6

typealias o_2 = coil3.request.Options

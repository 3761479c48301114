// Stand-in for coil 3's disk cache under its other shortened name (app.dispatch.j_2): the same DiskCache stand-in.
package app.dispatch

typealias j_2 = DiskCache

// Stand-in names for coil 3's size types under their compiled-form names, written for this project: a7.a_2 is
// Dimension.Pixels, a7.h_2 Size, a7.f_2 Scale (the served library's).
package a7

typealias a_2 = coil3.size.Dimension.Pixels
typealias h_2 = coil3.size.Size
typealias f_2 = coil3.size.Scale

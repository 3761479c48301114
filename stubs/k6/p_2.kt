// Stand-in for coil's ImageSource under its shortened name (k6.p_2), written for this project.
package k6

typealias p_2 = coil3.decode.ImageSource

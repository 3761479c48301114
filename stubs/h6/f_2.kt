// Stand-in for coil 3's event listener under its compiled-form name: the served class.
package h6

typealias f_2 = coil3.EventListener

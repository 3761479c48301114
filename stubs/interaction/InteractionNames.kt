// Stand-in for the UI toolkit under renamed names, written for this project: AuthTarget is BringIntoViewRequester (j0.c_2).
package interaction

typealias AuthTarget = j0.c_2

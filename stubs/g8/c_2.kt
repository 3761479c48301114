// Stand-in for the markdown renderer's row container (compiled name g8.c_2), written for this project; callers only pass it on.
package g8

open class c_2

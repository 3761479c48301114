// Stand-in for the UI toolkit (a Compose ui node type, shortened name w2.o_2), written for this project: only its
// type is used (q2.i0_2 wraps it into a modifier).
package w2

interface o_2

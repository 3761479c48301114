// Stand-in for the UI toolkit (material3 ButtonColors d1.f_2 and ButtonElevation d1.i_2, compiled-form names),
// written for this project: the types d1.o1_2.a's compiled callers cast to; the stand-in reads neither.
package d1

interface f_2
interface i_2

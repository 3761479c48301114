// Stand-in for the UI toolkit (foundation-layout padding as d1.o1_2.a's compiled callers type it, compiled-form
// name e0.l1_2), written for this project: a marker type; the stand-in button reads no padding.
package e0

interface l1_2

// Stand-in for the UI toolkit (material3 CheckboxColors, compiled-form name d1.q_2), written for this project:
// the colours type d1.v_2.c takes; the stand-in reads none, so it has no members.
package d1

interface q_2

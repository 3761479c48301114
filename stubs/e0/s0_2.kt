// Stand-in for the UI toolkit (Compose foundation HorizontalAlignElement, a column child's align modifier), written for this project.
package e0

/** Modifier.align(alignment) of a column child, built by the compiled-form callers with new. */
data class s0_2(@JvmField val alignment: w1.e_2) : w1.q_2.Element

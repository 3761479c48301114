// Stand-in for the UI toolkit (Compose ui-text under shortened names), written for this project: h3.n_2 is
// LinkAnnotation (the stand-in's texts carry no links), h3.h_2.b(lStart, lEnd, rStart, rEnd) whether two ranges intersect.
package h3

/** A link in a text (LinkAnnotation): a URL or a clickable. */
abstract class n_2

object h_2 {
    /**
     * Ranges [lStart, lEnd) and [rStart, rEnd) intersect when they share a character, or when one of them is
     * empty and lies within the other (its bounds included).
     */
    @JvmStatic fun b(lStart: Int, lEnd: Int, rStart: Int, rEnd: Int): Boolean =
        (lStart < rEnd && rStart < lEnd) ||
            (lStart == lEnd && lStart in rStart..rEnd) ||
            (rStart == rEnd && rStart in lStart..lEnd)
}

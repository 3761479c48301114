/*
 * Holds two alignments, both set to the same b_2.m value, and gives them value equality, a hash
 * code and a readable string. equals and hashCode both look only at these two fields, plus a fixed
 * false flag that also appears in toString.
 */
package app.ui.compose

import app.util.p_2
import w1.b_2
import w1.g_2

class AttachedAlignment {
    val minimizedAlignment: g_2 = b_2.m
    /**
     * Always the same object as minimizedAlignment, so the two fields can never differ.
     */
    val expandedAlignment: g_2 = minimizedAlignment

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is AttachedAlignment) {
                if (minimizedAlignment == other.minimizedAlignment && expandedAlignment == other.expandedAlignment) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The hash starts from false's hash times 31, to match the fixed alwaysMinimize=false
        // shown by toString.
        val result = false.hashCode() * 31
        val withMinimized = p_2.b(minimizedAlignment.a, result, 31)
        return expandedAlignment.a.hashCode() + withMinimized
    }

    override fun toString(): String {
        return "Attached(alwaysMinimize=false, minimizedAlignment=" + minimizedAlignment + ", expandedAlignment=" + expandedAlignment + ")"
    }
}

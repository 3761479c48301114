/*
 * Orders strings by their Locale.ROOT lowercase forms, so case-only differences compare equal.
 */
package app.ui4

import java.util.Locale

class CaseInsensitiveComparator : Comparator<String> {
    override fun compare(o1: String, o2: String): Int {
        return compareValues(o1.lowercase(Locale.ROOT), o2.lowercase(Locale.ROOT))
    }
}

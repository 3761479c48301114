/*
 * Keeps an index-to-section map and its Int keys sorted ascending, computed once at construction.
 */
package app.home3

import java.util.LinkedHashMap

class SectionIndex(val indexToSection: LinkedHashMap<Int, String>) {

    val sortedSectionKeys = indexToSection.keys.sorted()
}

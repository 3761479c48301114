/*
 * Puts six separate lambda bodies behind one Function2 and chooses the body from kind. Kinds 0 and
 * 4 return a grid span for an entry, and kind 1 builds an entry key from a tag and a row key.
 * Kinds 2 and 3 show the library list name and description labels. Any other kind renders
 * LibraryListContent.
 */
package app.home3

import app.library2.LibraryListContent
import com.sysalin.livetv.R
import kotlin.jvm.functions.Function2

class LibraryListLambdas(val kind: Int, marker: Byte) : Function2<Any?, Any?, Any?> {
    /**
     * The argument i is ignored, and the instance always gets kind 5, which reaches the else
     * branch.
     */
    constructor(i: Int) : this(5, 0)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val lazyScope = p1 as h0.y_2
                val next = p2 as Pair<*, *>
                val key = next.first as GridEntry
                // Section-level entries span the whole grid line
                val span: Int =
                    if (key !is GridHeaderEntry && key !is GridSectionEntry && key !is GridBannerEntry) {
                        1
                    } else {
                        lazyScope.maxLineSpan
                    }
                return h0.e_2(h0.i_2.I(span))
            }
            1 -> {
                val tag = p1 as Int
                val entry = p2 as HomeCatalogRowItem
                // The tag and the row key are passed to a0.i_2.f with "_", so two rows with the
                // same tag and key produce the same result.
                return a0.i_2.f(tag, entry.key, "_")
            }
            2 -> {
                val composer = p1 as g1.n_2
                val flags = p2 as Int
                // With flags = 2, (2 and 3) = 2 gives false; flags 0, 1 or 3 give true. Branch 3
                // uses the same test.
                val isSkippable = (flags and 3) != 2
                val flagBit = flags and 1
                val impl = composer as g1.k0_2
                if (impl.U(flagBit, isSkippable)) {
                    d1.h2_2.b(
                        t6.g_2.C(R.string.library_list_name_label, composer), null, 0L, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    impl.X()
                }
                return Unit
            }
            3 -> {
                val composer = p1 as g1.n_2
                val flags = p2 as Int
                val isSkippable = (flags and 3) != 2
                val flagBit = flags and 1
                val impl = composer as g1.k0_2
                if (impl.U(flagBit, isSkippable)) {
                    d1.h2_2.b(
                        t6.g_2.C(R.string.library_list_description_label, composer), null, 0L, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    impl.X()
                }
                return Unit
            }
            4 -> {
                val lazyScope = p1 as h0.y_2
                val listItem = p2 as t8.c_2
                // Every t8.c_2 entry spans the full line, whatever its contents.
                return h0.e_2(h0.i_2.I(lazyScope.maxLineSpan))
            }
            else -> {
                val n1 = p1 as g1.n_2
                p2 as Int
                // The p2 cast only checks that the value is an Int, and g1.h_2.M(1) is passed as
                // LibraryListContent's first argument.
                LibraryListContent(g1.h_2.M(1), n1)
                return Unit
            }
        }
    }
}

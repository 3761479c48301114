// Stand-in for the UI toolkit (Compose foundation lazy lists under the renamed package app.lazylayout), written
// for this project: the compiled-form names of g0 under this package. Java callers declare i_2 (an item's info)
// and t_2 (a measured item: a index, l offset, m size), so those are classes/interfaces of one line with g0's
// (the layout info g0.f0_2.h() reports is made of app.lazylayout.t_2, so a cast to either name holds); the
// others are Kotlin typealiases: h_2 LazyListScope (p item, r items), b_2 LazyItemScope, s_2 the layout info,
// j0_2 rememberLazyListState, c_2 the snapshot-read lambda.
package app.lazylayout

interface i_2 : g0.i_2

class t_2(a: Int, key: Any?, l: Int, m: Int) : g0.t_2(a, key, l, m), i_2

typealias h_2 = g0.h_2
typealias b_2 = g0.b_2
typealias s_2 = g0.s_2
typealias j0_2 = g0.j0_2
typealias c_2 = g0.c_2

/** LazyListScope under the name compiled-form callers cast their list content receiver to: keyed intervals
 *  (addKeyedIntervalItems = items(count, key, contentType, itemContent)) and single items (addItem(key,
 *  content), with an optional item$default mask where bit 0 means no key). LazyListScope implements it. */
interface LazyLayoutBuilder {
    fun addKeyedIntervalItems(itemCount: Int, key: Function1<*, *>?, contentType: Function1<*, *>?, itemContent: Any?)
    fun addItem(key: Any?, content: Any?)
    fun addItem(key: Any?, content: Any?, mask: Int) = addItem(if (mask and 1 != 0) null else key, content)
    /** items(count, key, itemContent) with no content type (LazyLayoutBuilder.addIntervalItems). */
    fun addIntervalItems(itemCount: Int, itemFactory: Function1<*, *>?, itemContent: Any?) =
        addKeyedIntervalItems(itemCount, itemFactory, null, itemContent)

    companion object {
        @JvmStatic fun addItem(scope: LazyLayoutBuilder, key: Any?, content: Any?, mask: Int) = scope.addItem(key, content, mask)
    }
}

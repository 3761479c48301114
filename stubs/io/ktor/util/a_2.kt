// Stand-in for a shortened lambda class (io.ktor.util.a_2), written for this project: kind 6 renders a catalog
// payload item for AbstractValueEncoder.describePayload's sample (its key).
package io.ktor.util

class a_2(private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(item: Any?): CharSequence = (item as catalogs.CatalogPayload.Item).key
}

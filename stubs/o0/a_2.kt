// Stand-in for the UI toolkit (Compose foundation's text context menu scope, shortened name o0.a_2), written for
// this project: the menu's items, each a label and what a pick does.
package o0

class a_2 {
    val items = mutableListOf<Pair<String, () -> Unit>>()
    fun item(label: String, onClick: () -> Unit) { items += label to onClick }
}

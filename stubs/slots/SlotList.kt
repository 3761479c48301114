// Stand-in for the UI toolkit (Compose runtime's slot table writer under the renamed package slots), written for this
// project: the slot values by index.
package slots

class SlotList {
    @JvmField val values: MutableList<Any?> = mutableListOf()
}

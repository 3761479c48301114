// Stand-in for an R8 string-builder outline (shrunk helper shared by toString bodies, renamed text.StringBuilders),
// written for this project: appendLabeledPair(first, label1, label2, label3, second) builds
// label1 + first + label2 + second + label3 and returns the builder so the caller can go on appending.
package text

object StringBuilders {
    @JvmStatic fun appendLabeledPair(first: Int, label1: String, label2: String, label3: String, second: Int): StringBuilder =
        StringBuilder().append(label1).append(first).append(label2).append(second).append(label3)
}

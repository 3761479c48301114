package list.format

/** The default list-prefix handler of the markdown locals: kind 0 for bullet lists, 1 for ordered lists. */
class ListPrefixFormatter(val kind: Int)

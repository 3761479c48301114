package app.speedtest

/** The first-level comparator that MultiKeyComparator's kinds break ties of. */
typealias BaseComparator = Comparator<Any>

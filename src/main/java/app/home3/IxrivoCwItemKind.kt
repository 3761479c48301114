package app.home3

/** The kind of a displayed continue-watching card: a next episode up or a partly watched item. */
enum class IxrivoCwItemKind {
    NEXT_UP,
    IN_PROGRESS,
}

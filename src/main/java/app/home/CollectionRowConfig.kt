package app.home

/** How a collection's folder row is laid out (ComposeLambda passes it to the row's items); no file reads a member. */
class CollectionRowConfig

package ranking

/** A rank, first to last by its order; no file names its values. */
enum class Rank

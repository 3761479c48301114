package app.ui.helpers

/** Steps over a history file's lines (PlayerTaskLambda kind 12): kind 15 trims a line, kind 16 keeps a non-blank one. */
class FileNameMapper<T, R>(private val kind: Int) : (T) -> R {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: T): R = when (kind) {
        15 -> (arg as String).trim()
        16 -> (arg as String).isNotEmpty()
        else -> error("FileNameMapper kind $kind is not in the build")
    } as R
}

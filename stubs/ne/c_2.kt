// Stand-in for the stream extractor library's ParsingException (compiled-form name ne.c_2), written for this
// project: a link that cannot be parsed.
package ne

open class c_2 : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
